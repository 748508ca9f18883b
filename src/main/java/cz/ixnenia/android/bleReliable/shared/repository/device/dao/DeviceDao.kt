/*
 * Declares device storage operations keyed by the device address string. Reads are exposed as
 * RxJava streams, and writes as methods that return nothing.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dao

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.db.DeviceDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

@Deprecated("Moved to the datastore module")
interface DeviceDao {
    fun getAll(): Flowable<List<DeviceDbEntity>>

    fun getAllWithLocation(): Flowable<List<DeviceDbEntity>>

    /**
     * Maybe either emits the matching device or completes empty when the address has none, whereas
     * getDeviceFlowable returns a Flowable that can emit repeatedly.
     */
    fun getDevice(address: String): Maybe<DeviceDbEntity>

    fun getDeviceFlowable(address: String): Flowable<DeviceDbEntity>

    fun insert(deviceDbEntity: DeviceDbEntity)

    fun updateRssiMeanAndVariance(address: String, rssiMean: Double, rssiVariance: Double)

    fun updateMinRssi(address: String, rssi: Int)

    fun updateMaxRssi(address: String, rssi: Int)

    fun updateAlgorithmSettings(address: String, algorithmSettings: AlgorithmSettings)

    fun delete(deviceDbEntity: DeviceDbEntity)

    fun delete(address: String)
}
