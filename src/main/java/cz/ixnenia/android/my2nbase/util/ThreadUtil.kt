/*
 * Runs a block on the RxJava IO scheduler and returns at once; nothing waits for the result, and
 * any thrown error is only logged with its message.
 */
package cz.ixnenia.android.my2nbase.util

import android.annotation.SuppressLint
import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

private const val TAG = "ThreadUtil"

@SuppressLint("CheckResult")
fun performOnIOThread(func: () -> Unit) {
    Completable.fromCallable(func)
        .subscribeOn(Schedulers.io())
        .subscribe({}, { Log.e(TAG, it.localizedMessage) })
}
