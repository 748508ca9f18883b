/*
 * Contract for gathering a device's phonebooks together with its supported devices. The @Throws
 * annotation declares MalformedURLException so that Java callers see it as checked.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException

interface GetDevicePhonebookInfoUseCase {

    @Throws(MalformedURLException::class)
    operator fun invoke(credentials: My2nDeviceCredentials): Single<PhonebookApiInfo>
}
