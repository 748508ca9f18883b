/*
 * Declares the phonebook update for one device, taking the cached phonebook and supported-device
 * responses whose responseType decides whether each is written.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.contact.ApiPhonebook
import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nbase.type.CachedResponse
import io.reactivex.rxjava3.core.Completable

interface UpdatePhonebookUseCase {
    operator fun invoke(
        deviceId: Long,
        apiPhonebook: CachedResponse<ApiPhonebook>,
        supportedDevices: CachedResponse<List<SupportedDevice>>,
    ): Completable
}
