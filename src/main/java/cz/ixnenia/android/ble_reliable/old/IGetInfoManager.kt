/*
 * Contract taking a device MAC, a name and two boolean status flags.
 */
package cz.ixnenia.android.ble_reliable.old

interface IGetInfoManager {
    fun getInfo(mac: String,
                name: String,
                pairingActive: Boolean,
                activated: Boolean)
}
