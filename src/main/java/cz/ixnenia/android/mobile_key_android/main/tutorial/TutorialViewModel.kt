/*
 * Holds the tutorial's injected dependencies and ends the tutorial. finishTutorial logs
 * completion, initializes the app, optionally turns on pairing, notifies the activity and switches
 * to the home screen. injectMySelf must run before the lateinit fields are read.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.home.HomeFragment
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import javax.inject.Inject

class TutorialViewModel: InjectedBaseViewModel<BaseBundle, AppComponent>() {
    @Inject
    lateinit var analytics: IAnalytics
    @Inject
    lateinit var fragmentManager: BaseFragmentManager
    @Inject
    lateinit var preferences: Preferences

    /**
     * Read from the app singleton when the view model is constructed, not injected.
     */
    val permissionManager: PermissionManager = App.getInstance().permissionManager

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    fun finishTutorial(pairingActive: Boolean) {
        analytics.logTutorialCompleted()
        App.getInstance().initApp()

        // Pairing is switched on only on the first run, and only when the last step was completed
        // with its main button (pairingActive true) rather than skipped.
        if (!preferences.tutorialPassed && pairingActive) preferences.setPairingActive(true)
        App.getInstance().activity?.tutorialPassed()

        // Clearing the back stack stops back navigation from returning to the tutorial.
        fragmentManager.changeFragment(HomeFragment::class.java, HomeFragment::class.java.simpleName, clearBackStack = true)
    }

    /**
     * Reached from the background location step through the Completable built in the fragment.
     */
    fun disableBackgroundOpening() {
        preferences.setScanOnBackground(false)
    }
}
