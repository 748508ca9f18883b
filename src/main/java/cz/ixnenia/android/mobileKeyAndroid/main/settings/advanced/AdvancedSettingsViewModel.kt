/*
 * Backs the advanced settings screen by sending navigation requests to the shared fragment
 * manager. It exposes the auto-connect flag as a direct pass-through to stored preferences and
 * keeps no value of its own.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityFragment
import javax.inject.Inject

@HiltViewModel
class AdvancedSettingsViewModel @Inject constructor(
    private val preferences: Preferences,
    private val bleMediator: IBleMediator,
    private val fragmentManager: BaseFragmentManager
) : ViewModel() {

    /**
     * Uses the destination class's simple name as the fragment tag.
     */
    fun goToSensitivitySettings() {
        fragmentManager.changeFragment(OpeningSensitivityFragment::class.java, OpeningSensitivityFragment::class.java.simpleName)
    }

    /**
     * Every read and write goes to preferences directly, so no cached copy can get out of date.
     */
    var autoConnect: Boolean
        get() = preferences.autoConnect
        set(value) {
            preferences.autoConnect = value
        }
}
