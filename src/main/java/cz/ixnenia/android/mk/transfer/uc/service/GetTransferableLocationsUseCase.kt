/*
 * Contract for producing the locations to transfer as a stream of LocationEmission items.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.service.core.data.emission.LocationEmission
import io.reactivex.rxjava3.core.Observable

interface GetTransferableLocationsUseCase {
    operator fun invoke(): Observable<LocationEmission>
}
