/*
 * Pairs a non-null response value with whether it came NEW or CACHED.
 */
package cz.ixnenia.android.my2nbase.type

data class CachedResponse<T: Any>(
    val response: T,
    val responseType: CachedResponseType
)
