/*
 * Gives each parameter kind a type byte and turns a received type byte back into its kind, falling
 * back to UNKNOWN.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class ParameterType(val value: Byte) {
    STATUS(0x00.toByte()),
    EVENT(0x01.toByte()),
    VERSION(0x02.toByte()),
    LOCATION(0x03.toByte()),
    NAME(0x04.toByte()),
    PUB_KEY(0x05.toByte()),
    KEY_ID(0x06.toByte()),
    RANDOM(0x07.toByte()),
    PIN(0x08.toByte()),
    AUTH_ID(0x09.toByte()),
    SECRET(0x0a.toByte()),
    PURPOSE(0x0b.toByte()),
    ALGO(0x0c.toByte()),
    COUNTER(0x0d.toByte()),
    /**
     * The codes jump from 0x0d to 0x10, so 0x0e and 0x0f resolve to UNKNOWN.
     */
    MODEL(0x10.toByte()),
    REASON(0x11.toByte()),
    UNKNOWN(0xff.toByte());

    companion object {
        fun getParameter(value: Byte): ParameterType {
            ParameterType.values().forEach { if (value == it.value) return it }
            return ParameterType.UNKNOWN
        }
    }
}
