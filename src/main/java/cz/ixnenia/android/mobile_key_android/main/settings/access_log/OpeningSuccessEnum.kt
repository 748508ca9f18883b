/*
 * A plain three-valued outcome classification that carries no fields or methods.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

enum class OpeningSuccessEnum {
    SUCCESS,
    NEUTRAL,
    FAIL
}
