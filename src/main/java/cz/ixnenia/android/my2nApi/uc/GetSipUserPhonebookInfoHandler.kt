/*
 * Builds a SIP user's phonebook info by fetching contacts from the SIP manager and the supported
 * devices from the open API repository for the credentials' URL, then joins both into one
 * PhonebookApiInfo.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.contact.ApiPhonebook
import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.repository.OpenApiRepository
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.map
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.SipManager
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException

class GetSipUserPhonebookInfoHandler constructor(
    private val sipManager: SipManager,
    private val openApiRepository: OpenApiRepository,
    private val unifyLogger: UnifyLogger,
) : GetSipUserPhonebookInfoUseCase {

    @Throws(MalformedURLException::class)
    override operator fun invoke(credentials: SipUserCredentials): Single<PhonebookApiInfo> {
        return sipManager
            .getContacts(credentials)
            .zipWith(openApiRepository.getSupportedDevices(credentials.url))  {
                contacts, devices ->
                unifyLogger.logDebug(TAG, "Acquired supported devices and a phonebook")
                PhonebookApiInfo(contacts.map { ApiPhonebook(it) }, devices)
            }
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to phonebook and supported devices") }
    }

    companion object {
        private const val TAG = "GetSipUserPhonebookInfoHandler"
    }
}
