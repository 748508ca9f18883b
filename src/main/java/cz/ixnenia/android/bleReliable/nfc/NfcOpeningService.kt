/*
 * Host card emulation service that answers an NFC reader's commands and reports door outcomes to
 * NfcNotificationCoordinator. The tag ID is read once in onCreate. Each command is first checked
 * against the keyguard. Its four-byte header then decides the reply: the select header gets a
 * welcome carrying the ID; the update header has its data compared with the ack and nak texts to
 * notify observers; anything else gets the nak bytes.
 */
package cz.ixnenia.android.bleReliable.nfc

import android.app.KeyguardManager
import android.content.Context
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.util.Log

import cz.ixnenia.android.bleReliable.facade.BleLogger

class NfcOpeningService : HostApduService() {
    /**
     * Empty until onCreate loads it from NfcPreferences; a later change to the stored ID is not
     * seen until the service is created again.
     */
    private var deviceIdString = ""

    private val ack = "hip.2nack-door-opened"
    private val nak = "hip.2nnak-door-opened"

    private val Select_file = byteArrayOf(0x00.toByte(), 0xa4.toByte(), 0x04.toByte(), 0x00.toByte())
    private val Update_record = byteArrayOf(0x00.toByte(), 0xdc.toByte(), 0x00.toByte(), 0x04.toByte())

    private fun getWelcomeMessage(): ByteArray {
        return ("hip.2n$deviceIdString").toByteArray()
    }

    private fun getNextMessage(): ByteArray {
        return (ack).toByteArray()
    }

    override fun onCreate() {
        Log.d(this::class.java.simpleName, "onCreate")
        super.onCreate()
        val context = applicationContext
        deviceIdString = NfcPreferences(context).getNfcTagId()
    }

    override fun processCommandApdu(apdu: ByteArray, extras: Bundle?): ByteArray {
        BleLogger.d(TAG, "processCommandApdu")
        BleLogger.d(TAG, apdu.contentToString())

        // While the screen is locked, every command is refused, even the select, and observers are
        // told before the nak reply goes out.
        val manager = getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isDisplayLocked = manager.isKeyguardLocked
        if (isDisplayLocked) {
            BleLogger.d(TAG, "NFC - display locked")
            NfcNotificationCoordinator.getInstance().openingNotAllowedWhenScreenIsLocked()
            return (nak).toByteArray()
        }

        if (selectAidApdu(apdu)) {
            return getWelcomeMessage()
        } else if (messageAck(apdu)) {
            BleLogger.i(TAG, "Received: " + apdu.toString(Charsets.UTF_8))
            // Data that matches neither text notifies nobody, but the reader still gets the ack
            // reply.
            if (getApduData(apdu).contentEquals((ack).toByteArray())) {
                NfcNotificationCoordinator.getInstance().doorSuccessfullyOpened()
            } else if (getApduData(apdu).contentEquals((nak).toByteArray())) {
                NfcNotificationCoordinator.getInstance().doorOpeningFailed()
            }
            return getNextMessage()
        } else {
            return (nak).toByteArray()
        }
    }

    /**
     * Only logs the reason; no state is reset here.
     */
    override fun onDeactivated(reason: Int) {
        BleLogger.i(TAG, "Deactivated: " + reason)
    }

    //Select read aid command
    private fun selectAidApdu(apdu: ByteArray): Boolean {
        return getApduHeader(apdu).contentEquals(Select_file)
    }

    //Update record command
    private fun messageAck(apdu: ByteArray): Boolean {
        return getApduHeader(apdu).contentEquals(Update_record)
    }

    private fun getApduHeader(apdu: ByteArray): ByteArray {
        // A command shorter than four bytes gives an empty header, which matches neither constant
        // and so gets the nak reply.
        if (apdu.size < HEADER_LENGTH) {
            return ByteArray(0)
        }
        return apdu.copyOfRange(0, HEADER_LENGTH)
    }

    private fun getApduData(apdu: ByteArray): ByteArray {
        // Five or fewer bytes leaves nothing after the length byte.
        if (apdu.size <= 5) {
            return ByteArray(0)
        }
        // Byte 4 holds the data length, masked with 0xFF so it reads unsigned: 0x80 gives 128, not
        // -128. For a 10-byte command whose byte 4 is 5, the data is bytes 5 to 9; if byte 4 were
        // 6, 5 + 6 = 11 exceeds 10 and an empty array is returned.
        val apduLength: Int = apdu.get(4).toInt() and 0xFF
        if (5 + apduLength > apdu.size) {
            return ByteArray(0)
        }
        //return apdu starting from position 5 with length of apduLength
        return apdu.copyOfRange(5, 5 + apduLength)
    }

    companion object {
        private const val TAG = "NfcOpeningService"
        private const val HEADER_LENGTH = 4
    }
}
