/*
 * Cancels all WorkManager work tagged scheduling_worker; the cancel runs only when the returned
 * Completable is subscribed, once per subscription.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import android.content.Context
import androidx.work.WorkManager
import io.reactivex.rxjava3.core.Completable

internal class CancelSchedulingWorkerHandler(
    private val context: Context
) : CancelSchedulingWorkerUseCase {

    override fun invoke(): Completable {
        return Completable.fromCallable {
            WorkManager.getInstance(context).cancelAllWorkByTag("scheduling_worker")
        }
    }
}
