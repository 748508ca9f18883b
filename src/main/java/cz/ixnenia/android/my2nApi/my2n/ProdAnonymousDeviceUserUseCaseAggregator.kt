/*
 * Gives the production implementation of AnonymousDeviceUserUseCaseAggregator by keeping the use
 * case objects it is constructed with and returning them unchanged through the interface
 * properties. It adds no logic of its own, so what callers see is entirely the behaviour of the
 * injected objects.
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

/**
 * Every constructor parameter is an override val, so each read returns the same object that was
 * passed in; unregisterFromProxyUseCase stays a Provider, and callers must call get() on it to
 * reach the use case.
 */
class ProdAnonymousDeviceUserUseCaseAggregator(
    override val observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
    override val observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
    override val getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase,
    override val updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
    override val clearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase: ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase,
    override val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
    override val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
    override val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
    override val getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase
) : AnonymousDeviceUserUseCaseAggregator
