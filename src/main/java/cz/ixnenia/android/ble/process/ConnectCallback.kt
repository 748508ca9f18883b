/*
 * Hook called once the GATT link reports connected, before service discovery starts.
 */
package cz.ixnenia.android.ble.process

interface ConnectCallback {
    fun callback()
}
