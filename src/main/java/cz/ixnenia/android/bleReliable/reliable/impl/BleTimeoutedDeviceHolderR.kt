/*
 * Keeps an in-memory map of MAC addresses marked as timed out, each with a counter and a gravity,
 * and drops entries on timers. timeoutDevice stores a mark, and every non-STRONG mark is also
 * pushed through a subject whose per-MAC debounce removes the entry after a delay chosen by
 * gravity. A second stream removes non-STRONG entries once a MAC's discovery events have been
 * silent for a minute. STRONG entries leave only through remove.
 */
package cz.ixnenia.android.bleReliable.reliable.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.shared.wrapper.DiscoveredDevicesWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal class BleTimeoutedDeviceHolderR(discoveredDevicesWrapper: DiscoveredDevicesWrapper) : IBleTimeoutedDeviceHolderR {

    companion object {
        private const val TIMEOUT_PASSED_MIN_S = 15L * 60
        private const val TIMEOUT_PASSED_MAX_S = 25L * 60
        private const val QUICK_TIMEOUT_S = 5L
        private const val DELETE_FROM_TIMEOUT_S = 1L * 60
    }

    private val TAG: String = this.javaClass.simpleName
    private var timeOutedDevices: MutableMap<String, TimeoutDeviceSettings> = ConcurrentHashMap()
    private val timeoutAdded = PublishSubject.create<MacTimeoutGravity>()

    init {
        // Grouping by MAC gives each device its own debounce, so sightings of one device never
        // delay another's removal.
        discoveredDevicesWrapper.getDiscoveredDevicesObservable().subscribeOn(Schedulers.computation()).groupBy { deviceMac -> deviceMac }
                .flatMap { groupedObservable -> groupedObservable.debounce(DELETE_FROM_TIMEOUT_S, TimeUnit.SECONDS) }
                .subscribe({ macTimeout -> removeIfNotStrong(macTimeout) }, { error -> BleLogger.e(TAG, error) })

        timeoutAdded.subscribeOn(Schedulers.computation())
                .groupBy { macTimeoutGravity -> macTimeoutGravity.mac }
                .flatMap { groupedObservable ->
                    groupedObservable.debounce { value -> value.createDebounceSequenceByGravity() }
                }
                .subscribe({ macTimeoutGravity -> removeIfNotStrong(macTimeoutGravity.mac) }, { error -> BleLogger.e(TAG, error) })
    }

    private fun removeIfNotStrong(mac : String) {
        val currentTimeoutDevice = timeOutedDevices[mac]
        // The gravity is read when the timer fires, so a STRONG mark stored after a WEAK one
        // outlives the WEAK timer; an unknown MAC just hits a no-op remove.
        if (currentTimeoutDevice?.timeoutGravity != IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG){
            remove(mac)
        }
    }

    override fun timeoutDevice(mac: String, counter: Short, timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity) {
        // STRONG marks get no timer, so they stay until remove is called.
        if (timeoutGravity != IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG) {
            timeoutAdded.onNext(MacTimeoutGravity(mac, timeoutGravity))
        }
        // Replaces any earlier counter and gravity stored for this MAC.
        timeOutedDevices[mac] = TimeoutDeviceSettings(counter, timeoutGravity)
    }

    // A quick timeout holds for any counter; other timeouts only for the counter they were set with.
    override fun isTimeouted(mac: String, counter: Short): Boolean {
        val currentTimeoutDevice = timeOutedDevices[mac]
        // Example: stored counter 3 QUICK, asked with 4, gives true; stored counter 3 WEAK, asked
        // with 4, gives false; an unknown MAC gives false.
        return if ((currentTimeoutDevice?.counter != counter)) {
            val currentTimeoutDevice = timeOutedDevices[mac]
            if (currentTimeoutDevice?.timeoutGravity != IBleTimeoutedDeviceHolderR.TimeoutGravity.QUICK) {
                false
            }
            else {
                true
            }
        }
        else {
            true
        }
    }

    override fun remove(mac: String) {
        timeOutedDevices.remove(mac)
    }

    private data class TimeoutDeviceSettings(
            val counter: Short,
            val timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity
    )

    private class MacTimeoutGravity(val mac: String,
                                    val timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity) {

        /**
         * WEAK waits a random 900 to 1499 seconds, since nextLong excludes the upper bound; every
         * other gravity waits 5 seconds.
         */
        fun createDebounceSequenceByGravity(): Observable<String> {
            return Observable.just(mac)
                    .delay(if (timeoutGravity == IBleTimeoutedDeviceHolderR.TimeoutGravity.WEAK) {
                        Random.nextLong(TIMEOUT_PASSED_MIN_S, TIMEOUT_PASSED_MAX_S)
                    } else {
                        QUICK_TIMEOUT_S
                    }, TimeUnit.SECONDS)
        }
    }
}
