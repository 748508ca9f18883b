/*
 * Internal contract for updating location keys, and each device's protocol version and RSSI values
 * by MAC address.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import io.reactivex.rxjava3.core.Completable

internal interface IDeviceFacadeInternal {
    /**
     * Takes the key id and public key as raw byte arrays.
     */
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable
    fun updateDeviceProtocolVersion(
        mac: String,
        protocolVersion: ProtocolVersion
    ): Completable

    fun updateMinRssi(mac: String, rssi: Int): Completable
    fun updateMaxRssi(mac: String, rssi: Int): Completable
    fun updateRssiMeanAndVariance(
        mac: String,
        rssiMean: Double,
        rssiVariance: Double
    ): Completable
}
