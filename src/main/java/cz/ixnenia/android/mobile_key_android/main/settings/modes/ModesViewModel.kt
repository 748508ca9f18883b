/*
 * Gives the modes screen its settings, backed by the injected Preferences and the BLE mediator's
 * proximity preferences. Each property reads or writes the backing store on every access and keeps
 * no copy. saveOperationMode also starts or stops BLE scanning and NFC to match the new mode.
 * injectMySelf must run before any member is used, or the lateinit fields throw.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.modes

import android.content.Context

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

import javax.inject.Inject

import quanti.com.kotlinlog.Log

class ModesViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var bleMediator: IBleMediator

    private val TAG = javaClass.simpleName

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Stores the mode first, then sets BLE scanning from the argument. NFC is then set from the
     * mode read back from preferences.
     */
    fun saveOperationMode(operationMode: OperationMode, context: Context) {
        Log.i(TAG, "SETTING NEW OPERATION MODE $operationMode")
        preferences.operationMode = operationMode

        // if ble active, start ble scanning
        if (operationMode.bleActive()) {
            bleMediator.bleScanningManager.startScanning()
        } else { // otherwise stop scanning
            bleMediator.bleScanningManager.stopScanning()
        }

        // This check reads the saved preference rather than the argument, so NFC follows whatever
        // value Preferences returns after the write.
        if (!preferences.operationMode.nfcActive()) {
            NfcUtil.stopNfc(context)
        } else {
            NfcUtil.startNfc(context)
        }
    }

    val operationMode: OperationMode
        get() = preferences.operationMode

    var proximityMode: Boolean
        get() = bleMediator.proximityPreferences.isProximityModeEnabled
        set(value) {
            bleMediator.proximityPreferences.isProximityModeEnabled = value
        }

    var saveBattery: Boolean
        get() = preferences.batterySaving
        set(value) {
            preferences.batterySaving = value
        }

    var proximityModeThreshold: Int
        get() = bleMediator.proximityPreferences.proximityModeThreshold
        set(value) {
            bleMediator.proximityPreferences.proximityModeThreshold = value
        }
}
