@file:JvmName("CollectionUtilKt")

package cz.ixnenia.android.my2nbase.util

import android.util.Log
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

private const val TAG = "CollectionUtil"

@JvmOverloads
fun <T> Iterable<T>.serializeIterable(
  outputFunction: (T) -> String,
  delimiter: String = ", "
): String {
  // Each element gets a trailing delimiter that is trimmed once at the end: [1, 2] gives "1, 2",
  // and an empty iterable gives "".
  var output = ""
  for (elem in this) {
    output += outputFunction(elem) + delimiter
  }
  return output.removeSuffix(delimiter)
}

fun <T> areListsIdentical(list1: List<T>, list2: List<T>): Boolean {
  val startTime = System.currentTimeMillis()
  // Different sizes return early, without logging a duration.
  if (list1.size != list2.size) return false
  // Element counts are compared to make the comparison O(L) instead of O(L*L) (L = list size)
  val counts1 = list1.groupingBy { it }.eachCount()
  val counts2 = list2.groupingBy { it }.eachCount()
  val retval = counts1 == counts2
  val duration = System.currentTimeMillis() - startTime
  Log.d(TAG, "List comparison took $duration ms. List are identical: $retval")
  return retval
}

/**
 * Runs the comparison on the computation scheduler instead of the subscriber's thread.
 */
fun <T> getAreListsIdenticalSingle(list1: List<T>, list2: List<T>): Single<Boolean> =
  Single.fromCallable { areListsIdentical(list1, list2) }
    .subscribeOn(Schedulers.computation())

/**
 * Returns the indices of roughly evenly distributed elements of the list.
 * For more than one element, the first and last element are always included.
 */
fun <T> List<T>.getEvenlyDistributedElementIndices(elemCount: Int): List<Int> {
  // Asking for at least as many as exist returns every index: size 3, elemCount 5 gives [0, 1, 2].
  if (elemCount >= this.size) return (0 until this.size).map { it }
  if (elemCount == 0) return emptyList()
  if (elemCount == 1) return listOf(this.size - 1)

  // Example: size 10, elemCount 4 gives delta 8/3 ≈ 2.67 and indices [0, 2, 5, 9].
  val delta = (this.size - 2).toDouble() / (elemCount - 1)
  val list: MutableList<Int> = mutableListOf()
  list.add(0)
  for (i in 1 until elemCount - 1) {
    list.add((i*delta).toInt())
  }
  list.add(this.size - 1)
  return list
}
