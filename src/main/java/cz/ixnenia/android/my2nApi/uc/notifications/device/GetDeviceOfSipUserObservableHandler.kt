/*
 * Streams the device a SIP user is signed in with, as SipDeviceInfo built from the repository's
 * device-with-notification rows. A row is treated as signed in only when it carries a notification
 * subscription id. Such a row is converted into the device model and a proxy built with the
 * current debug settings, and is then emitted. A row without the id is logged and dropped.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nApi.converter.toSipDeviceFromDatabase
import cz.ixnenia.android.my2nApi.converter.toProxy
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.log.UnifyLogger

import io.reactivex.rxjava3.core.Observable

internal class GetDeviceOfSipUserObservableHandler(
    private val deviceRepository: DeviceRepository,
    private val debugRepository: DebugRepository,
    private val logger: UnifyLogger
) : GetDeviceOfSipUserObservableUseCase {

    companion object {
        private const val TAG = "GetDeviceOfSipUserObservableHandler"
    }

    override fun invoke(userId: Long): Observable<SipDeviceInfo> {
        return deviceRepository.getDeviceWithNotificationIdOfSipUserObservable(userId).flatMap { sipDeviceWithNotification ->
            val deviceNotificationId = sipDeviceWithNotification.deviceNotificationId
            if (deviceNotificationId != null) {
                val sipDevice = sipDeviceWithNotification.toSipDeviceFromDatabase()
                // Debug settings are fetched per row, not once at subscription.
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
                // Returning empty inside flatMap drops only this row and does not complete the
                // outer stream, so later rows, for example after sign-in, still come through.
                Observable.empty()
            }
        }
    }

}
