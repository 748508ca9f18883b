/*
 * Declares internal write operations for a location's key material and a device's RSSI statistics,
 * keyed by location name or MAC address, each returning a Completable.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import io.reactivex.rxjava3.core.Completable

interface IDeviceFacadeInternal {
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable

    fun updateMinRssi(mac: String, rssi: Int): Completable

    fun updateMaxRssi(mac: String, rssi: Int): Completable

    fun updateRssiMeanAndVariance(mac: String, rssiMean: Double, rssiVariance: Double): Completable
}
