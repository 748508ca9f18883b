/*
 * Lets internal code update stored keys, protocol versions and signal statistics. Location keys go
 * to the location repository, and every per-device update goes to the device repository by MAC
 * address. Each call returns the repository's Completable unchanged.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.device.IDeviceRepository
import cz.ixnenia.android.ble_reliable.shared.repository.device.ILocationRepository
import io.reactivex.rxjava3.core.Completable

internal class DeviceFacadeInternal(
    private val deviceRepository: IDeviceRepository,
    private val locationRepository: ILocationRepository
) : IDeviceFacadeInternal {
    /**
     * Passes both byte arrays on as received, with no length check in this class.
     */
    override fun updateLocationKey(
        location: String,
        keyId: ByteArray,
        pubKey: ByteArray
    ): Completable {
        return locationRepository.updateLocationKey(location, keyId, pubKey)
    }

    override fun updateDeviceProtocolVersion(
        mac: String,
        protocolVersion: ProtocolVersion
    ): Completable {
        return deviceRepository.updateProtocolVersion(mac, protocolVersion)
    }

    /**
     * The RSSI value is stored as given, with no range check or comparison against the stored
     * maximum here.
     */
    override fun updateMinRssi(mac: String, rssi: Int): Completable {
        return deviceRepository.updateMinRssi(mac, rssi)
    }

    override fun updateMaxRssi(mac: String, rssi: Int): Completable {
        return deviceRepository.updateMaxRssi(mac, rssi)
    }

    /**
     * Writes mean and variance in one call, so both values are sent to the repository together.
     */
    override fun updateRssiMeanAndVariance(
        mac: String,
        rssiMean: Double,
        rssiVariance: Double
    ): Completable {
        return deviceRepository.updateRssiMeanAndVariance(mac, rssiMean, rssiVariance)
    }
}
