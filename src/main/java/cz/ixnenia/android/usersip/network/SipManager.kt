/*
 * Exposes backend calls as Rx Singles, with the credentials passed on every call. Unlike HipmcApi,
 * these methods return DTOs rather than Retrofit Responses, so the HTTP layer does not reach
 * callers.
 */
package cz.ixnenia.android.usersip.network

import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.dto.DeviceResponse
import cz.ixnenia.android.usersip.network.dto.PhonebookResponse
import cz.ixnenia.android.usersip.network.dto.ProxyConfigResponse
import io.reactivex.rxjava3.core.Single

interface SipManager {
    fun getDevice(loginCredentials: SipUserCredentials): Single<DeviceResponse>
    fun getProxyConfig(loginCredentials: SipUserCredentials): Single<ProxyConfigResponse>
    /**
     * Only contacts come wrapped in CachedResponse; the other two calls return bare DTOs.
     */
    fun getContacts(loginCredentials: SipUserCredentials): Single<CachedResponse<PhonebookResponse>>
}
