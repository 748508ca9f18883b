/*
 * Byte tags for message parameters; getParameter turns a raw tag into its entry by scanning
 * entries in order, defaulting to UNKNOWN.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class ParameterType(val value: Byte) {
    STATUS(0x00),
    EVENT(0x01),
    VERSION(0x02),
    LOCATION(0x03),
    NAME(0x04),
    PUB_KEY(0x05),
    KEY_ID(0x06),
    RANDOM(0x07),
    PIN(0x08),
    AUTH_ID(0x09),
    SECRET(0x0a),
    PURPOSE(0x0b),
    ALGO(0x0c),
    COUNTER(0x0d),
    MODEL(0x10),
    REASON(0x11),
    CREDENTIAL(0x12),
    TAP(0x13),
    ID(0x14),
    OS_VER(0x15),
    APP_VER(0x16),
    /**
     * 0xff is also the fallback, so a raw 0xff and an unlisted tag such as 0x0e both yield
     * UNKNOWN.
     */
    UNKNOWN(0xff.toByte());

    companion object {
        fun getParameter(parameterType: Byte): ParameterType {
            for (parameter in entries) {
                if (parameterType == parameter.value) {
                    return parameter
                }
            }
            return UNKNOWN
        }
    }
}
