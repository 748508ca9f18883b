/*
 * Ties a releasable resource to one device MAC for bulk disposal.
 */
package cz.ixnenia.android.bleReliable.shared.util

interface BagDisposable {
    val mac: String
    fun disposeDisposables()
}
