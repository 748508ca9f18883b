/*
 * Names the one-byte parameter type tags, 0x00 to 0x0D plus 0x10 and 0x11, with UNKNOWN as the
 * fallback.
 */
package cz.ixnenia.android.ble.constant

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
    SECRET(0x0A.toByte()),
    PURPOSE(0x0B.toByte()),
    ALGO(0x0C.toByte()),
    COUNTER(0x0D.toByte()),
    MODEL(0x10.toByte()),
    REASON(0x11.toByte()),
    UNKNOWN(-1);

    companion object {
        /**
         * Returns the first entry whose tag equals value; gaps such as 0x0E and 0x0F, or any byte
         * above 0x11, give UNKNOWN, as does -1, which is UNKNOWN's own tag.
         */
        fun getParameter(value: Byte): ParameterType {
            for (parameterType in values()) {
                if (value == parameterType.value) {
                    return parameterType
                }
            }
            return UNKNOWN
        }
    }
}
