/*
 * Maps the outcome of a device change to a Completable by folding an Either. The SipDeviceInfo
 * case goes to a SipDeviceInfoChangeMapper built from the modified device and user. The
 * NoDeviceSelected case goes to NoDeviceSelectedErrorMapper, which fails at once with
 * IllegalStateException.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.type.Either
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class DeviceChangeResultMapper(
    private val modifiedDevice: My2nDevice,
    private val user: My2nUser
) :
    Function<Either<SipDeviceInfo, NoDeviceSelected>, CompletableSource> {
    override fun apply(deviceInfoEither: Either<SipDeviceInfo, NoDeviceSelected>) =
        deviceInfoEither.fold(
            SipDeviceInfoChangeMapper(modifiedDevice, user),
            NoDeviceSelectedErrorMapper
        )
}
