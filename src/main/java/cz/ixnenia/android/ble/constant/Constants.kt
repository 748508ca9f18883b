/*
 * Holds the shared fixed values for the BLE code: the service and characteristic UUID strings,
 * field length limits, timer values, a retry count and an RSSI limit.
 */
package cz.ixnenia.android.ble.constant

object Constants {

    //UUIDs
    const val HELIOS_SERVICE_UUID = "a54e8025-b815-41ba-bf3f-cbf7d06de5b4"

    /**
     * HTOM_CMD then DATA0 to DATA2 are read in that order by BleReader, one read per 128-byte
     * fragment of an incoming message.
     */
    const val HTOM_CMD = "0baebfbb-8b37-4aa5-9c01-5284ffadfc01"
    const val HTOM_DATA0 = "43ce490a-18d0-4080-a76b-944e9604e546"
    const val HTOM_DATA1 = "79480ca1-b585-4498-a43a-3ce3529e1bca"
    const val HTOM_DATA2 = "7fdb7952-b85b-405a-a08c-2f67b108e878"
    const val HTOM_IND = "a07e6c52-7033-475f-8bf4-df070d80a34c"

    const val HTOM_ACK = "8436bbc7-9565-4928-98ce-1751b8b26756"
    /**
     * MTOH_CMD then DATA0 to DATA2 are the targets of BleWriter; the number of chunks still
     * pending picks which of them is written.
     */
    const val MTOH_CMD = "3bdddaeb-f551-4956-aa39-0ea489f443b8"
    const val MTOH_DATA0 = "9155ec07-8e2c-4460-9b16-f3ec8038af8b"
    const val MTOH_DATA1 = "798da68b-b71f-4b82-9b15-2a8ac86f4cb6"
    const val MTOH_DATA2 = "349bfe70-3754-412e-8e44-b6ea08670f99"

    const val HTOM_ADV = "2eaacfb4-f986-4847-9967-c3d0d301ea84"

    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor (0x2902), written to turn
     * notifications or indications on or off.
     */
    const val CLIENT_CHARACTERISTIC_CONFIGURATION_UUID = "00002902-0000-1000-8000-00805f9b34fb"

    //length constraints
    const val MODEL_MAX_LENGTH = 50
    const val BRAND_MAX = 11
    const val MODEL_MAX = 18
    const val MANUFACTURER_MAX = 11
    const val RELEASE_MAX = 7

    //system timers
    const val RESTART_SCANNING_THROTTLE_TIME = 6050L
    const val RESTART_BLUETOOTH_THROTTLE_TIME = 1L
    const val SCAN_THROTTLE_INTERVAL = 1L
    const val NUMBER_OF_RETRIES = 7

    //device constraints
    const val MAX_RSSI = -30

    /**
     * Evaluates to 60; the unit depends on the code that uses it.
     */
    const val PIN_TIMEOUT = 1L * 60L

    const val AUTH_ID_TIMEOUT = 10L

}
