/*
 * map transforms the wrapped response through mapper but keeps its original NEW or CACHED type.
 */
@file:JvmName("CachedResponseKt")

package cz.ixnenia.android.my2nbase.type

fun <T: Any, U: Any> CachedResponse<T>.map(mapper: (T) -> U): CachedResponse<U> =
  CachedResponse(response = mapper(response), responseType = responseType)
