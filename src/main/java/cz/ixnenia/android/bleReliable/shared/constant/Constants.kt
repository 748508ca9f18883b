/*
 * Compile-time constants shared across the BLE library: service and characteristic UUID strings,
 * maximum lengths for shared key fields, RSSI bounds, and the timeouts, retry counts and scan
 * timings used elsewhere. Every value is a const val, so Kotlin inlines it into each caller at
 * compile time, and a changed value takes effect only in code that is recompiled.
 */
package cz.ixnenia.android.bleReliable.shared.constant

object Constants {

    /* Service UUIDs */
    const val RELIABLE_HELIOS_SERVICE_UUID = "a61074c6-af4c-41fd-8f75-f0dc84aeb28c"
    /**
     * The ScanResult extensions match advertised service UUIDs against these two strings: the
     * first makes isReliable true and this one makes isOld true.
     */
    const val HELIOS_SERVICE_UUID = "a54e8025-b815-41ba-bf3f-cbf7d06de5b4"

    /* Characteristic UUIDs */
    const val CLIENT_CHARACTERISTIC_CONFIGURATION_UUID = "00002902-0000-1000-8000-00805f9b34fb"

    /**
     * The RELIABLE_ characteristic UUIDs are used with the reliable service above.
     */
    const val RELIABLE_MTOIC_CMD = "7dd54278-e9df-4786-88ed-796acb5be27f"
    const val RELIABLE_MTOIC_DATA = "8cc12125-0e0d-4093-9112-9ce4ee56a832"
    const val RELIABLE_ICTOM_CMD = "b9464f1f-2720-4391-9d99-c93d81118f69"
    const val RELIABLE_ICTOM_DATA = "d3a7fd18-60d1-4249-98fd-c8373373c3d1"
    const val RELIABLE_ICTOM_ADV = "d533f5ea-7f7f-4f97-ae05-8429be8cd301"

    const val HTOM_DATA0 = "43ce490a-18d0-4080-a76b-944e9604e546"
    const val HTOM_DATA1 = "79480ca1-b585-4498-a43a-3ce3529e1bca"
    const val HTOM_DATA2 = "7fdb7952-b85b-405a-a08c-2f67b108e878"
    const val HTOM_CMD = "0baebfbb-8b37-4aa5-9c01-5284ffadfc01"
    const val HTOM_IND = "a07e6c52-7033-475f-8bf4-df070d80a34c"
    const val HTOM_ACK = "8436bbc7-9565-4928-98ce-1751b8b26756"
    const val HTOM_ADV = "2eaacfb4-f986-4847-9967-c3d0d301ea84"

    const val MTOH_DATA0 = "9155ec07-8e2c-4460-9b16-f3ec8038af8b"
    const val MTOH_DATA1 = "798da68b-b71f-4b82-9b15-2a8ac86f4cb6"
    const val MTOH_DATA2 = "349bfe70-3754-412e-8e44-b6ea08670f99"
    const val MTOH_CMD = "3bdddaeb-f551-4956-aa39-0ea489f443b8"

    /* Shared key max lengths */
    const val BRAND_MAX = 11
    const val RELEASE_MAX = 7
    const val MODEL_MAX = 18
    const val MANUFACTURER_MAX = 11

    /* RSSI */
    const val VALID_RSSI_THRESHOLD = -90
    /**
     * RSSI is in negative dBm, so -30 is a stronger signal than the -90 validity threshold.
     */
    const val MAX_RSSI = -30

    /* Opening timeouts */
    const val OPENING_TIMEOUT: Long = 10
    /**
     * Unit in seconds, per the inline note.
     */
    const val WAIT_FOR_RESPONSE_S: Long = 5 // seconds

    /* Connection */
    const val AUTH_ID_TIMEOUT: Long = 10
    const val MAX_GET_INFO_CONNECTIONS = 3
    const val NUMBER_OF_RETRIES = 7
    const val RECONNECT_AFTER_MS: Long = 100

    /* Return to default state */
    const val RETURN_TO_DEFAULT_STATE_TIMEOUT: Long = 3

    /* Scanning */
    const val MODEL_MAX_LENGTH = 50
    /**
     * Same value, -90, as VALID_RSSI_THRESHOLD, kept as a separate constant.
     */
    const val DEFAULT_RSSI_THREASHOLD = -90
    const val DEVICE_DISAPPEAR_TIMEOUT_SECONDS: Long = 15 // seconds
    /**
     * 6050 ms, slightly over six seconds.
     */
    const val SCAN_START_RESTART_TIMEOUT_MS: Long = 6050
    const val SCAN_THROTTLE_INTERVAL: Long = 1

    /**
     * Built with toLong() so it has the same Long type as the other timeouts.
     */
    const val PIN_TIMEOUT = 60.toLong()
}
