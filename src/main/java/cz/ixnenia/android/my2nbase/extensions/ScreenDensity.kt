package cz.ixnenia.android.my2nbase.extensions

import android.content.Context
import android.util.DisplayMetrics

/**
 * Android screen density buckets, each with the value the API takes as its density query parameter.
 */
enum class ScreenDensity(val queryParameter: String) {
    LDPI("ldpi"),
    MDPI("mdpi"),
    HDPI("hdpi"),
    XHDPI("xhdpi"),
    XXHDPI("xxhdpi"),
    XXXHDPI("xxxhdpi")
}

/**
 * The density bucket of this context's display: the smallest bucket whose dpi is at least the display's.
 */
fun Context.getScreenDensity(): ScreenDensity {
    val densityDpi = resources.displayMetrics.densityDpi
    return when {
        densityDpi <= DisplayMetrics.DENSITY_LOW -> ScreenDensity.LDPI
        densityDpi <= DisplayMetrics.DENSITY_MEDIUM -> ScreenDensity.MDPI
        densityDpi <= DisplayMetrics.DENSITY_HIGH -> ScreenDensity.HDPI
        densityDpi <= DisplayMetrics.DENSITY_XHIGH -> ScreenDensity.XHDPI
        densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> ScreenDensity.XXHDPI
        else -> ScreenDensity.XXXHDPI
    }
}
