/*
 * Pairs each method's request byte with its response byte; getForResponseCode resolves only
 * response bytes, scanning entries and returning UNKNOWN when none matches.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Method(val requestCode: Byte, val responseCode: Byte) {
    /**
     * Each response code is the request code with bit 7 set (GET_INFO 0x01 becomes 0x81), except
     * NOTIFY, whose 0x00 answers as 0x40.
     */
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
            for (method in entries) {
                if (method.responseCode == responseCode) {
                    return method
                }
            }
            return UNKNOWN
        }
    }
}
