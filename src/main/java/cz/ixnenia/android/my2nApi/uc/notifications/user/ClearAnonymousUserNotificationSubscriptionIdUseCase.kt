/*
 * Empty marker interface; it declares no members, so implementing it requires no methods.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

interface ClearAnonymousUserNotificationSubscriptionIdUseCase
