/*
 * Bridges the BLE layer to the app by implementing IBleMediator's callbacks. It answers the
 * layer's queries with fixed values or with the scan mode from Preferences. It forwards events
 * such as a needed Bluetooth restart or a high error rate onto AppMediator subjects. Counts of
 * valid and invalid communications and the lowest and highest RSSI seen are stored in Preferences,
 * so the statistics build up across calls.
 */
package cz.ixnenia.android.mobile_key_android

import android.content.Context

import cz.ixnenia.android.ble.IBleMediator
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator
import cz.ixnenia.android.mobile_key_android.shared.util.PinUtil

import quanti.com.kotlinlog.Log

class BleMediator(
    private val preferences: Preferences,
    context: Context,
    private val appMediator: AppMediator,
) : IBleMediator(context) {

    override fun shouldOpenDoors(deviceName: String): Boolean {
        return true
    }

    override fun pairingAvailable(): Boolean {
        return true
    }

    override fun restartOfBluetoothNeeded() {
        appMediator.restartOfBluetoothNeeded.onNext(Unit)
    }

    override fun getScanMode(): Int {
        return preferences.scanMode.toInt()
    }

    override fun sendPinRequest(name: String, address: String, context: Context) {
        PinUtil.sendPinRequest(name, address, context, appMediator)
    }

    /**
     * @param errorDetected if communication error should be counted
     */
    override fun processCommunicationError(errorDetected: Boolean) {
        // Any exception from reading or writing preferences or from publishing is logged and
        // swallowed, so the BLE layer never sees it.
        try {
            if (errorDetected) {
                preferences.numberOfInvalidCommunications++
                val numberOfAllCommunications = preferences.numberOfInvalidCommunications + preferences.numberOfValidCommunications
                // Both conditions must hold. For example, 3 invalid and 7 valid give a ratio of
                // 0.3 over 10 communications, and this publishes only if 0.3 exceeds
                // COMMUNICATION_ERROR_TOLERANCE and 10 exceeds COMMUNICATION_ERROR_OFFSET.
                if ((preferences.numberOfInvalidCommunications).toDouble() / numberOfAllCommunications.toDouble() > Constants.COMMUNICATION_ERROR_TOLERANCE && numberOfAllCommunications > Constants.COMMUNICATION_ERROR_OFFSET) {
                    appMediator.communicationErrorPublishSubject.onNext(Unit)
                }
            } else {
                preferences.numberOfValidCommunications++
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    override fun rssiDiscovered(rssi: Int) {
        // Widens the stored range independently on each side, so a single reading can update both
        // bounds.
        if (rssi < preferences.minRssi) {
            preferences.minRssi = rssi
        }

        if (rssi > preferences.maxRssi) {
            preferences.maxRssi = rssi
        }
    }
}
