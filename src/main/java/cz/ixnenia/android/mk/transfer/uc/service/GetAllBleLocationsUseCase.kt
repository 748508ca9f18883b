/*
 * Declares a no-argument call returning a Single that emits a list of Location values.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Single

interface GetAllBleLocationsUseCase {
    operator fun invoke(): Single<List<Location>>
}
