/*
 * Maps credential kinds to byte codes; getCredential scans entries in order and returns
 * UNKNOWN_CREDENTIAL when no code matches.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Credential(val value: Byte) {
    PIN(1),
    CARD(2),
    FINGER(3),
    /**
     * -1 is the byte 0xFF, so a raw 0xFF matches this entry directly.
     */
    UNKNOWN_CREDENTIAL(-1);

    companion object {
        fun getCredential(credentialRaw: Byte): Credential {
            for (credential in entries) {
                if (credentialRaw == credential.value) {
                    return credential
                }
            }
            return UNKNOWN_CREDENTIAL
        }
    }
}
