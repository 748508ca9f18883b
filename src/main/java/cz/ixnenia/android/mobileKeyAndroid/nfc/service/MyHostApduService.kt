/*
 * Emulates an NFC card so that a reader can report whether a door opened. A SELECT command is
 * answered with a welcome message that carries a device ID stored in preferences. An UPDATE RECORD
 * command whose payload is the ack text triggers vibration, a granted sound and a true event on
 * the shared NfcManager subject. A nak payload sends false and plays a denied sound. While the
 * keyguard is locked, every command gets the nak reply and a notification instead.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc.service

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.os.Vibrator
import android.util.Log

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NotificationUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import javax.inject.Inject

@AndroidEntryPoint(HostApduService::class)
class MyHostApduService : Hilt_MyHostApduService() {

    /**
     * One player is kept between calls, so only one sound plays at a time.
     */
    private var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var nfcManager: NfcManager

    @Inject
    lateinit var preferences: Preferences

    /**
     * Stays empty until onCreate fills it. It forms the tail of the welcome message.
     */
    private var deviceIdString = ""
    /**
     * Both texts share the "hip.2n" prefix. The ack text is the expected payload for an opened
     * door, and it is also the reply to every UPDATE RECORD command.
     */
    private val ack = "hip.2n" + "ack-door-opened"
    private val nak = "hip.2n" + "nak-door-opened"
    /**
     * ISO 7816-4 headers (CLA, INS, P1, P2): SELECT by name, and UPDATE RECORD. Only the first
     * four bytes of a command are compared with them.
     */
    private val selectFile = byteArrayOf(0, 0xA4.toByte(), 0x04, 0x00)
    private val updateRecord = byteArrayOf(0, 0xDC.toByte(), 0x00, 0x04)


    companion object {
        private const val HEADER_LENGTH = 4
        private const val TAG = "TAG"
    }

    /**
     * The ID is generated once and saved in preferences, so it stays the same across service
     * restarts.
     */
    private fun getDeviceUUID(): String {
        if (preferences.fakeMac == null) {
            preferences.fakeMac = NfcUtil.getFakeMAC()
        }

        return preferences.fakeMac!!
    }

    /**
     * Kotlin's toByteArray encodes as UTF-8, so the message is the prefix bytes followed by the ID
     * bytes.
     */
    private fun getWelcomeMessage() = ("hip.2n$deviceIdString").toByteArray()
    private fun getNextMessage() = ack.toByteArray()

    override fun onCreate() {
        Log.d(javaClass.simpleName, "onCreate")
        super.onCreate()
        // This must follow super.onCreate, because Hilt injects preferences there, and reading the
        // lateinit field earlier would throw.
        deviceIdString = getDeviceUUID()
    }

    override fun processCommandApdu(apdu: ByteArray, extras: Bundle?): ByteArray? {
        Log.d(javaClass.simpleName, "processCommandApdu")
        Log.d(javaClass.simpleName, apdu.contentToString())

        val keyguardManager: KeyguardManager =
            applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The lock check comes before any parsing, so a locked phone never opens anything.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            Log.d(javaClass.simpleName, "NFC - display locked")

            NotificationUtil.createNfcNotification(applicationContext)

            return nak.toByteArray()
        }

        // For example, 00 A4 04 00 … gets the welcome reply, and 00 DC 00 04 … gets the ack
        // branch. Anything else, including commands shorter than four bytes, gets nak.
        return if (selectAidApdu(apdu)) {
            getWelcomeMessage()
        } else {
            if (messageAck(apdu)) {
                NotificationUtil.cancelNfcNotification(applicationContext)

                Log.i(TAG, "Received: " + String(apdu))

                if (getApduData(apdu).contentEquals(ack.toByteArray())) {
                    val vibrator: Vibrator =
                        applicationContext.getSystemService(
                            Context.VIBRATOR_SERVICE
                        ) as Vibrator
                    // The vibration lasts 2000 milliseconds.
                    vibrator.vibrate(2000)

                    playSound(R.raw.access_granted)
                    nfcManager.nfcOpenPublishSubject.onNext(true)
                } else if (getApduData(apdu).contentEquals(nak.toByteArray())) {
                    nfcManager.nfcOpenPublishSubject.onNext(false)
                    playSound(R.raw.access_denied)
                }

                // ack is returned whatever the payload was, even if it matched neither text.
                getNextMessage()
            } else {
                nak.toByteArray()
            }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.i(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * If a sound is still playing, the new one is skipped. Otherwise the old player is released
     * and a new one reads the raw resource at its offset and length. Each listed exception is
     * printed and swallowed.
     */
    private fun playSound(resid: Int) {
        try {
            resources.openRawResourceFd(resid).use { descriptor ->

            if (mediaPlayer == null || mediaPlayer?.isPlaying == false) {

                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.declaredLength
                )

                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
            }
            }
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
        return getApduHeader(apdu).contentEquals(selectFile)
    }

    private fun messageAck(apdu: ByteArray): Boolean {
        return getApduHeader(apdu).contentEquals(updateRecord)
    }

    private fun getApduHeader(apdu: ByteArray): ByteArray {
        if (apdu.size < HEADER_LENGTH) {
            // An empty header never equals a four-byte pattern, so short commands fall through to
            // nak.
            return ByteArray(0)
        }
        val result: ByteArray = ByteArray(HEADER_LENGTH)
        for (i in 0 until HEADER_LENGTH) {
            result[i] = apdu[i]
        }
        return result
    }

    // The byte after the header holds the data length; the data follows it.
    private fun getApduData(apdu: ByteArray): ByteArray {
        if (apdu.size <= HEADER_LENGTH) {
            return ByteArray(0)
        }
        // The byte is read as unsigned, so 0x80 gives 128 rather than -128.
        val length = apdu[HEADER_LENGTH].toInt() and 0xFF
        // Data fills indices 5 to 4+length, so length may be at most size minus 5. For a 8-byte
        // command the limit is 3, and a declared length of 5 yields an empty array.
        if (length > apdu.size - HEADER_LENGTH - 1) {
            return ByteArray(0)
        }
        val result: ByteArray = ByteArray(length)
        for (i in 0 until length) {
            result[i] = apdu[HEADER_LENGTH + 1 + i]
        }
        return result
    }

    /**
     * Deactivation is only logged, and no state is reset.
     */
    override fun onDeactivated(reason: Int) {
        Log.i(TAG, "Deactivated: $reason")
    }
}
