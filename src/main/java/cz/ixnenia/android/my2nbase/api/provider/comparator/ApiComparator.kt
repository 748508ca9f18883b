/*
 * Contract for deciding whether two configurations require a different API instance.
 */
package cz.ixnenia.android.my2nbase.api.provider.comparator

interface ApiComparator<in T: ApiComparator<T>> {

    fun hasApiChanged(other: T): Boolean
}
