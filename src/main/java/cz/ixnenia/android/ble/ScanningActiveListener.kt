/*
 * Callback through which scanning managers pass the current scanning-active flag.
 */
package cz.ixnenia.android.ble

interface ScanningActiveListener {

    fun scanningActiveChanged(scanningActive : Boolean);

}
