/*
 * Declares a three-valued outcome type with no fields or behavior.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

enum class OpeningSuccessEnum {
    SUCCESS, NEUTRAL, FAIL
}
