/*
 * Maps the selected-device Either to true when it holds a SipDeviceInfo and to false for
 * NoDeviceSelected, for use as an RxJava map function.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.type.Either

import io.reactivex.rxjava3.functions.Function

private object FullySignedInCheck : Function<Either<SipDeviceInfo, NoDeviceSelected>, Boolean> {
    override fun apply(selectedDeviceEither: Either<SipDeviceInfo, NoDeviceSelected>): Boolean {
        return selectedDeviceEither.fold({ true }, { false })
    }
}
