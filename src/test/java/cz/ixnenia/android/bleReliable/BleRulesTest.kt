/*
 * Checks the SDK's wire rules without a live reader. It covers advertisement parsing by byte
 * layout and the framing of request and response messages with TLVs and CRC-16. It also covers the
 * legacy V1 reader and writer when a chunk is read or a write is refused, and the RSSI threshold
 * and running-estimate arithmetic. Each test calls the parsing or calculation entry point directly
 * and asserts the decoded fields or numbers.
 */
package cz.ixnenia.android.bleReliable

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.bleReliable.facade.RssiThreshold
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.old.io.BleReader
import cz.ixnenia.android.bleReliable.old.io.BleWriter
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataV1
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataV2
import cz.ixnenia.android.bleReliable.reliable.dto.UnknownAdvData
import cz.ixnenia.android.bleReliable.reliable.method.request.GetPubKeyRequest
import cz.ixnenia.android.bleReliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetPubKeyResponse
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import cz.ixnenia.android.bleReliable.shared.util.CrcUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BleRulesTest {

    @Test
    fun advertisementIsParsedByLayout() {
        // V2: tap + pairing flags, touch counter 3, counter 0x0102 little-endian, location hash
        val v2 = BleDeviceAdvDataR.parse(byteArrayOf(0x82.toByte(), 0x30, 0x02, 0x01, CrcUtil.getCrc8("loc")))
        assertTrue(v2 is BleDeviceAdvDataV2)
        // Flags from the first byte 0x82 come out as tap true, touch false and pairing true.
        assertEquals(listOf<Any>(true, false, true, 3.toShort(), 0x0102.toShort()),
            listOf(v2.tapRequired, v2.touchRequired, v2.isInPairing, v2.touchCounter, v2.counter))
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        val notInPairing = BleDeviceAdvDataR.parse(byteArrayOf(0x02, 0, 1, 0, CrcUtil.getCrc8("loc")))
        // For a reader that is not in pairing, visibility depends only on whether the last byte,
        // the location hash, is in the given set.
        assertTrue(notInPairing.shouldShowInDevices(setOf(CrcUtil.getCrc8("loc")), device))
        assertFalse(notInPairing.shouldShowInDevices(setOf(CrcUtil.getCrc8("other")), device))
        // V1 (exactly 4 bytes): bit0 touch, bit2 tap, bit3 pairing in byte 1
        val v1 = BleDeviceAdvDataR.parse(byteArrayOf(0, 0x0c, 5, 0))
        // 0x0c sets bits 2 and 3, giving tap and pairing without touch, and bytes 2 and 3 give the
        // counter 5.
        assertTrue(v1 is BleDeviceAdvDataV1 && v1.tapRequired && v1.isInPairing && !v1.touchRequired && v1.counter == 5.toShort())
        // anything shorter than 5 bytes (but 4) is unknown and never shown
        val unknown = BleDeviceAdvDataR.parse(byteArrayOf(1, 2, 3))
        assertTrue(unknown is UnknownAdvData)
        assertFalse(unknown.shouldShowInDevices(emptySet(), device))
    }

    @Test
    fun framesCarryTlvsAndCrc() {
        // standard check values of CRC-16/CCITT-FALSE and CRC-8
        assertEquals(0x29B1.toShort(), CrcUtil.calculateCrc16("123456789".toByteArray()))
        assertEquals(0xF4.toByte(), CrcUtil.getCrc8("123456789"))

        val tlv = Tlv.createTlv(6, byteArrayOf(1, 2, 3))
        // The asserted header equals 6 shl 10 or 3, so type 6 sits above a length of 3; tlvLength
        // 5 counts the 2 header bytes plus the 3 value bytes.
        assertEquals(listOf(0x1803.toShort(), 6.toByte(), 5.toShort()), listOf(tlv.header, tlv.type, tlv.tlvLength))

        val bytes = AppMessage.createMessage(GetPubKeyRequest(byteArrayOf(9, 8), byteArrayOf(7)), "mac", "name").getMessageBytes()
        // [cmd][0][len LE][KEY_ID tlv][AUTH_ID tlv][crc LE]
        assertArrayEquals(byteArrayOf(0x04, 0, 7, 0, 0x18, 0x02, 9, 8, 0x24, 0x01, 7), bytes.copyOfRange(0, 11))
        val crc = CrcUtil.calculateCrc16(bytes.copyOfRange(0, 11))
        // The CRC covers every byte before it, from the command byte to the last TLV, and is
        // appended low byte first.
        assertArrayEquals(byteArrayOf(crc.toByte(), (crc.toInt() shr 8).toByte()), bytes.copyOfRange(11, 13))

        // a reader's answer (0x84, STATUS OK, PUB_KEY) parses, with trailing padding ignored; a bad CRC is refused
        val answer = byteArrayOf(0x84.toByte(), 0, 7, 0, 0x00, 0x01, 0, 0x14, 0x02, 5, 6)
        val c = CrcUtil.calculateCrc16(answer)
        // The two trailing bytes sit beyond the announced length, so parsing must place the CRC by
        // the length field and not at the frame's end.
        val frame = answer + byteArrayOf(c.toByte(), (c.toInt() shr 8).toByte(), 0x55, 0x55)
        val response = AbsResponse.reconstructResponse(AppMessage.reconstructMessage(frame, "mac", "name")) as GetPubKeyResponse
        assertArrayEquals(byteArrayOf(5, 6), response.pubkey)
        // Index 6 is the STATUS value byte; changing it without recomputing the CRC makes the
        // check fail.
        frame[6] = 1
        assertThrows(RuntimeException::class.java) { AppMessage.reconstructMessage(frame, "mac", "name") }
    }

    @Test
    fun v1ReaderAssemblesAResponseOfExactlyOneChunk() {
        // the indication announces 122 bytes of TLVs: 128 with header and crc, read as one chunk
        val reader = BleReader(byteArrayOf(0x05, 0, 122, 0), false, null, null, ByteArray(16))
        val chunk = ByteArray(128) { it.toByte() }
        // Header 4 plus TLVs 122 plus CRC 2 equals 128, so this single chunk finishes the read,
        // and the data comes back unchanged, header and CRC included.
        reader.processReadData(chunk)
        assertTrue(reader.readingFinished())
        assertArrayEquals(chunk, reader.responseData())
    }

    @Test
    fun v1WriterDropsTheLinkWhenAChunkIsRefused() {
        // the stack refuses the write: no write callback will follow, so the exchange can only end by disconnecting
        val gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))
        // notifyConnection first marks the link connected, so the later assertFalse shows that the
        // writer itself disconnected; result 1 makes the shadow refuse the write.
        shadowOf(gatt).apply { notifyConnection("00:11:22:33:44:55"); setWriteCharacteristicResult(1) }
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("3bdddaeb-f551-4956-aa39-0ea489f443b8"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        }
        BleWriter(ByteArray(10), false, null, null, ByteArray(16)).write(gatt, service)
        assertFalse(shadowOf(gatt).isConnected)
    }

    @Test
    fun smartAlgorithmThresholds() {
        // With a minimum of -100 and a maximum of -50, DYNAMIC and CONVENIENCE both give -65 and
        // SECURE gives -60.
        assertEquals(-65, RssiThreshold.calculateLegacyThreshold(-100, -50, AlgorithmSettings.DYNAMIC))
        assertEquals(-65, RssiThreshold.calculateLegacyThreshold(-100, -50, AlgorithmSettings.CONVENIENCE))
        assertEquals(-60, RssiThreshold.calculateLegacyThreshold(-100, -50, AlgorithmSettings.SECURE))
        // ORIGINAL: midway between min and max capped at -65, or -90 when min and max are closer than 10
        assertEquals(-83, RssiThreshold.calculateLegacyThreshold(-100, -50, AlgorithmSettings.ORIGINAL))
        // -75 and -70 differ by 5, which is under 10, so the fixed -90 applies.
        assertEquals(-90, RssiThreshold.calculateLegacyThreshold(-75, -70, AlgorithmSettings.ORIGINAL))
        // the new algorithm's running estimate
        val variance = RssiThreshold.calculateRssiVariance(100.0)
        assertEquals(50.0, variance, 1e-9)
        // With these inputs the new mean -75 falls exactly halfway between the previous mean -80
        // and the reading -70.
        assertEquals(-75.0, RssiThreshold.calculateRssiMean(variance, -80.0, 100.0, -70), 1e-9)
    }
}
