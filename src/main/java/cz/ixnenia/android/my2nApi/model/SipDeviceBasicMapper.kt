/*
 * Wraps a SIP device network response in SipDeviceBasicInfo, for use as an RxJava map function.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo
import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse

import io.reactivex.rxjava3.functions.Function

private object SipDeviceBasicMapper : Function<SipDeviceResponse, SipDeviceBasicInfo> {
    override fun apply(it: SipDeviceResponse): SipDeviceBasicInfo = SipDeviceBasicInfo(it)
}
