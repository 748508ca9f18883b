/*
 * Bundles the phonebook info, SIP device and proxy configuration with a device notification
 * subscription id, built from the fields or from a SipDeviceData.
 */
package cz.ixnenia.android.my2nApi.login.flow.model

import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.model.device.SipDevice

class UserLoginResult(
    val phonebookInfo: PhonebookApiInfo,
    val sipDevice: SipDevice,
    val proxyConfig: Proxy,
    val deviceNotificationSubscriptionId: Long
) {

    /**
     * Copies SipDeviceData's three fields in order, so callers only add the subscription id.
     */
    constructor(sipDeviceData: SipDeviceData, deviceNotificationSubscriptionId: Long) : this(
        sipDeviceData.phonebookInfo,
        sipDeviceData.sipDevice,
        sipDeviceData.proxyConfig,
        deviceNotificationSubscriptionId
    )
}
