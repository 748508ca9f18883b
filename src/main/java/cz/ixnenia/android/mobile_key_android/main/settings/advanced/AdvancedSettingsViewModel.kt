/*
 * Backs the advanced settings screen. It receives the BLE mediator, preferences, fragment manager
 * and analytics by injection, and exposes the two switch values as properties that read and write
 * the preferences directly. It also provides navigation to the sensitivity screen. The injected
 * fields can be used only after injectMySelf has run.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity.OpeningSensitivityFragment
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics

import javax.inject.Inject

class AdvancedSettingsViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    private val TAG = AdvancedSettingsViewModel::class.java.simpleName

    @Inject
    lateinit var bleMediator: IBleMediator
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var fragmentManager: BaseFragmentManager
    @Inject
    lateinit var analytics: IAnalytics

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    fun goToSensitivitySettings() {
        // Swaps in the opening sensitivity screen, using its class name as the tag.
        fragmentManager.changeFragment(OpeningSensitivityFragment::class.java, "OpeningSensitivityFragment")
    }

    var supportOldVersion: Boolean
        set(value) {
            preferences.supportOldVersion = value
            // The preference is written before scanning is started, so anything that reads it
            // while startScanning runs sees the new value.
            bleMediator.getBleScanningManager().startScanning()
        }
        get() = preferences.supportOldVersion

    var autoConnect: Boolean
        set(value) {
            // Unlike supportOldVersion, this only stores the value and calls no BLE component.
            preferences.autoConnect = value
        }
        get() = preferences.autoConnect
}
