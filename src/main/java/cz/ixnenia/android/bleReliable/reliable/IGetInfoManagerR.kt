package cz.ixnenia.android.bleReliable.reliable

internal interface IGetInfoManagerR {

    fun getInfo(mac: String, deviceName: String?, isInPairing: Boolean, activated: Boolean)

}
