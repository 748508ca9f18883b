/*
 * Builds a PhonebookApiInfo for a device by combining its contacts from My2nManager with the
 * supported-devices list that OpenApiRepository fetches from the credentials' URL.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.contact.ApiPhonebook
import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.repository.OpenApiRepository
import cz.ixnenia.android.my2nbase.type.map
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException

class GetDevicePhonebookInfoHandler(
    private val my2nManager: My2nManager,
    private val openApiRepository: OpenApiRepository
) : GetDevicePhonebookInfoUseCase {

    @Throws(MalformedURLException::class)
    override fun invoke(credentials: My2nDeviceCredentials): Single<PhonebookApiInfo> {
        // zipWith subscribes to both requests and emits only when both succeed. An error from
        // either fails the whole Single. Each phonebook is wrapped in ApiPhonebook through the map
        // extension from my2nbase.type.
        return my2nManager.getContacts(credentials).zipWith(
            openApiRepository.getSupportedDevices(credentials.url)
        ) { apiPhonebookDto, devicesDto ->
            PhonebookApiInfo(
                apiPhonebookDto.map { phonebook -> ApiPhonebook(phonebook) },
                devicesDto
            )
        }
    }
}
