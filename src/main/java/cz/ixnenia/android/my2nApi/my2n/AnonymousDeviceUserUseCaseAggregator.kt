/*
 * Gathers under one contract the nine use cases that code working for an anonymous device user
 * needs: phonebook and call log observation, most-called contact lookup, device notification
 * subscribe, unsubscribe and id update, clearing the stored subscription id, phonebook info, and
 * proxy unregistration. Callers read a property and run the use case it returns, and
 * ProdAnonymousDeviceUserUseCaseAggregator supplies the values.
 */
package cz.ixnenia.android.my2nApi.my2n

import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UnregisterFromProxyUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase

import javax.inject.Provider

interface AnonymousDeviceUserUseCaseAggregator {
    val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase
    val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase
    val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase
    val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase
    val clearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase: ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase
    /**
     * Wrapped in a javax.inject Provider, so the use case is resolved only when a caller calls
     * get(), not when the aggregator is built; whether each get() yields a fresh instance depends
     * on how it is bound.
     */
    val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>
    val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase
    val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase
    val getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase
}
