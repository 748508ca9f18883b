package cz.ixnenia.android.my2nApi.login.flow.model

import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.model.device.SipDevice

/**
 * Device SIP configuration data
 *
 * @property phonebookInfo Phonebook info returned from the API
 * @property sipDevice SIP device info returned from the API
 * @property proxyConfig Proxy configuration
 */
data class SipDeviceData (
    val phonebookInfo: PhonebookApiInfo,
    val sipDevice: SipDevice,
    val proxyConfig: Proxy
)
