/*
 * Maps parameter types to byte codes, with 14 and 15 unassigned and UNKNOWN stored as 0xff, which
 * is -1 as a signed Byte. getParameter scans every entry, so 14 yields UNKNOWN.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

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
    MODEL(16),
    REASON(17),
    CREDENTIAL(18),
    TAP(19),
    ID(20),
    OS_VER(21),
    APP_VER(22),
    UNKNOWN(0xff.toByte());

    companion object {
        fun getParameter(value: Byte): ParameterType {
            for (cmd in values()) {
                if (value == cmd.value) {
                    return cmd
                }
            }
            return UNKNOWN
        }
    }
}
