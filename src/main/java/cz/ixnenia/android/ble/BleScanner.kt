/*
 * Scans for BLE advertisers carrying one fixed service UUID and turns each result into a
 * BleDevice. createScanningCallback only builds the scan Observable, and scanning runs while that
 * Observable is subscribed. With all-matches callbacks, every advertisement is reported, not only
 * the first one per device. createDevice parses the first manufacturer data entry and scales the
 * RSSI between the device's own minRssi and MAX_RSSI.
 */
package cz.ixnenia.android.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.ParcelUuid
import android.util.SparseArray
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import cz.ixnenia.android.ble.constant.Constants.MAX_RSSI
import io.reactivex.Observable

/**
 * BLE scanner.
 * Filters devices by service UUID and returns Observable<ScanResult>.
 */
class BleScanner constructor(context: Context) {

    private val rxBleClient: RxBleClient = RxBleClient.create(context)

    /**
     * Starts scanning with the given scan mode.
     */
    fun createScanningCallback(scanMode: Int): Observable<ScanResult> =

            rxBleClient.scanBleDevices(
                    ScanSettings.Builder()
                            .setScanMode(scanMode)
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                            .build(),
                    ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))
                            .build()
            )

    companion object {

        fun createDevice(
                device: BluetoothDevice,
                manufacturerData: SparseArray<ByteArray>,
                rssi: Int
        ): BleDevice {
            // Only the first manufacturer-specific entry is read, whatever its company ID key.
            val adr = manufacturerData[manufacturerData.keyAt(0)]
            val advData = BleDeviceAdvData.parse(adr)
            return BleDevice().apply {
                this.device = device
                this.advData = advData
                this.rssi = rssi
                // The lower bound comes from the device's advertised minRssi, so each device has
                // its own scale; a failed parse makes that bound 0.
                this.rssiPercentage = toPercentage(advData.minRssi, MAX_RSSI, rssi)
            }
        }

        // Maps value linearly from [min, max] to [0, 100], clamped at both ends; for example, min
        // -90, max -30 and value -60 give 30 / 60 * 100 = 50.
        private fun toPercentage(min: Int, max: Int, value: Int): Float {
            return when {
                value < min -> 0f
                value > max -> 100f
                else -> {
                    val divider: Float = (max - min).toFloat()
                    val up = (value - min).toFloat()
                    up / divider * 100
                }
            }
        }
    }
}
