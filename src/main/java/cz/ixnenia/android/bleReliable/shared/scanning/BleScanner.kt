/*
 * Wraps Android BLE scanning in an RxJava Observable. Each getScanningCallback call builds its own
 * PublishSubject and ScanCallback, filters on two service UUIDs and returns the subject. The
 * callback pushes single and batched results into the subject, and ends it with an error if the
 * scan fails. The scan starts when the observable is subscribed and stops when that subscription
 * is disposed, so nothing is scanned until a subscriber appears.
 */
package cz.ixnenia.android.bleReliable.shared.scanning

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import cz.ixnenia.android.bleReliable.facade.BleLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class BleScanner {

    private val TAG = "BleScanner"

    /**
     * Builds a callback bound to one subject; once onError has run the subject is terminated, and
     * any later results pushed into it are dropped.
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
                // shape as they do with single results.
                results.forEach { publishSubject.onNext(it) }
            }

            /**
             * Failures are logged and passed to subscribers through onError.
             */
            override fun onScanFailed(errorCode: Int) {
                BleLogger.e(TAG, "SCANNING ERROR: $errorCode")
                super.onScanFailed(errorCode)
                publishSubject.onError(IllegalStateException("Scan failed: $errorCode"))
            }
        }
    }

    fun getScanningCallback(
        scanMode: Int
    ): Observable<ScanResult> {

        // A fresh subject and callback per call keep separate scans apart, and the same callback
        // object is needed later to stop this scan.
        val publishSubject = PublishSubject.create<ScanResult>()
        val callback = scanCallback(publishSubject)


        // A device without Bluetooth has no default adapter, which is returned as an error;
        // with Bluetooth off the scanner is null too.
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            ?: return Observable.error(IllegalStateException("Bluetooth adapter not available"))
        val btScanner: BluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
            ?: return Observable.error(IllegalStateException("Bluetooth LE scanner not available"))

        val reliableServiceFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c"))
            .build()

        val oldServiceFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))
            .build()

        // A result matching either filter is reported.
        val filters = arrayListOf(
            reliableServiceFilter,
            oldServiceFilter
        )

        val settings = ScanSettings.Builder()
            .setScanMode(scanMode)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .build()

        // Scanning runs only while the returned observable is subscribed
        return publishSubject.doOnSubscribe {
            // Logging the callback's hashCode pairs each start with its matching stop.
            BleLogger.i(TAG, "bluetoothLeScanner.startScan: ${callback.hashCode()}")
            btScanner.startScan(filters, settings, callback)
        }.doOnDispose {
            // With the adapter switched off, stopScan is skipped and only a log line is written.
            if (bluetoothAdapter.isEnabled) {
                BleLogger.i(TAG, "bluetoothLeScanner.stopScan: ${callback.hashCode()}")
                btScanner.stopScan(callback)
            } else {
                BleLogger.i(TAG, "bluetoothLeScanner.will not stopScan: ${callback.hashCode()}")
            }
        }
    }
}
