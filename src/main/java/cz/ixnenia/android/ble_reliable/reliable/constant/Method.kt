/*
 * Pairs each request code with its response code, which is the request code with 0x80 set, except
 * NOTIFY's 0x40. Codes above 0x7F need toByte because Kotlin's Byte is signed. getForResponseCode
 * scans the entries, so 0x85 gives GET_CREDENTIALS and an unmatched code gives UNKNOWN.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Method(val requestCode: Byte, val responseCode: Byte) {
    NOTIFY(0x00, 0x40),
    GET_INFO(0x01, 0x81.toByte()),
    START_SECURE(0x02, 0x82.toByte()),
    IDENTIFY(0x03, 0x83.toByte()),
    GET_PUB_KEY(0x04, 0x84.toByte()),
    GET_CREDENTIALS(0x05, 0x85.toByte()),
    PHONE_INFO(0x08, 0x88.toByte()),
    CREDENTIALS_INFO(0x09, 0x89.toByte()),
    UNKNOWN(0x0f, 0x8f.toByte());

    companion object {
        fun getForResponseCode(responseCode: Byte): Method {
            for (method in values()) {
                if (method.responseCode == responseCode) {
                    return method
                }
            }
            return UNKNOWN
        }
    }
}
