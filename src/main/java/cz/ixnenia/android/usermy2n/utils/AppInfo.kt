package cz.ixnenia.android.usermy2n.utils

import com.squareup.moshi.JsonClass

/**
 * Name and version of the app that uses the SDK, sent with notification subscriptions.
 */
@JsonClass(generateAdapter = true)
data class AppInfo(
    val name: String,
    val version: String,
)
