/*
 * Takes only the first emission of the device facade's location stream as a Single; an empty
 * stream makes it fail with NoSuchElementException.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Single

internal class GetAllBleLocationsHandler(
    private val bleMediator: IBleMediator
) : GetAllBleLocationsUseCase {
    override fun invoke(): Single<List<Location>> {
        return bleMediator.deviceFacade.getAllLocations().firstOrError()
    }
}
