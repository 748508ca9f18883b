/*
 * Contract for marking a device timed out by MAC and counter, querying it and clearing it; gravity
 * defaults to WEAK.
 */
package cz.ixnenia.android.bleReliable.reliable

interface IBleTimeoutedDeviceHolderR {

    enum class TimeoutGravity {
        QUICK, WEAK, STRONG
    }

    fun isTimeouted(mac: String, counter: Short): Boolean

    fun remove(mac: String)

    fun timeoutDevice(mac: String, counter: Short, timeoutGravity: TimeoutGravity = TimeoutGravity.WEAK)

}
