/*
 * Runs a Bluetooth LE scan and exposes its results as an RxJava Observable. getScanningCallback
 * creates a PublishSubject and wraps it in a ScanCallback. That callback forwards single and
 * batched results and turns a scan failure into an error. The scan then starts with service-UUID
 * filters, and disposing the subscription stops the scan that uses that same callback.
 */
package cz.ixnenia.android.ble_reliable.shared.scanning

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid

import cz.ixnenia.android.ble_reliable.facade.BleLogger

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class BleScanner {
    val TAG = this.javaClass.simpleName
    /**
     * Each scan gets its own callback tied to its own subject, and stopScan later needs this same
     * instance.
     */
    private fun scanCallback(publishSubject: PublishSubject<ScanResult>): ScanCallback {
        return object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                publishSubject.onNext(result)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                super.onBatchScanResults(results)
                // Batched results are emitted one at a time, so subscribers see the same stream
                // either way.
                for (result in results) {
                    publishSubject.onNext(result)
                }
            }

            /**
             * Failure is logged and the subject errors, so subscribers can react or retry.
             */
            override fun onScanFailed(errorCode: Int) {
                BleLogger.e(TAG,"SCANNING ERROR: $errorCode")
                publishSubject.onError(IllegalStateException("Scan failed: $errorCode"))
                super.onScanFailed(errorCode)
            }

        }
    }

    /**
     * Scanning starts at once, not on subscribe, and a PublishSubject drops any results that
     * arrive before a subscriber attaches.
     */
    fun getScanningCallback(scanMode: Int, supportOldVersion: Boolean): Observable<ScanResult> {
        val publishSubject = PublishSubject.create<ScanResult>()
        val scanCallback = scanCallback(publishSubject)
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val bluetoothLeScanner: BluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
        var filters: List<ScanFilter> = listOf()
        // Devices on the older protocol advertise a second service UUID
        if (supportOldVersion) filters = arrayListOf(
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")).build(),
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")).build()
        ) else filters =  arrayListOf(
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")).build()
        )

        // CALLBACK_TYPE_ALL_MATCHES reports every matching advertisement rather than only the
        // first match or a loss, and aggressive matching reports a match sooner even with a weak
        // signal.
        var settings: ScanSettings =
            ScanSettings.Builder()
                .setScanMode(scanMode)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .build()

        BleLogger.i(TAG,"bluetoothLeScanner.startScan: ${scanCallback.hashCode()}")
        // Only advertisements carrying one of the filters' service UUIDs reach the callback.
        bluetoothLeScanner.startScan(filters,settings,scanCallback)

        return publishSubject.doOnDispose {
            // If the adapter is already off, stopScan is skipped and disposal does nothing more.
            if (!bluetoothAdapter.isEnabled) return@doOnDispose
            BleLogger.i(TAG, "bluetoothLeScanner.stopScan: ${scanCallback.hashCode()}")
            bluetoothLeScanner.stopScan(scanCallback)
        }
    }

}
