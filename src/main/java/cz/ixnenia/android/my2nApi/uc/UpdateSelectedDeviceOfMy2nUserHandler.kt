/*
 * Copies the fields of an edited My2nDevice into the repository record for the user's selected
 * device through a single repository call.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nbase.type.SipNumber
import io.reactivex.rxjava3.core.Completable

class UpdateSelectedDeviceOfMy2nUserHandler internal constructor(
    private val deviceRepository: DeviceRepository,
) : UpdateSelectedDeviceOfMy2nUserUseCase {
    /**
     * Nested values are flattened into separate arguments: credentials, site and company each
     * supply two fields, and the raw sipNumber is wrapped in SipNumber before it is passed on.
     */
    override operator fun invoke(userId: Long, modifiedDevice: My2nDevice): Completable =
        deviceRepository.updateDataOfSelectedDeviceOfMy2nUser(
            userId,
            modifiedDevice.apiId,
            modifiedDevice.name,
            SipNumber(modifiedDevice.sipNumber),
            modifiedDevice.credentials.username,
            modifiedDevice.credentials.password,
            modifiedDevice.type,
            modifiedDevice.site.id,
            modifiedDevice.site.name,
            modifiedDevice.company.id,
            modifiedDevice.company.name,
            modifiedDevice.hasBeenMigrated,
        )
}
