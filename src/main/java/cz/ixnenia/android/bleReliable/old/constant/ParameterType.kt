/*
 * Type byte codes for parameters. getParameter matches a byte by linear scan and falls back to
 * UNKNOWN.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
enum class ParameterType(val value: Byte) {
    STATUS(0),
    EVENT(1),
    VERSION(2),
    LOCATION(3),
    NAME(4),
    PUB_KEY(5),
    KEY_ID(6),
    RANDOM(7),
    PIN(8),
    AUTH_ID(9),
    SECRET(10),
    PURPOSE(11),
    ALGO(12),
    COUNTER(13),
    /**
     * Codes 14 and 15 have no entry, so getParameter maps them to UNKNOWN.
     */
    MODEL(16),
    REASON(17),
    UNKNOWN(-1),
    ;

    companion object {
        fun getParameter(value: Byte): ParameterType {
            for (type in values()) {
                if (value == type.value) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
