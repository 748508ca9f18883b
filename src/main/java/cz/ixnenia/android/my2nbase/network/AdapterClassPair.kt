/*
 * Pairs a Moshi JsonAdapter with the class it handles, sharing T.
 */
package cz.ixnenia.android.my2nbase.network

import com.squareup.moshi.JsonAdapter

data class AdapterClassPair<T>(
    val adapter: JsonAdapter<T>,
    val clazz: Class<T>
)
