/*
 * Backs the operation-mode settings screen. The mode and battery-saving flag are kept in
 * Preferences, while the proximity flag and threshold are kept in the BLE mediator's proximity
 * preferences. The properties read and write those stores directly with no local copy, so each
 * read returns the current stored value. saveOperationMode stores the mode first and then brings
 * BLE scanning and NFC in line with it.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.isBeforeDeadline
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import javax.inject.Inject
import quanti.com.kotlinlog.Log

@HiltViewModel
class ModesViewModel @Inject constructor(private val preferences: Preferences, private val bleMediator: IBleMediator) : ViewModel() {

    private val TAG = javaClass.simpleName

    fun saveOperationMode(operationMode: OperationMode, context: Context) {
        Log.i(TAG, "SETTING NEW OPERATION MODE $operationMode")
        preferences.operationMode = operationMode
        // Scanning runs only when the mode has BLE active and isBeforeDeadline() returns true; if
        // either is false it is stopped, so saving the same mode again re-applies the state.
        if (operationMode.bleActive() && isBeforeDeadline()) {
            bleMediator.bleScanningManager.startScanning()
        } else {
            bleMediator.bleScanningManager.stopScanning()
        }
        // Reads the mode back from preferences after the assignment above, so NFC follows the
        // stored value rather than the argument.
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

    /**
     * Like proximityMode, this reads and writes the mediator's proximity preferences directly.
     */
    var proximityModeThreshold: Int
        get() = bleMediator.proximityPreferences.proximityModeThreshold
        set(value) {
            bleMediator.proximityPreferences.proximityModeThreshold = value
        }

    var saveBattery: Boolean
        get() = preferences.batterySaving
        set(value) {
            preferences.batterySaving = value
        }

}
