/*
 * Contract for a cached reactive source whose caching is started and stopped explicitly.
 */
package cz.ixnenia.android.my2nbase.cache

interface RxCache<out T> {

    fun getCachedItem(): T

    fun startCaching()

    fun stopCaching()
}
