/*
 * Declares how a SIP user's phonebook and supported devices are fetched together as one Single
 * from the given credentials.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.usersip.model.SipUserCredentials
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException

interface GetSipUserPhonebookInfoUseCase {
    @Throws(MalformedURLException::class)
    operator fun invoke(credentials: SipUserCredentials): Single<PhonebookApiInfo>
}
