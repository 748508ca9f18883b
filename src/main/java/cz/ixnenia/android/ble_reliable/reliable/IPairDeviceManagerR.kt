/*
 * Declares pairing a device with a PIN, given the device with its state and a Completable for
 * stopping reconnection.
 */
package cz.ixnenia.android.ble_reliable.reliable

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Completable

internal interface IPairDeviceManagerR {

    fun pairDevice(
        pin: String,
        deviceWithState: DeviceWithState,
        stopReconnectingCompletable: Completable
    )

}
