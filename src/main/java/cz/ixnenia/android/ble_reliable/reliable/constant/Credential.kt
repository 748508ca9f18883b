/*
 * Maps credential kinds to byte codes. getCredential scans every entry for a byte and returns
 * UNKNOWN_CREDENTIAL for anything unmatched, for example 4.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Credential(val value: Byte) {
    PIN(1),
    CARD(2),
    FINGER(3),
    UNKNOWN_CREDENTIAL(-1);

    companion object {
        fun getCredential(target: Byte): Credential {
            for (credential in values()) {
                if (target == credential.value) {
                    return credential
                }
            }
            return UNKNOWN_CREDENTIAL
        }
    }
}
