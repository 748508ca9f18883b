/*
 * Bundles the use cases that SipUser needs into one dependency, so its constructor takes a single
 * aggregator instead of nine separate collaborators. SipUser calls each member as a function, and
 * only the proxy unregistration is reached through a Provider.
 */
package cz.ixnenia.android.my2nApi.my2n

import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UnregisterFromProxyUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearSipUserNotificationSubscriptionIdInDbUseCase

import javax.inject.Provider

internal interface SipUserUseCaseAggregator {
    val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase
    val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase
    val clearSipUserNotificationSubscriptionIdInDbUseCase: ClearSipUserNotificationSubscriptionIdInDbUseCase
    val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase
    val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase
    val getSipUserPhonebookInfoUseCase: GetSipUserPhonebookInfoUseCase
    val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase
    /**
     * Held as a Provider, so SipUser obtains the instance through get() each time it unregisters
     * instead of at construction.
     */
    val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>
    val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase
}
