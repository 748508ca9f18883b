/*
 * Handles the NoDeviceSelected case by returning a Completable that fails at once with
 * IllegalStateException; the singleton holds no state, so one instance serves every caller.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import io.reactivex.rxjava3.core.Completable

internal object NoDeviceSelectedErrorMapper : (NoDeviceSelected) -> Completable {
    override fun invoke(noDevice: NoDeviceSelected): Completable =
        Completable.error(
            IllegalStateException("No device has been selected")
        )
}
