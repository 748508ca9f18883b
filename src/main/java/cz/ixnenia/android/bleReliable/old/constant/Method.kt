/*
 * Pairs each protocol method with a request byte and a response byte. For every method except
 * NOTIFY, the response is the request with the high bit set (0x01 → 0x81).
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
enum class Method(val requestCode: Byte?, val responseCode: Byte) {
    /**
     * NOTIFY has no request code, so it can only be identified through getForResponseCode.
     */
    NOTIFY(null, 0x40),
    GET_INFO(0x01, 0x81.toByte()),
    START_SECURE(0x02, 0x82.toByte()),
    IDENTIFY(0x03, 0x83.toByte()),
    GET_PUB_KEY(0x04, 0x84.toByte()),
    GET_CREDENTIALS(0x05, 0x85.toByte()),
    UNKNOWN(0x0F, 0x8F.toByte()),
    ;

    companion object {
        fun getForResponseCode(responseCode: Byte): Method {
            for (method in values()) {
                if (responseCode == method.responseCode) {
                    return method
                }
            }
            // An unmatched byte is reported as UNKNOWN, which is the same result as receiving
            // 0x8F.
            return UNKNOWN
        }
    }
}
