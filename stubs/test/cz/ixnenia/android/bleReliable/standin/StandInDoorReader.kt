/*
 * A door reader played inside Robolectric's Bluetooth shadows: scans receive its advertisement,
 * and each connection to its MAC gets a GATT session that decodes the app's writes and answers
 * with indications. In several places it is looser than a BLE peripheral. Advertisements reach
 * every running scan without any filtering. Indications go out without the client having enabled
 * them and without waiting for each confirmation. Chunks are 128 bytes whatever ATT MTU was
 * negotiated.
 */
package cz.ixnenia.android.bleReliable.standin

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import cz.ixnenia.android.bleReliable.shared.util.CrcUtil
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for a door reader with the V2 ("reliable") BLE protocol (see shared/notes/ble-protocol.txt).
 * It advertises to the scans the app starts on Robolectric's BluetoothLeScanner shadow and, when the app
 * connects, plays the GATT peer behind Robolectric's BluetoothGatt shadow: it exposes the reader's service,
 * receives the app's writes, and answers with indications computed from what it was sent: framing and CRC,
 * RSA-1024 START_SECURE with its own device and location keys, the AES-128/CBC session, GET_INFO /
 * GET_PUB_KEY / GET_CREDENTIALS (its PIN) for pairing, CREDENTIALS_INFO / PHONE_INFO / IDENTIFY and NOTIFY for
 * opening, an optional PIN prompt during opening, and the error statuses.
 */
class StandInDoorReader(
    private val context: Context,
    val mac: String,
    val name: String,
    val locationId: String,
    var pin: String,
) {
    var inPairing = false
    var tapRequired = true
    var touchRequired = false
    var counter: Short = 1
    var rssi = -50
    /** When true, an IDENTIFY by auth id is answered with a PIN prompt (AUTH_CONTINUE + CREDENTIAL PIN). */
    var pinRequiredToOpen = false
    /** When false, connection attempts are never completed (the link never comes up). */
    var acceptsConnections = true

    /** Method codes of the requests received, in order. */
    val requests = mutableListOf<Int>()
    var doorOpenings = 0
        private set
    var phoneInfo: Map<Int, String> = emptyMap()
        private set

    private val deviceKeyId = byteArrayOf(0x0d, 0x01)
    private val locationKeyId = byteArrayOf(0x1c, 0x02)
    private val deviceKeys = rsa1024()
    private val locationKeys = rsa1024()
    private val authId = ByteArray(16).also { SecureRandom().nextBytes(it) }
    private val main = Handler(Looper.getMainLooper())

    private val adapter get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** Makes the reader answer connections to its MAC. */
    fun install(): StandInDoorReader {
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> onNewConnection(gatt) }
        return this
    }

    /** One advertisement, delivered to every scan the app has running. */
    fun advertise() {
        val scanner = adapter.bluetoothLeScanner
        val record = ScanRecord.parseFromBytes(advertisingBytes())
        val result = ScanResult(adapter.getRemoteDevice(mac), record, rssi, System.nanoTime())
        // Every registered callback gets the result with CALLBACK_TYPE_ALL_MATCHES, whatever
        // ScanFilter list or callback type the scan was started with, whereas Android's scanner
        // passes on only results that match the scan's filters.
        shadowOf(scanner).scanCallbacks.toList().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** [flags][touchCounter<<4][counter LE][crc8(locationId)] */
    fun advPayload(): ByteArray = byteArrayOf(
        ((if (touchRequired) 1 else 0) or (if (tapRequired) 2 else 0) or (if (inPairing) 0x80 else 0)).toByte(),
        0,
        (counter.toInt() and 0xff).toByte(), (counter.toInt() shr 8).toByte(),
        CrcUtil.getCrc8(locationId)
    )

    private fun advertisingBytes(): ByteArray {
        val uuid = ByteBuffer.allocate(16).putLong(SERVICE.mostSignificantBits).putLong(SERVICE.leastSignificantBits).array().reversedArray()
        val manufacturer = byteArrayOf(0x5d, 0x02) + advPayload()
        return byteArrayOf(2, 1, 6) + byteArrayOf(17, 7) + uuid + byteArrayOf((manufacturer.size + 1).toByte(), 0xff.toByte()) + manufacturer
    }

    private fun onNewConnection(gatt: BluetoothGatt) {
        val shadowGatt = shadowOf(gatt)
        val session = Session(gatt, shadowGatt.gattCallback)
        shadowGatt.setGattCallback(session)
        shadowGatt.addDiscoverableService(session.service)
        shadowGatt.setRssi(rssi)
        if (acceptsConnections) main.post { shadowGatt.notifyConnection(mac) }
    }

    /** One GATT connection: the peer side of the app's callback. */
    private inner class Session(private val gatt: BluetoothGatt, private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(characteristic(MTOIC_CMD, BluetoothGattCharacteristic.PROPERTY_WRITE))
            addCharacteristic(characteristic(MTOIC_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE))
            addCharacteristic(characteristic(ICTOM_CMD, BluetoothGattCharacteristic.PROPERTY_INDICATE))
            addCharacteristic(characteristic(ICTOM_DATA, BluetoothGattCharacteristic.PROPERTY_INDICATE))
            addCharacteristic(characteristic(ICTOM_ADV, BluetoothGattCharacteristic.PROPERTY_READ).apply {
                value = byteArrayOf(0, 0) + advPayload()
            })
        }
        private var tail = ByteArray(0)
        private var clientRandom: ByteArray? = null
        private var serverRandom: ByteArray? = null
        private var secured = false
        private var ivIn = ByteArray(16)
        private var ivOut = ByteArray(16)

        private fun characteristic(uuid: UUID, property: Int) =
            BluetoothGattCharacteristic(uuid, property, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
            }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        /**
         * Descriptor writes are passed straight to the app's callback and not recorded.
         * Indications from send() therefore go out whether or not the app enabled them in the
         * CCCD, unlike a BLE server, which indicates only after the client has enabled
         * indications.
         */
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
        @Deprecated("") override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(gatt, characteristic, status)
        /**
         * The app always gets the reader's rssi field, which changes only when a test assigns it,
         * whereas a real link reports a measured signal strength.
         */
        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) = app.onReadRemoteRssi(gatt, this@StandInDoorReader.rssi, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // taken before the app is told, as the app writes the next chunk from within the callback
            val chunk = characteristic.value.copyOf()
            if (characteristic.uuid == MTOIC_DATA) {
                tail = chunk
            } else if (characteristic.uuid == MTOIC_CMD) {
                val message = chunk + tail
                tail = ByteArray(0)
                main.post { receive(message) }
            }
            app.onCharacteristicWrite(gatt, characteristic, status)
        }

        private fun receive(received: ByteArray) {
            var frame = received
            if (secured) {
                frame = aes(Cipher.DECRYPT_MODE, key("dec-734296137"), ivIn, received)
                ivIn = received.copyOfRange(received.size - 16, received.size)
            }
            val buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
            val cmd = buffer.get().toInt() and 0xff
            buffer.get()
            val length = buffer.short.toInt()
            val tlvBytes = ByteArray(length).also { buffer.get(it) }
            val crc = buffer.short
            if (crc != CrcUtil.calculateCrc16(frame.copyOfRange(0, 4 + length))) return
            val tlvs = HashMap<Int, ByteArray>()
            val tlvBuffer = ByteBuffer.wrap(tlvBytes)
            while (tlvBuffer.hasRemaining()) {
                val header = tlvBuffer.short.toInt() and 0xffff
                tlvs[header shr 10] = ByteArray(header and 0x3ff).also { tlvBuffer.get(it) }
            }
            requests.add(cmd)
            answer(cmd, tlvs)
        }

        private fun answer(cmd: Int, tlvs: Map<Int, ByteArray>) {
            when (cmd) {
                GET_INFO -> send(0x81, STATUS to byteArrayOf(OK), KEY_ID to deviceKeyId, LOCATION to locationId.toByteArray(),
                    NAME to name.toByteArray(), VERSION to "2.0".toByteArray(), COUNTER to ByteBuffer.allocate(2).putShort(counter).array())
                GET_PUB_KEY -> keysFor(tlvs[KEY_ID])?.let { send(0x84, STATUS to byteArrayOf(OK), PUB_KEY to it.public.encoded) }
                    ?: send(0x84, STATUS to byteArrayOf(INVALID_KEYID))
                START_SECURE -> startSecure(tlvs)
                GET_CREDENTIALS -> when {
                    !secured -> send(0x85, STATUS to byteArrayOf(NOT_SECURED))
                    String(tlvs[PIN] ?: ByteArray(0)) != pin -> send(0x85, STATUS to byteArrayOf(INVALID_PIN))
                    else -> send(0x85, STATUS to byteArrayOf(OK), KEY_ID to locationKeyId, PUB_KEY to locationKeys.public.encoded, AUTH_ID to authId)
                }
                CREDENTIALS_INFO -> send(0x89, STATUS to byteArrayOf(if (tlvs[AUTH_ID].contentEquals(authId)) OK else INVALID_AUTHID))
                PHONE_INFO -> {
                    phoneInfo = tlvs.mapValues { String(it.value) }
                    send(0x88, STATUS to byteArrayOf(OK))
                }
                IDENTIFY -> identify(tlvs)
            }
        }

        private fun startSecure(tlvs: Map<Int, ByteArray>) {
            val keys = keysFor(tlvs[KEY_ID]) ?: return send(0x82, STATUS to byteArrayOf(INVALID_KEYID))
            val secret = Cipher.getInstance("RSA/ECB/PKCS1Padding").run {
                init(Cipher.DECRYPT_MODE, keys.private)
                doFinal(tlvs[SECRET])
            }
            val random = secret.copyOfRange(0, 16)
            if (!secret.copyOfRange(16, 32).contentEquals(first16Sha1(random + "int-410424226".toByteArray()))) {
                return send(0x82, STATUS to byteArrayOf(INVALID_SECRET))
            }
            clientRandom = random
            serverRandom = ByteArray(16).also { SecureRandom().nextBytes(it) }
            send(0x82, STATUS to byteArrayOf(OK), RANDOM to serverRandom!!)
            secured = true
        }

        private fun identify(tlvs: Map<Int, ByteArray>) {
            if (!secured) return send(0x83, STATUS to byteArrayOf(NOT_SECURED))
            val byAuthId = tlvs[AUTH_ID]
            if (byAuthId != null && !byAuthId.contentEquals(authId)) return send(0x83, STATUS to byteArrayOf(INVALID_AUTHID))
            send(0x83, STATUS to byteArrayOf(OK))
            when {
                byAuthId != null && pinRequiredToOpen -> send(NOTIFY, EVENT to byteArrayOf(AUTH_CONTINUE), CREDENTIAL to byteArrayOf(CREDENTIAL_PIN))
                byAuthId == null && String(tlvs[PIN] ?: ByteArray(0)) != pin ->
                    send(NOTIFY, EVENT to byteArrayOf(AUTH_FAILED), REASON to byteArrayOf(REASON_INVALID_PIN))
                else -> {
                    doorOpenings++
                    send(NOTIFY, EVENT to byteArrayOf(DOOR_OPENED))
                }
            }
        }

        private fun send(cmd: Int, vararg tlvs: Pair<Int, ByteArray>) {
            val body = tlvs.fold(ByteArray(0)) { acc, (type, value) ->
                acc + ByteBuffer.allocate(2).putShort(((type shl 10) or value.size).toShort()).array() + value
            }
            val head = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).put(cmd.toByte()).put(0).putShort(body.size.toShort()).array() + body
            var frame = head + ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(CrcUtil.calculateCrc16(head)).array()
            if (secured) {
                frame = aes(Cipher.ENCRYPT_MODE, key("enc-857580743"), ivOut, frame + ByteArray((16 - frame.size % 16) % 16))
                ivOut = frame.copyOfRange(frame.size - 16, frame.size)
            }
            // Chunks are 128 bytes whatever ATT MTU was negotiated, while a BLE indication carries
            // at most MTU minus 3 bytes (20 with the default MTU of 23).
            val chunks = frame.toList().chunked(128).map { it.toByteArray() }
            // tail chunks first, in reverse order, on ICTOM_DATA; the head last on ICTOM_CMD, which completes the message
            chunks.indices.reversed().forEach { i -> indicate(if (i == 0) ICTOM_CMD else ICTOM_DATA, chunks[i]) }
        }

        @Suppress("DEPRECATION")
        private fun indicate(uuid: UUID, value: ByteArray) {
            val characteristic = service.getCharacteristic(uuid)
            characteristic.value = value
            // The app's callback runs at once, inside this call, and the next indication follows
            // with no confirmation in between, whereas a BLE server must wait for the client to
            // confirm one indication before it sends the next.
            app.onCharacteristicChanged(gatt, characteristic)
        }

        private fun key(label: String) = first16Sha1(clientRandom!! + serverRandom!! + label.toByteArray())
    }

    private fun keysFor(keyId: ByteArray?): KeyPair? = when {
        keyId.contentEquals(deviceKeyId) -> deviceKeys
        keyId.contentEquals(locationKeyId) -> locationKeys
        else -> null
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")
        private val MTOIC_CMD = UUID.fromString("7dd54278-e9df-4786-88ed-796acb5be27f")
        private val MTOIC_DATA = UUID.fromString("8cc12125-0e0d-4093-9112-9ce4ee56a832")
        private val ICTOM_CMD = UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")
        private val ICTOM_DATA = UUID.fromString("d3a7fd18-60d1-4249-98fd-c8373373c3d1")
        private val ICTOM_ADV = UUID.fromString("d533f5ea-7f7f-4f97-ae05-8429be8cd301")
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        const val GET_INFO = 0x01
        const val START_SECURE = 0x02
        const val IDENTIFY = 0x03
        const val GET_PUB_KEY = 0x04
        const val GET_CREDENTIALS = 0x05
        const val PHONE_INFO = 0x08
        const val CREDENTIALS_INFO = 0x09
        private const val NOTIFY = 0x40

        private const val STATUS = 0
        private const val EVENT = 1
        private const val VERSION = 2
        private const val LOCATION = 3
        private const val NAME = 4
        private const val PUB_KEY = 5
        private const val KEY_ID = 6
        private const val RANDOM = 7
        private const val PIN = 8
        private const val AUTH_ID = 9
        private const val SECRET = 0x0a
        private const val COUNTER = 0x0d
        private const val REASON = 0x11
        private const val CREDENTIAL = 0x12

        private const val OK: Byte = 0
        private const val NOT_SECURED: Byte = 0x04
        private const val INVALID_KEYID: Byte = 0x07
        private const val INVALID_SECRET: Byte = 0x08
        private const val INVALID_PIN: Byte = 0x0a
        private const val INVALID_AUTHID: Byte = 0x0c
        private const val AUTH_FAILED: Byte = 1
        private const val AUTH_CONTINUE: Byte = 2
        private const val DOOR_OPENED: Byte = 4
        private const val CREDENTIAL_PIN: Byte = 1
        private const val REASON_INVALID_PIN: Byte = 0x02

        private fun rsa1024(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

        private fun first16Sha1(data: ByteArray) = MessageDigest.getInstance("SHA-1").digest(data).copyOfRange(0, 16)

        private fun aes(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/CBC/NoPadding").run {
                init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
                doFinal(data)
            }
    }
}
