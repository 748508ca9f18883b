/*
 * A single callback with no arguments and no result, which a listener implements to be notified.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

interface DeleteAccessLogRevertedCallback {
    fun callback()
}
