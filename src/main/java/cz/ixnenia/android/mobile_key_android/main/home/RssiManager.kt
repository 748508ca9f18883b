/*
 * Declares a contract for converting an RSSI reading into a Float percentage.
 */
package cz.ixnenia.android.mobile_key_android.main.home

interface RssiManager {
    fun calculatePercentage(rssi: Int): Float
}
