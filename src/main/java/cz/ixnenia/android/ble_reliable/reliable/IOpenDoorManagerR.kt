/*
 * Declares one call to open the door of the device at the given MAC. It is passed a Completable
 * for stopping reconnection, and the touch counter may be null.
 */
package cz.ixnenia.android.ble_reliable.reliable

import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Completable

internal interface IOpenDoorManagerR {

    fun openDoor(
        mac: String,
        deviceName: String,
        location: Location,
        openImmediately: Boolean,
        stopReconnectingCompletable: Completable,
        touchCounter: Short?,
        touchDisabled: Boolean
    )

}
