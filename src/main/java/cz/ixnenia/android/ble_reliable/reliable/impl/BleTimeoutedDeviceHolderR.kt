/*
 * Keeps a thread-safe map of timed-out device MACs, each with a counter and a gravity, and clears
 * entries on timers. Two Rx pipelines lead to the same removal check. One restarts a 60-second
 * timer each time a device string appears in the discovered-devices stream. The other restarts a
 * per-MAC timer whose length depends on the gravity passed to timeoutDevice. When a timer expires,
 * the entry is removed unless its current gravity is STRONG, so STRONG entries stay until remove
 * is called.
 */
package cz.ixnenia.android.ble_reliable.reliable.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.shared.wrapper.DiscoveredDevicesWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class BleTimeoutedDeviceHolderR(
    discoveredDevicesWrapper: DiscoveredDevicesWrapper
) : IBleTimeoutedDeviceHolderR {

    /*
        delete device from list after set period of time
    */

    private val TAG = this::class.java.simpleName

    companion object {


        private const val DELETE_FROM_TIMEOUT_S: Long = 60

        private const val QUICK_TIMEOUT_S: Long = 5;

        // we remove every weak timeout in range of min and max
        private const val TIMEOUT_PASSED_MIN_S: Long = 900
        private const val TIMEOUT_PASSED_MAX_S: Long = 1500
    }


    init {
        val stateObservable = discoveredDevicesWrapper.discoveredDevicesObservable.subscribeOn(
            Schedulers.computation()
        )
        // Grouping by the emitted string gives each device its own debounce, so one device never
        // resets another's timer. A device is handled only after 60 seconds with no new emission
        // for it.
        val connectedGroupedObservables = stateObservable.groupBy { s -> s }

        connectedGroupedObservables
            .flatMap { deviceMacsObservables ->
                deviceMacsObservables.debounce(DELETE_FROM_TIMEOUT_S, TimeUnit.SECONDS)
            }
            .subscribe(
                { deviceString ->
                    removeIfNotStrong(deviceString)
                },
                { t ->
                    BleLogger.e(TAG, t)
                }
            )
    }

    private fun removeIfNotStrong(deviceString: String){
        val device = timeOutedDevices[deviceString]
        // A missing entry also passes this check, and removing it then changes nothing.
        if(device?.timeoutGravity != IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG) {
            // remove device from list
            remove(deviceString)
        }
    }

    // =============
    // Timeout Devices

    private data class TimeoutDeviceSettings(
        val counter: Short,
        val timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity
    )

    private var timeOutedDevices: MutableMap<String, TimeoutDeviceSettings> = ConcurrentHashMap()

    override fun timeoutDevice(
        mac: String,
        counter: Short,
        timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity
    ) {

        /**
         * STRONG timeouts start no removal timer. A STRONG entry is also kept when a timer started
         * by an earlier, weaker timeout for the same MAC fires.
         */
        if(timeoutGravity != IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG){
            timeoutAdded.onNext(MacTimeoutGravity(mac, timeoutGravity))
        }

        timeOutedDevices[mac] = TimeoutDeviceSettings(counter, timeoutGravity)
    }

    override fun isTimeouted(mac: String, counter: Short): Boolean {
        // QUICK entries count as timed out whatever counter is asked about. Other entries match
        // only their stored counter, and an unknown MAC gives false.
        return (timeOutedDevices[mac]?.counter == counter) || timeOutedDevices[mac]?.timeoutGravity == IBleTimeoutedDeviceHolderR.TimeoutGravity.QUICK
    }

    override fun remove(mac: String) {
        timeOutedDevices.remove(mac)
    }


    // =============
    // Timeout Devices Rx Debounce

    internal class MacTimeoutGravity (
        val mac: String,
        val timeoutGravity: IBleTimeoutedDeviceHolderR.TimeoutGravity)
    {
        fun createDebounceSequenceByGravity(): Observable<String>{
            val timeout = if(timeoutGravity == IBleTimeoutedDeviceHolderR.TimeoutGravity.WEAK){
                // nextLong excludes the upper bound, so a WEAK entry waits between 900 and 1499
                // seconds.
                Random.nextLong(TIMEOUT_PASSED_MIN_S, TIMEOUT_PASSED_MAX_S)
            }
            else{
                // STRONG is never emitted to timeoutAdded, so this branch serves the other
                // gravities and waits 5 seconds.
                QUICK_TIMEOUT_S
            }

            return Observable.just(mac).delay(timeout, TimeUnit.SECONDS)
        }
    }

    /**
     * We need to delete time outed devices from time to time from time outs list.
     */
    private val timeoutAdded: PublishSubject<MacTimeoutGravity> = PublishSubject.create()

    init {
        val stateObservable = timeoutAdded.subscribeOn(Schedulers.computation())
        val connectedGroupedObservables = stateObservable.groupBy { timeouted -> timeouted.mac }

        // Each item's delay is chosen from its own gravity, and a newer item for the same MAC
        // replaces the pending one. For example, a WEAK timeout drawing 1000 s at t=0, followed by
        // a QUICK one at t=500, removes the entry at t=505.
        connectedGroupedObservables
            .flatMap { timeouted ->
                // if new device is added, reset previous timer.
                timeouted.debounce ( { macTimeouted ->
                        macTimeouted.createDebounceSequenceByGravity()
                })
            }
            .subscribe(
                { timeouted ->
                    removeIfNotStrong(timeouted.mac)
                },
                { t ->
                    BleLogger.e(TAG, t)
                }
            )

    }
}
