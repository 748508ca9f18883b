/*
 * Contract that answers, asynchronously, whether transfer notifications are allowed.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import io.reactivex.rxjava3.core.Single

interface AreNotificationsEnabledUseCase {
    operator fun invoke(): Single<Boolean>
}
