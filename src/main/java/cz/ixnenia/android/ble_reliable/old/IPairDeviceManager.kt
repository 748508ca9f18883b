/*
 * Contract pairing a DeviceWithState with a PIN. A non-null Completable must always be supplied.
 */
package cz.ixnenia.android.ble_reliable.old

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState

import io.reactivex.rxjava3.core.Completable

interface IPairDeviceManager {
    fun pairDevice(
        pin: String,
        deviceWithState: DeviceWithState,
        stopReconnectingCompletable: Completable
    )
}
