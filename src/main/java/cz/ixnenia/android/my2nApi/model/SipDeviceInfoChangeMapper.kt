/*
 * Gives a Completable that saves modifiedDevice as the user's selected device through the use-case
 * aggregator, but only when it matches the SipDeviceInfo passed in.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.logEvents
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo

import io.reactivex.rxjava3.core.Completable

internal class SipDeviceInfoChangeMapper(
    private val modifiedDevice: My2nDevice,
    private val user: My2nUser
) :
    (SipDeviceInfo) -> Completable {
    override fun invoke(deviceInfo: SipDeviceInfo): Completable {
        // Only the currently selected device may be updated
        return if (deviceInfo.sipDeviceFromDatabase.matchesMy2nDevice(modifiedDevice)) {
            // The update is keyed by the user's database id, and logging messages under the
            // My2nUser tag are attached for subscription, success and error.
            user.my2nUserSdkUseCaseAggregator.updateSelectedDeviceOfMy2nUserUseCase(
                user.databaseId,
                modifiedDevice
            ).logEvents(
                user.unifyLogger,
                "My2nUser",
                "Subscribing to updating selected device info",
                "Updating select device info successful",
                "Updating select device info error"
            )
        } else {
            // The mismatch is returned as an error Completable rather than thrown, so it reaches
            // the subscriber's error path.
            Completable.error(IllegalArgumentException("Modified device does not match currently selected device"))
        }
    }
}
