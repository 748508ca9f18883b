/*
 * Declares a single-method listener whose callback() takes no arguments and returns nothing.
 */
package cz.ixnenia.android.ble.util

interface TimeoutCallback {
    fun callback();
}
