/*
 * Contract for fetching information about a device, given its MAC, name and two status flags.
 */
package cz.ixnenia.android.bleReliable.old

interface IGetInfoManager {
    fun getInfo(mac: String, name: String, pairingActive: Boolean, activated: Boolean)
}
