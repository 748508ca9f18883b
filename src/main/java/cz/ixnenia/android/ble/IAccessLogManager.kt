package cz.ixnenia.android.ble

import org.joda.time.DateTime

/**
 * Access Log management
 */
interface IAccessLogManager {

    /**
     * Save access log
     * @param mac of device
     * @param time of event
     */
    fun saveAccessLog(mac: String, time: DateTime)

    /**
     * Init logs
     * @param mac of device
     * @param name of device
     * @param time of access
     * @param deviceConfiguration of device
     */
    fun initAccessLog(mac: String, name: String, time: DateTime, deviceConfiguration: DeviceConfiguration)

    /**
     * Add record to access log
     * @param mac of device
     * @param time of event
     * @param state of state machine
     */
    fun addAccessLogEvent(mac: String, time: DateTime, state: State)
}
