/*
 * When the returned Completable is subscribed, cancels all WorkManager work tagged
 * notification_worker.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.content.Context

import androidx.work.WorkManager

import io.reactivex.rxjava3.core.Completable

internal class CancelNotificationWorkerHandler(
    private val context: Context,
) : CancelNotificationWorkerUseCase {
    override fun invoke(): Completable = Completable.fromCallable {
        val workManager = WorkManager.getInstance(context)
        // This cancels every queued or running request with that tag, and the returned Operation
        // is not awaited, so completion means only that the request was issued.
        workManager.cancelAllWorkByTag("notification_worker")
    }
}
