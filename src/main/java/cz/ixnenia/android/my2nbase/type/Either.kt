/*
 * Sealed two-case result: fold calls lfn on a Left's value and rfn on a Right's value.
 */
package cz.ixnenia.android.my2nbase.type

sealed class Either<out L, out R> {

  fun <T> fold(lfn: (L) -> T, rfn: (R) -> T): T =
    when (this) {
      is cz.ixnenia.android.my2nbase.type.Left -> lfn(left)
      is cz.ixnenia.android.my2nbase.type.Right -> rfn(right)
    }
}
