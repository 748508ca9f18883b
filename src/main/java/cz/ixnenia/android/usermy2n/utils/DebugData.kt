package cz.ixnenia.android.usermy2n.utils

import android.os.Build
import com.squareup.moshi.JsonClass

/**
 * Model for retrieval of logging information about device
 */
@JsonClass(generateAdapter = true)
data class DebugData(
    val applicationName: String,

    val applicationVersion: String,

    val osVersion: String = "Android ${Build.VERSION.RELEASE}",

    val modelName: String = Build.MODEL,

    val manufacturer: String = Build.MANUFACTURER,
)
