package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Internal interface of the mediator which provides door opening
 */
internal interface IOpenDoorMediator {
    /**
     * Opens door for a specific MAC address.
     *
     * @param macAddress           MAC address of the device
     * @param stopOpeningCompletable completable that stops the opening
     * @param openingType          type of the opening
     * @return Single returning success or error if something bad happened
     */
    fun openDoor(
        macAddress: String,
        stopOpeningCompletable: Completable?,
        openingType: OpeningType
    ): Single<StartOpeningResult>
}
