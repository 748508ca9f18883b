/*
 * Turns a device response into a Completable that completes only when the mobile video service is
 * both active and licensed, and errors otherwise with a matching My2nResponseError.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.usermy2n.network.My2nResponseError
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

private object MobileVideoLicenceCheck : Function<My2nDeviceResponse, CompletableSource> {
    override fun apply(it: My2nDeviceResponse): CompletableSource {
        // A missing mobileVideo block or a null active counts as inactive, so it gives
        // DeviceDeactivated before the licence is looked at.
        return if (it.services.mobileVideo?.active != true) {
            Completable.error(My2nResponseError.DeviceDeactivated)
        } else if (it.services.mobileVideo?.hasLicence == true) {
            Completable.complete()
        } else {
            Completable.error(My2nResponseError.DeviceLicenceExpired)
        }
    }
}
