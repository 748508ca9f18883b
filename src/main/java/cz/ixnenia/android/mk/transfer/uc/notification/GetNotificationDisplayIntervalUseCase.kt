/*
 * Contract for obtaining the notification display interval as a single asynchronous value.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

interface GetNotificationDisplayIntervalUseCase {
    operator fun invoke(): Single<NotificationDisplayInterval>

    /**
     * The amount has no fixed unit, so it must be read together with timeUnit.
     */
    data class NotificationDisplayInterval(
        val interval: Long,
        val timeUnit: TimeUnit
    )
}
