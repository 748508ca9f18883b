/*
 * Self-typed contract that ApiProvider calls to decide whether its stored instance is stale.
 */
package cz.ixnenia.android.my2nbase.api.provider.schema

interface ComparatorSchema<T : ComparatorSchema<T>> {

    fun hasApiChanged(otherSchema: T): Boolean
}
