/*
 * Plain device model with the same fields as a device table row; its lateinit strings throw if
 * they are read before assignment, including through toString.
 */
package cz.ixnenia.android.ble.repository.device.dto

class Device {
    lateinit var address: String
    lateinit var name: String
    lateinit var version: String
    var counter: Short = 0
    var activated: Boolean = false
    var show: Boolean = false
    lateinit var location: String

    override fun toString(): String {
        return "Device(address='$address', name='$name', version='$version', counter=$counter, activated=$activated, show=$show, location='$location')"
    }
}
