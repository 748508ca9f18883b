/*
 * Writes a device's phonebook and the supported-device list into local repositories, deciding for
 * each response whether a write is needed. Each CachedResponse carries a responseType. A NEW
 * response is always written, and any other type is written only when a repository check calls for
 * it. The supported-device step runs first and the phonebook step is chained after it with
 * andThen. So the two writes never overlap, and a failure in the first skips the second.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import cz.ixnenia.android.my2nApi.converter.toDto
import cz.ixnenia.android.my2nApi.model.contact.ApiPhonebook
import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.my2nbase.type.CachedResponseType
import io.reactivex.rxjava3.core.Completable

class UpdatePhonebookHandler internal constructor(
    private val deviceRepository: DeviceRepository,
    private val contactRepository: ContactRepository,
    private val unifyLogger: UnifyLogger,
) : UpdatePhonebookUseCase {

    companion object {
        private const val TAG = "UpdatePhonebookHandler"
    }

    override operator fun invoke(
        deviceId: Long,
        apiPhonebook: CachedResponse<ApiPhonebook>,
        supportedDevices: CachedResponse<List<SupportedDevice>>,
    ): Completable {
        val supportedDeviceUpdateCompletable = when (supportedDevices.responseType == CachedResponseType.NEW) {
            true -> getSupportedDeviceUpdateCompletable(supportedDevices)
            // For a non-NEW response the repository compares the converted list with what it holds
            // and emits true when they differ. Only then is the list written; otherwise the step
            // completes with just a log line.
            false -> contactRepository.haveSupportedDevicesChanged(supportedDevices.response.toDto())
                .flatMapCompletable {
                    if (it) {
                        getSupportedDeviceUpdateCompletable(supportedDevices)
                    } else {
                        Completable.complete()
                            .doOnSubscribe { unifyLogger.logDebug(TAG, "Supported devices unchanged") }
                    }
                }
        }
        val phonebookUpdateCompletable = when (apiPhonebook.responseType == CachedResponseType.NEW) {
            true -> getPhonebookUpdateCompletable(deviceId, apiPhonebook)
            // A non-NEW phonebook is written only if the device has no contacts stored yet.
            // Existing contacts are therefore kept, while a device with none still gets filled
            // from the response.
            false -> contactRepository.areDeviceContactsPresent(deviceId)
                .flatMapCompletable {
                    if (it) {
                        Completable.complete()
                            .doOnSubscribe { unifyLogger.logDebug(TAG, "Devices present, skipping") }
                    } else {
                        getPhonebookUpdateCompletable(deviceId, apiPhonebook)
                            .doOnSubscribe { unifyLogger.logDebug(TAG, "Device not present, updating") }
                    }
                }
        }

        // andThen subscribes to the phonebook step only after the supported-device step completes
        // without error.
        return supportedDeviceUpdateCompletable.andThen(phonebookUpdateCompletable)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Supported device update: ${supportedDevices.responseType.name} Phonebook update: ${apiPhonebook.responseType.name}") }
    }

    private fun getSupportedDeviceUpdateCompletable(supportedDevices: CachedResponse<List<SupportedDevice>>): Completable =
        contactRepository.updateSupportedDevices(supportedDevices.response.toDto())
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to supported device update") }
            .doOnComplete { unifyLogger.logDebug(TAG, "Success updating supported devices") }
            .doOnError { unifyLogger.logError(TAG, "Error updating supported devices", it) }

    /**
     * Converts every contact in the response with toDto and writes the converted list, together
     * with the phonebook name, for the given device id. An empty contact list is passed on as it
     * is.
     */
    private fun getPhonebookUpdateCompletable(
        deviceId: Long,
        apiPhonebook: CachedResponse<ApiPhonebook>
    ) = deviceRepository.updateDevicePhonebook(
        deviceId = deviceId,
        phonebookName = apiPhonebook.response.name,
        contacts = apiPhonebook.response.contacts.map { it.toDto() })
        .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to phonebook update") }
        .doOnComplete { unifyLogger.logDebug(TAG, "Success updating phonebook") }
        .doOnError { unifyLogger.logError(TAG, "Error updating phonebook", it) }
}
