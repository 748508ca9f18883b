/*
 * Combines phonebook info, basic SIP device info and a proxy config into one My2nUser.DeviceData,
 * as the combiner for a three-source RxJava zip or combineLatest.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo

import io.reactivex.rxjava3.functions.Function3

private object DeviceDataFactory : Function3<PhonebookApiInfo, SipDeviceBasicInfo, Proxy, My2nUser.DeviceData> {
    override fun apply(phonebook: PhonebookApiInfo, sipDevice: SipDeviceBasicInfo, proxyConfig: Proxy): My2nUser.DeviceData =
        My2nUser.DeviceData(phonebook, sipDevice, proxyConfig)
}
