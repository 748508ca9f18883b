/*
 * Turns the repository's stream of selected-device rows for one user into a stream of
 * My2nUserDeviceSelection values. Each emission is reduced to its first row. If that row is
 * missing or has no extended info, the result is NotSelected. Otherwise the result is a
 * DeviceSelection that pairs a SipDeviceInfo (device, proxy, notification subscription id) with
 * the converted extended info. The whole mapping runs again on every emission, so the debug
 * settings used for the proxy are read fresh each time.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import cz.ixnenia.android.my2nApi.converter.toExtendedSipDeviceInfo
import cz.ixnenia.android.my2nApi.converter.toSipDeviceFromDatabase
import cz.ixnenia.android.my2nApi.converter.toProxy
import cz.ixnenia.android.my2nApi.model.device.My2nUserDeviceSelection
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Observable

class GetSelectedDeviceOfMy2nUserObservableHandler(
    private val deviceRepository: DeviceRepository,
    private val debugRepository: DebugRepository,
    private val logger: UnifyLogger
) : GetSelectedDeviceOfMy2nUserObservableUseCase {
    companion object {
        private const val TAG = "GetSelectedDeviceOfMy2nUserObservableHandler"
    }

    override fun invoke(userId: Long): Observable<My2nUserDeviceSelection> {
        // Only the first element of each emitted list is used and any further rows are ignored; an
        // empty list gives NotSelected.
        return deviceRepository.getSelectedDeviceOfMy2nUserObservable(userId).map { dto ->
            val selectedDeviceDto = dto.firstOrNull()

            val extendedDeviceInfoDto = selectedDeviceDto?.extendedDeviceInfoDto

            selectedDeviceDto ?: run {
                logger.logDebug(TAG, "User is signed in with no selected device!")

                return@map My2nUserDeviceSelection.NotSelected
            }

            // A row without extended info counts the same as no row, because DeviceSelection is
            // built from both parts.
            extendedDeviceInfoDto ?: run {
                logger.logDebug(TAG, "User is signed in with no selected device!")

                return@map My2nUserDeviceSelection.NotSelected
            }

            // The proxy is built from the row's proxy info, its SIPS certificate and the current
            // debug settings.
            val proxy = selectedDeviceDto.proxyInfo.toProxy(
                selectedDeviceDto.sipsCertificate,
                debugRepository.getDebugSettings()
            )

            val sipDeviceInfo = SipDeviceInfo(
                selectedDeviceDto.toSipDeviceFromDatabase(),
                proxy,
                selectedDeviceDto.deviceNotificationSubscriptionId
            )

            logger.logDebug(TAG, "User is signed in with selected device ${sipDeviceInfo.sipDeviceFromDatabase.name}!")

            My2nUserDeviceSelection.DeviceSelection(
                sipDeviceInfo,
                extendedDeviceInfoDto.toExtendedSipDeviceInfo(),
            )
        }
    }
}
