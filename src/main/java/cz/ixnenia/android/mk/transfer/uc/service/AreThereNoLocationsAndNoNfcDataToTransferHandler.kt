/*
 * Emits true only when the BLE location list is empty and no NFC data is present, reading
 * preferences only after the locations arrive.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Single

internal class AreThereNoLocationsAndNoNfcDataToTransferHandler(
    private val preferences: Preferences,
    private val getAllBleLocationsUseCase: GetAllBleLocationsUseCase
) : AreThereNoLocationsAndNoNfcDataToTransferUseCase {
    override fun invoke(): Single<Boolean> {
        return getAllBleLocationsUseCase()
            .map { locations -> locations.isEmpty() }
            .map { areThereNoLocations ->
                areThereNoLocations && thereIsNoNfcData(preferences)
            }
    }

    // NFC data exists only outside Bluetooth mode when a fake MAC is set.
    private fun thereIsNoNfcData(preferences: Preferences): Boolean {
        // Example: a mode other than Bluetooth with a non-empty fake MAC returns false.
        return preferences.operationMode == OperationMode.BLUETOOTH || preferences.fakeMac.isNullOrEmpty()
    }
}
