/*
 * Looks up the selected device of a my2n user and converts it into SelectedSipDeviceFromDatabase,
 * but only when that device carries extended device info.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nApi.converter.toSelectedSipDeviceFromDatabase
import cz.ixnenia.android.my2nApi.model.device.SelectedSipDeviceFromDatabase

import io.reactivex.rxjava3.core.Maybe

internal class GetSelectedDeviceOfMy2nUserHandler(
    private val deviceRepository: DeviceRepository
) : GetSelectedDeviceOfMy2nUserUseCase {

    override fun invoke(userId: Long): Maybe<SelectedSipDeviceFromDatabase> {
        return deviceRepository.getSelectedDeviceOfMy2nUser(userId).flatMap { sipDevice ->
            val shallowExtendedInfo = sipDevice.extendedDeviceInfoDto
            // A selected device without extendedDeviceInfoDto yields an empty Maybe rather than an
            // error. As a result, the converter only ever receives non-null extended info.
            if (shallowExtendedInfo == null) {
                Maybe.empty()
            } else {
                Maybe.just(
                    sipDevice.toSelectedSipDeviceFromDatabase(shallowExtendedInfo)
                )
            }
        }
    }

}
