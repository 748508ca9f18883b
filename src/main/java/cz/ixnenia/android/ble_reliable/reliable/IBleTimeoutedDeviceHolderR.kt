package cz.ixnenia.android.ble_reliable.reliable

internal interface IBleTimeoutedDeviceHolderR {

    /**
     * Marks the device as timeouted.
     *
     * @param timeoutGravity quick, weak, strong
     */
    fun timeoutDevice(mac: String, counter: Short, timeoutGravity: TimeoutGravity = TimeoutGravity.WEAK)

    /**
     * Removes the device from the timeouted devices.
     */
    fun remove(mac: String)

    /**
     * @return true if device was timeouted with provided counter.
     * For example:
     *  isTimeouted("AA:BB:CC:DD:EE:FF", 6)
     */
    fun isTimeouted(mac: String, counter: Short): Boolean

    /**
     * Severity given to timeoutDevice, which uses WEAK when none is passed.
     */
    enum class TimeoutGravity {
        QUICK,
        WEAK,
        STRONG
    }
}
