/*
 * Streams the device an anonymous device user is signed in with, as SipDeviceInfo built from the
 * repository's device-with-notification rows. Each emitted row is checked for a notification
 * subscription id. A row that has one is converted into the device model plus a proxy built with
 * the current debug settings. A row without one produces no item, so a signed-out state gives
 * silence rather than an error.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nApi.converter.toSipDeviceFromDatabase
import cz.ixnenia.android.my2nApi.converter.toProxy
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.log.UnifyLogger

import io.reactivex.rxjava3.core.Observable

internal class GetDeviceOfAnonymousDeviceUserObservableHandler(
    private val deviceRepository: DeviceRepository,
    private val debugRepository: DebugRepository,
    private val logger: UnifyLogger
) : GetDeviceOfAnonymousDeviceUserObservableUseCase {

    companion object {
        /**
         * This string is the same as the tag in GetDeviceOfSipUserObservableHandler, so log lines
         * from both handlers share one tag.
         */
        private const val TAG = "GetDeviceOfSipUserObservableHandler"
    }

    override fun invoke(userId: Long): Observable<SipDeviceInfo> {
        return deviceRepository.getDeviceWithNotificationIdOfAnonymousDeviceUserObservable(userId).flatMap { sipDeviceWithNotification ->
            val deviceNotificationId = sipDeviceWithNotification.deviceNotificationId
            if (deviceNotificationId != null) {
                val sipDevice = sipDeviceWithNotification.toSipDeviceFromDatabase()
                // Debug settings are read again for every emitted row, so a change to them shows
                // up with the next emission.
                val proxy = sipDeviceWithNotification.proxyInfo.toProxy(
                    sipsCertificateDto = sipDeviceWithNotification.sipsCertificate,
                    debugSettings = debugRepository.getDebugSettings()
                )
                logger.logDebug(TAG, "User is signed in with device ${sipDevice.sipDevice.name}!")
                Observable.just(
                    SipDeviceInfo(
                        sipDeviceFromDatabase = sipDevice,
                        deviceNotificationSubscriptionId = deviceNotificationId,
                        proxy = proxy
                    )
                )
            } else {
                logger.logDebug(TAG, "User is not signed in!")
                Observable.empty()
            }
        }
    }

}
