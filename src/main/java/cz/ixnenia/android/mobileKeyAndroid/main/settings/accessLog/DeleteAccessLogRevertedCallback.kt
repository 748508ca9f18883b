/*
 * Defines a one-method listener whose callback() takes no arguments and returns nothing.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

interface DeleteAccessLogRevertedCallback {
    fun callback()
}
