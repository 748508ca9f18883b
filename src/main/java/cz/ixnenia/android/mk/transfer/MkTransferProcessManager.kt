/*
 * Returns an RxJava Completable for the start step, given a Context.
 */
package cz.ixnenia.android.mk.transfer

import android.content.Context

import io.reactivex.rxjava3.core.Completable

interface MkTransferProcessManager {
    fun getStartCompletable(context: Context): Completable
}
