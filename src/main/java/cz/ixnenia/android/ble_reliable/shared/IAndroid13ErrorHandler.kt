package cz.ixnenia.android.ble_reliable.shared

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

/**
 * Manages detection and correction of a global Bluetooth error state.
 */
interface IAndroid13ErrorHandler {

    /**
     * Triggered when the error is detected and should be corrected
     */
    fun errorDetectedObservable(): Observable<Unit>

    /**
     * Called when the error is corrected
     */
    fun resetErrorHandling()

    /**
     * Called when a new connection is initiated.
     */
    fun connectionInitiated(mac: String)
    
    /**
     * Called when the connection to the device has been established.
     */
    fun connectionEstablished(mac: String)

    /**
     * Called when the device is no longer seen by the scanner.
     */
    fun deviceDisappeared(mac: String)

}
