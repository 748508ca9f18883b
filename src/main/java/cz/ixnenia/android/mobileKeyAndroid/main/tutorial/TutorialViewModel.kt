/*
 * Holds the tutorial screen's non-view logic: it exposes the app-wide permission manager used by
 * the steps and carries out the hand-over to the home screen when the tutorial ends.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import javax.inject.Inject

@HiltViewModel
class TutorialViewModel @Inject constructor(
    private val fragmentManager: BaseFragmentManager,
    val preferences: Preferences,
    private val analytics: IAnalytics
) : ViewModel() {
    val permissionManager: PermissionManager = App.getInstance().permissionManager

    /**
     * Logs completion, initializes the app and tells the host activity the tutorial was passed,
     * then replaces the screen with home. Clearing the back stack keeps Back from returning to the
     * tutorial.
     */
    fun finishTutorial() {
        analytics.logTutorialCompleted()
        App.getInstance().initApp()
        App.getInstance().activity?.tutorialPassed()
        fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName, clearBackStack = true)
    }

    fun disableBackgroundOpening() {
        preferences.scanOnBackground = false
    }
}
