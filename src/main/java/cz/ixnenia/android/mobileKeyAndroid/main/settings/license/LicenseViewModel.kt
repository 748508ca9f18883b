/*
 * Handles navigation for the license screen: goToEula asks the injected BaseFragmentManager to
 * switch to EulaFragment, and LicenseFragment calls it from its form row.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license

import androidx.lifecycle.ViewModel
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaFragment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies the fragment manager when viewModels() creates this model.
 */
@HiltViewModel
class LicenseViewModel @Inject constructor(
    private val fragmentManager: BaseFragmentManager
) : ViewModel() {

    fun goToEula() {
        // The class's simple name doubles as the fragment tag.
        fragmentManager.changeFragment(EulaFragment::class.java, EulaFragment::class.java.simpleName)
    }
}
