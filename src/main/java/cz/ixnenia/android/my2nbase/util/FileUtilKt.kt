/*
 * Builds a Completable that deletes the file at path, if it exists, only when subscribed.
 */
@file:JvmName("FileUtilKt")

package cz.ixnenia.android.my2nbase.util

import io.reactivex.rxjava3.core.Completable
import java.io.File

fun getDeleteFileOnPathCompletable(path: String): Completable = Completable.fromCallable {
  val file = File(path)
  if (file.exists()) {
    file.delete()
  }
}
