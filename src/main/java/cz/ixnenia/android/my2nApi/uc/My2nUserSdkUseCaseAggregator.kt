/*
 * Gathers the user-related use cases behind one interface, so a consumer can depend on a single
 * object instead of twenty separate ones. Most members are handed out as ready instances. The two
 * proxy registration use cases are wrapped in javax.inject Provider, so they are resolved only
 * when the consumer calls get().
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.uc.notifications.device.ClearSelectedDeviceOfMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearMy2nUserNotificationSubscriptionIdInDbUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.UpdateMy2nUserNotificationIdUseCase

import javax.inject.Provider

internal interface My2nUserSdkUseCaseAggregator {
    val updateMy2nUserDataUseCase: UpdateMy2nUserDataUseCase
    val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase
    val updateUserNotificationUseCase: UpdateMy2nUserNotificationIdUseCase
    val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase
    val setHasMy2nUserAnyDevicesUseCase: SetHasMy2nUserAnyDevicesUseCase
    val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase
    val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase
    val updateSelectedDeviceOfMy2nUserUseCase: UpdateSelectedDeviceOfMy2nUserUseCase
    val clearSelectedDeviceOfMy2nUserUseCase: ClearSelectedDeviceOfMy2nUserUseCase
    val getUserOnlineAccessByApiIdUseCase: GetUserOnlineAccessByApiIdUseCase
    val getOnlineAccessListUseCase: GetOnlineAccessListUseCase
    /**
     * Unlike the plain properties, this is resolved only at get(). Building the use case and
     * anything it depends on is therefore deferred until proxy registration actually runs.
     */
    val registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>
    val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>
    val activateBluetoothUseCase: ActivateBluetoothUseCase
    val deactivateBluetoothUseCase: DeactivateBluetoothUseCase
    val onlineAccessAuthIdChangedUseCase: OnlineAccessAuthIdChangedUseCase
    val removeAllBluetoothAccessesOfUserUseCase: RemoveAllBluetoothAccessesOfUserUseCase
    val updateBluetoothSitesUseCase: UpdateBluetoothSitesUseCase
    val clearMy2nUserNotificationSubscriptionIdInDbUseCase: ClearMy2nUserNotificationSubscriptionIdInDbUseCase
    val saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase
}
