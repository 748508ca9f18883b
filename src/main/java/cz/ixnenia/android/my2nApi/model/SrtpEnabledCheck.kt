/*
 * Reports whether SRTP is on in the selected device's proxy, treating NoDeviceSelected as false,
 * for use as an RxJava map function.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.type.Either

import io.reactivex.rxjava3.functions.Function

private object SrtpEnabledCheck : Function<Either<SipDeviceInfo, NoDeviceSelected>, Boolean> {
    override fun apply(selectedDeviceEither: Either<SipDeviceInfo, NoDeviceSelected>): Boolean {
        return selectedDeviceEither.fold({ it.proxy.srtpEnabled }, { false })
    }
}
