/*
 * Declares how the app fetches device info, the device phonebook and the site proxy configuration
 * from a device. Each fetch is addressed and authenticated by one set of credentials and returns
 * an RxJava Single.
 */
package cz.ixnenia.android.usermy2n.repository.device

import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import cz.ixnenia.android.usermy2n.network.user.model.device.PhonebookResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse

import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

interface DeviceApiRepository {
    /**
     * The declared checked exception lets Java callers catch a bad device URL.
     */
    @Throws(MalformedURLException::class)
    fun getDevice(deviceCredentials: My2nDeviceCredentials): Single<SipDeviceResponse>
    @Throws(MalformedURLException::class)
    fun getDevicePhonebook(deviceCredentials: My2nDeviceCredentials): Single<CachedResponse<PhonebookResponse>>
    /**
     * Unlike the phonebook, the site config result carries no cache wrapper.
     */
    @Throws(MalformedURLException::class)
    fun getSiteConfig(deviceCredentials: My2nDeviceCredentials): Single<ProxyConfigResponse>
}
