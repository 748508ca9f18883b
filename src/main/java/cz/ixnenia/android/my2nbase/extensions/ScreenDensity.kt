package cz.ixnenia.android.my2nbase.extensions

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

