/*
 * Acts as an emulated NFC card that answers a door reader. Every command goes through
 * processCommandApdu. While the keyguard is locked, it posts a notification and replies nak. A
 * Select_file header gets a welcome message carrying the stored device id. An Update_record header
 * has its payload checked for ack or nak, which drives vibration, a sound and a Boolean on
 * NfcManager's subject. The id is read in onCreate, so it must run before commands arrive.
 */
package cz.ixnenia.android.mobile_key_android.nfc.service

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.nfc.NfcManager
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NotificationUtil
import java.io.IOException
import javax.inject.Inject

class MyHostApduService : HostApduService() {

    companion object {
        private const val TAG = "TAG"
        private const val HEADER_LENGTH = 4
    }

    @Inject
    lateinit var nfcManager: NfcManager

    @Inject
    lateinit var preferences: Preferences

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Injection is requested at construction, so preferences is set by the time onCreate calls
     * getDeviceUUID.
     */
    init {
        App.instance.component.inject(this)
    }

    /**
     * Filled in onCreate and appended to every welcome message.
     */
    private var deviceIdString = ""

    private val ack = "hip.2nack-door-opened"
    private val nak = "hip.2nnak-door-opened"
    private val Select_file =
        byteArrayOf(0x00.toByte(), 0xA4.toByte(), 0x04.toByte(), 0x00.toByte())
    private val Update_record =
        byteArrayOf(0x00.toByte(), 0xDC.toByte(), 0x00.toByte(), 0x04.toByte())

    /**
     * Generates the id once with NfcUtil.getFakeMAC and stores it in preferences, so later service
     * instances send the same value.
     */
    private fun getDeviceUUID(): String {
        if (preferences.fakeMac == null) {
            preferences.fakeMac = NfcUtil.getFakeMAC()
        }
        return preferences.fakeMac!!
    }

    private fun getWelcomeMessage(): ByteArray {
        return "hip.2n$deviceIdString".toByteArray()
    }

    private fun getNextMessage(): ByteArray {
        return ack.toByteArray()
    }

    override fun onCreate() {
        Log.d(javaClass.simpleName, "onCreate")
        super.onCreate()
        deviceIdString = getDeviceUUID()
    }

    override fun processCommandApdu(apdu: ByteArray, extras: Bundle?): ByteArray {
        Log.d(javaClass.simpleName, "processCommandApdu")
        Log.d(javaClass.simpleName, apdu.contentToString())
        val km = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The lock check runs first, so no command, not even the select, gets a normal reply while
        // the screen is locked.
        if (km.inKeyguardRestrictedInputMode()) {
            Log.d(javaClass.simpleName, "NFC - display locked")
            NotificationUtil.createNfcNotification(applicationContext)
            return nak.toByteArray()
        }
        if (selectAidApdu(apdu)) {
            return getWelcomeMessage()
        }
        if (messageAck(apdu)) {
            NotificationUtil.cancelNfcNotification(applicationContext)
            Log.i(TAG, "Received: " + String(apdu))
            // Any Update_record command gets the ack reply from getNextMessage, even when its
            // payload matches neither string. Only a matching payload vibrates, plays a sound and
            // publishes.
            if (getApduData(apdu).contentEquals(ack.toByteArray())) {
                (applicationContext.getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(2000)
                playSound(R.raw.access_granted)
                // true means the door opened and false means it was denied, as NfcManager's
                // subject expects.
                nfcManager.nfcOpenPublishSubject.onNext(true)
            } else if (getApduData(apdu).contentEquals(nak.toByteArray())) {
                nfcManager.nfcOpenPublishSubject.onNext(false)
                playSound(R.raw.access_denied)
            }
            return getNextMessage()
        }
        // Commands matching neither header get nak, including any command shorter than four bytes.
        return nak.toByteArray()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.i(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * Skips playback while an earlier sound is still playing, so two results close together do not
     * overlap. Otherwise it releases the old player and builds a new one from the raw resource.
     */
    private fun playSound(resid: Int) {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying)
                return
            val afd = resources.openRawResourceFd(resid)
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            try {
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            } finally {
                // Closed in finally, so the descriptor is not leaked whether or not setDataSource
                // throws.
                afd.close()
            }
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun selectAidApdu(apdu: ByteArray): Boolean {
        return getApduHeader(apdu).contentEquals(Select_file)
    }

    private fun messageAck(apdu: ByteArray): Boolean {
        return getApduHeader(apdu).contentEquals(Update_record)
    }

    private fun getApduHeader(apdu: ByteArray): ByteArray {
        // A short command yields an empty array, which equals neither header constant.
        if (apdu.size < HEADER_LENGTH) {
            return ByteArray(0)
        }
        val array = ByteArray(HEADER_LENGTH)
        for (i in 0 until HEADER_LENGTH) {
            array[i] = apdu[i]
        }
        return array
    }

    // The byte after the header holds the data length; the data follows it
    private fun getApduData(apdu: ByteArray): ByteArray {
        if (apdu.size <= HEADER_LENGTH) {
            return ByteArray(0)
        }
        // Masking reads the length as unsigned, so 0x80 gives 128, not -128.
        val dataLen = apdu[HEADER_LENGTH].toInt() and 0xFF
        // Example: a nine-byte command with length byte 4 needs 4+1+4=9 bytes and copies indices 5
        // to 8. A length byte of 5 would need 10 bytes and yields an empty array.
        if (HEADER_LENGTH + 1 + dataLen > apdu.size) {
            return ByteArray(0)
        }
        val data = ByteArray(dataLen)
        for (i in 0 until dataLen) {
            data[i] = apdu[HEADER_LENGTH + 1 + i]
        }
        return data
    }

    /**
     * Only logs; mediaPlayer and deviceIdString carry over to the next reader session.
     */
    override fun onDeactivated(reason: Int) {
        Log.i(TAG, "Deactivated: $reason")
    }
}
