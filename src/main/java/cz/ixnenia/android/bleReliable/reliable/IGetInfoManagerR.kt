/*
 * Requests device information by MAC and name, with pairing and activation flags.
 */
package cz.ixnenia.android.bleReliable.reliable

interface IGetInfoManagerR {

    fun getInfo(mac: String, deviceName: String, isInPairing: Boolean, activated: Boolean)

}
