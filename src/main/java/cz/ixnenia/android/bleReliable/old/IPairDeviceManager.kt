/*
 * Contract for pairing a device with a PIN. The caller also supplies a Completable used to stop
 * reconnecting and a Single that yields a default location name.
 */
package cz.ixnenia.android.bleReliable.old

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IPairDeviceManager {
    fun pairDevice(
        pin: String,
        deviceWithState: DeviceWithState,
        stopReconnectingCompletable: Completable,
        defaultLocationName: Single<String>
    )
}
