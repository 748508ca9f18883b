/*
 * Requests info for a device by MAC, given its name, pairing and activation flags.
 */
package cz.ixnenia.android.ble_reliable.reliable

internal interface IGetInfoManagerR {

    fun getInfo(
        mac: String,
        deviceName: String,
        isInPairing: Boolean,
        activated: Boolean
    )

}
