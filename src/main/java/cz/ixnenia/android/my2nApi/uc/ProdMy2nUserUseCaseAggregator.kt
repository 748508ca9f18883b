/*
 * Gathers the use cases that the my2n user SDK needs into one object that implements
 * My2nUserSdkUseCaseAggregator, so callers receive them together instead of one at a time. Each
 * constructor parameter is an override val and supplies one property of that interface.
 * Registering a device with the proxy and unregistering from it are held as javax.inject Provider
 * wrappers, so their instances are only obtained when get() is called. Every other use case is
 * held directly. The class has no logic beyond holding these references.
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

/**
 * Adding a use case to the aggregator means adding a matching override parameter here. The
 * trailing comma after the last parameter lets each new entry go in as a single added line.
 */
class ProdMy2nUserUseCaseAggregator(
    override val registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>,
    override val saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase,
    override val setHasMy2nUserAnyDevicesUseCase: SetHasMy2nUserAnyDevicesUseCase,
    override val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
    override val updateMy2nUserDataUseCase: UpdateMy2nUserDataUseCase,
    override val updateSelectedDeviceOfMy2nUserUseCase: UpdateSelectedDeviceOfMy2nUserUseCase,
    override val clearSelectedDeviceOfMy2nUserUseCase: ClearSelectedDeviceOfMy2nUserUseCase,
    override val clearMy2nUserNotificationSubscriptionIdInDbUseCase: ClearMy2nUserNotificationSubscriptionIdInDbUseCase,
    override val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
    override val updateUserNotificationUseCase: UpdateMy2nUserNotificationIdUseCase,
    override val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
    override val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase,
    override val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
    override val updateBluetoothSitesUseCase: UpdateBluetoothSitesUseCase,
    override val activateBluetoothUseCase: ActivateBluetoothUseCase,
    override val deactivateBluetoothUseCase: DeactivateBluetoothUseCase,
    override val getOnlineAccessListUseCase: GetOnlineAccessListUseCase,
    override val getUserOnlineAccessByApiIdUseCase: GetUserOnlineAccessByApiIdUseCase,
    override val onlineAccessAuthIdChangedUseCase: OnlineAccessAuthIdChangedUseCase,
    override val removeAllBluetoothAccessesOfUserUseCase: RemoveAllBluetoothAccessesOfUserUseCase,
) : My2nUserSdkUseCaseAggregator
