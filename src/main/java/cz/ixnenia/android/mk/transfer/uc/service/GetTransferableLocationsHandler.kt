/*
 * Turns the stored BLE locations into a stream of transfer emissions, with one emission per
 * location. The list from getAllBleLocationsUseCase is flattened into an Observable, and each
 * entry becomes a LocationEmission. The start, per-item, failure and completion events are logged
 * under one tag.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.data.emission.LocationEmission
import io.reactivex.rxjava3.core.Observable

class GetTransferableLocationsHandler(
    private val logger: MkTransferLogger,
    private val getAllBleLocationsUseCase: GetAllBleLocationsUseCase
) : GetTransferableLocationsUseCase {

    /**
     * A location with a null id is emitted with id 0L rather than being dropped.
     */
    override fun invoke(): Observable<LocationEmission> {
        // An empty list completes with no items, so only the start and completion logs appear; an
        // upstream error is logged and still reaches the subscriber.
        return getAllBleLocationsUseCase()
            .flatMapObservable { locations ->
                Observable.fromArray(*locations.toTypedArray())
                    .map { location ->
                        LocationEmission(
                            location.id ?: 0L,
                            locationId = location.locationId,
                            keyId = location.keyId,
                            pubKey = location.pubKey,
                            authId = location.authId
                        )
                    }
            }
            .doOnNext {
                logger.d(TAG, "Sending location '${it.locationId}' from the MK app as part of the MK Data Transfer process to the My2N app.")
            }
            .doOnSubscribe {
                logger.i(TAG, "Started sending all locations.")
            }
            .doOnError {
                logger.e(TAG, "Failed while sending all locations.", it)
            }
            .doOnComplete {
                logger.i(TAG, "Completed sending all locations.")
            }
    }

    companion object {

        // Constants
        private const val TAG = "GetMkTransferLocationsHandler"
    }
}
