/*
 * Implements the internal device facade by handing each call straight to one of two injected
 * repositories. The location key update goes to the location repository. The three RSSI updates go
 * to the device repository, keyed by MAC address. No state is held beyond the two repositories.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.location.repository.LocationRepository

import io.reactivex.rxjava3.core.Completable

internal class DeviceFacadeInternal(
    private val deviceRepository: BtDeviceRepository,
    private val locationRepository: LocationRepository
) : IDeviceFacadeInternal {

    override fun updateLocationKey(
        location: String,
        keyId: ByteArray,
        pubKey: ByteArray
    ): Completable {
        return locationRepository.updateLocationKey(location, keyId, pubKey)
    }

    override fun updateMinRssi(mac: String, rssi: Int): Completable {
        return deviceRepository.updateMinRssi(mac, rssi)
    }

    override fun updateMaxRssi(mac: String, rssi: Int): Completable {
        return deviceRepository.updateMaxRssi(mac, rssi)
    }

    override fun updateRssiMeanAndVariance(
        mac: String,
        rssiMean: Double,
        rssiVariance: Double
    ): Completable {
        // Mean and variance travel together in one repository call, so a caller cannot update one
        // without supplying the other.
        return deviceRepository.updateRssiMeanAndVariance(mac, rssiMean, rssiVariance)
    }
}
