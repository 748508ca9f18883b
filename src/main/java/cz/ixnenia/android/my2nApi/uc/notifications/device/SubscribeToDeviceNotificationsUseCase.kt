/*
 * Contract for subscribing to device notifications with the given notify credentials and SIPS
 * flag; the result is a Single of Long.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import io.reactivex.rxjava3.core.Single

interface SubscribeToDeviceNotificationsUseCase {
    operator fun invoke(
        credentials: NotifyCredentials,
        sipsEnabled: Boolean
    ): Single<Long>
}
