/*
 * Gives the production implementation of SipUserUseCaseAggregator, keeping the use cases for a SIP
 * user and handing them out through the interface properties with no extra logic. Seven of its
 * nine use case types match ProdAnonymousDeviceUserUseCaseAggregator; only clearing the stored
 * subscription id and the phonebook info lookup use SIP user variants.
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

/**
 * Values are fixed at construction, and unregisterFromProxyUseCase is kept as a Provider, so that
 * use case is resolved only when a caller calls get().
 */
class ProdSipUserUseCaseAggregator(
    override val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
    override val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
    override val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase,
    override val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
    override val clearSipUserNotificationSubscriptionIdInDbUseCase: ClearSipUserNotificationSubscriptionIdInDbUseCase,
    override val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
    override val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
    override val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
    override val getSipUserPhonebookInfoUseCase: GetSipUserPhonebookInfoUseCase
) : SipUserUseCaseAggregator
