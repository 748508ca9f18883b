package cz.ixnenia.android.ble

import cz.ixnenia.android.ble.repository.IAccessLogFacade
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLogEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * In memory access log holder. Helps to store eventual access points inside whole access process.
 * After the access log is marked as closed (log has its state and result in [START, END] interval),
 * it will be persisted.
 */
class AccessLogManager internal constructor(
        private val accessLogFacade: IAccessLogFacade
) : IAccessLogManager {

    /**
     * One pending log and its events per MAC address; an entry stays here until the log and all of
     * its events have been saved.
     */
    private val map: MutableMap<String, Pair<AccessLog, MutableList<AccessLogEvent>>> = HashMap()
    private val TAG = javaClass.simpleName

    /**
     * Creates [AccessLog] and [AccessLogEvent] lists.
     */
    override fun initAccessLog(
            mac: String,
            name: String,
            time: DateTime,
            deviceConfiguration: DeviceConfiguration
    ) {
        val log = AccessLog().apply {
            this.mac = mac
            this.deviceName = name
            this.start = time
            this.deviceConfiguration = deviceConfiguration
        }

        val list: MutableList<AccessLogEvent> = ArrayList()
        // A second init for the same MAC replaces the pending log and drops any events already
        // recorded for it.
        synchronized(map) { map[mac] = Pair(log, list) }
    }

    /**
     * Persists [AccessLog] and [AccessLogEvent] list.
     */
    override fun saveAccessLog(mac: String, time: DateTime) {
        // Without a prior initAccessLog for this MAC, nothing is saved.
        val pair = synchronized(map) { map[mac] }

        var log = pair?.first
        val accessLogEvents = pair?.second

        // The last recorded event decides the final state of the log
        accessLogEvents?.lastOrNull()?.state?.let { state ->
            log?.state = state
            // If no events were recorded, the log is saved without state, end time or success
            // being set.
            log?.end = time
            log?.success = state == State.DOOR_OPENED
        }

        log?.let {
            accessLogFacade.save(it)
                    .flatMapObservable { accessLogId ->
                        accessLogEvents?.forEach { event ->
                            event.accessLogId = accessLogId
                        }

                        // Events can only be saved after the log, because each one needs the id
                        // returned by saving the log.
                        return@flatMapObservable Observable.fromIterable(accessLogEvents)
                    }
                    .flatMapCompletable { event ->
                        accessLogFacade.save(event)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Runs only after every event has saved; on error the entry stays in the
                        // map.
                        synchronized(map) { if (map[mac] === pair) map.remove(mac) }
                    }, {
                        BleLogger.e(TAG, it)
                    })
        }
    }

    /**
     * Adds [AccessLogEvent] to [AccessLog] list.
     */
    override fun addAccessLogEvent(mac: String, time: DateTime, state: State) {
        // Events for a MAC with no initialised log are silently dropped.
        synchronized(map) { map[mac] }?.second?.add(
                AccessLogEvent().apply {
                    this.state = state
                    this.time = time
                }
        )
    }
}
