/*
 * Holds the agreement URL that EulaFragment loads, and offers goBack, which pops the top entry of
 * the injected fragment manager's back stack.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula

import androidx.lifecycle.ViewModel
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EulaViewModel @Inject constructor(
    private val fragmentManager: BaseFragmentManager
) : ViewModel() {

    /**
     * The agreement's page, shipped with the app.
     */
    val eulaUrl: String = EULA_URL

    fun goBack() {
        fragmentManager.popBackstackTop()
    }

    companion object {
        const val EULA_URL = "file:///android_asset/eula.html"
    }
}
