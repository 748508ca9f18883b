/*
 * Declares one entry point that starts a door opening for a MAC address and opening type. It
 * returns the start result, and the caller passes in a Completable tied to stopping the opening.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import cz.ixnenia.android.bleReliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IOpenDoorMediator {
    fun openDoor(
        macAddress: String,
        stopOpeningCompletable: Completable,
        openingType: OpeningType
    ) : Single<StartOpeningResult>
}
