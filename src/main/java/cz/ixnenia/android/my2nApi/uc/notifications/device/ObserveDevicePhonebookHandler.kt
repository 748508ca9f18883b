/*
 * Observes a device's phonebook in the repository and maps each emitted DTO to a DatabasePhonebook
 * with the same name and every contact converted.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import cz.ixnenia.android.my2nApi.converter.toDatabaseContact
import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import io.reactivex.rxjava3.core.Observable

class ObserveDevicePhonebookHandler(
    private val deviceRepository: DeviceRepository
) : ObserveDevicePhonebookUseCase {
    override fun invoke(deviceId: Long): Observable<DatabasePhonebook> {
        // Each emission is converted in full, so every result carries the DTO's complete contact
        // list in its original order.
        return deviceRepository.observeDevicePhonebook(deviceId).map { databasePhonebookDto ->
            DatabasePhonebook(
                databasePhonebookDto.phonebookName,
                databasePhonebookDto.contacts.map { contact -> contact.toDatabaseContact() }
            )
        }
    }
}
