/*
 * Contract for pairing a device with a PIN, given a Completable and a Single with the default
 * location name.
 */
package cz.ixnenia.android.bleReliable.reliable

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IPairDeviceManagerR {

    fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopReconnectingCompletable: Completable, defaultLocationName: Single<String>)

}
