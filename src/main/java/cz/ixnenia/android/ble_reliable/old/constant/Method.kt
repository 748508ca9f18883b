/*
 * Pairs each method with its request byte and response byte, and turns an incoming response byte
 * back into a method.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class Method(val requestCode: Byte?, val responseCode: Byte) {
    /**
     * NOTIFY has no request code, so it can only be reached through its response byte.
     */
    NOTIFY(null, 0x40.toByte()),
    GET_INFO(0x01, 0x81.toByte()),
    START_SECURE(0x02, 0x82.toByte()),
    IDENTIFY(0x03, 0x83.toByte()),
    GET_PUB_KEY(0x04, 0x84.toByte()),
    GET_CREDENTIALS(0x05, 0x85.toByte()),
    UNKNOWN(0x0f, 0x8f.toByte());

    companion object {
        /**
         * Checks each constant in turn; an unmatched byte returns UNKNOWN.
         */
        fun getForResponseCode(responseCode: Byte): Method {
            Method.values().forEach { if (responseCode == it.responseCode) return it }
            return Method.UNKNOWN
        }
    }
}
