/*
 * Receives whether the process finished and whether the closing status was a communication error.
 */
package cz.ixnenia.android.ble.process

interface DisconnectCallback {
    fun callback(success: Boolean, communicationError: Boolean)
}
