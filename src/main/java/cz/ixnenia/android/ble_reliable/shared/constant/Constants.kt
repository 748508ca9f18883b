package cz.ixnenia.android.ble_reliable.shared.constant

object Constants {
    /** How often try to reconnect to a scanned device */
    const val RECONNECT_AFTER_MS = 100L
    /** Default rssi threshold */
    const val DEFAULT_RSSI_THREASHOLD = -90
    /** Strongest RSSI that is still accepted */
    const val MAX_RSSI = -30
    /**
     * Same value as DEFAULT_RSSI_THREASHOLD but a separate constant, so changing one leaves the
     * other as it is.
     */
    const val VALID_RSSI_THRESHOLD = -90
    /** Device disappears if it was not scanned for some time */
    const val DEVICE_DISAPPEAR_TIMEOUT_SECONDS = 15L
    /** Scan throttle interval */
    const val SCAN_THROTTLE_INTERVAL = 1L
    /** Counts of supported characters in device name according the structure */
    const val BRAND_MAX = 11
    const val MODEL_MAX = 18
    const val MANUFACTURER_MAX = 11
    const val RELEASE_MAX = 7
    /**
     * Separate from the MODEL_MAX name-structure count above; the two limits are not
     * interchangeable.
     */
    const val MODEL_MAX_LENGTH = 50
    /** By default we try to reconnect 7 times */
    const val NUMBER_OF_RETRIES = 7
    /** Wait for response from a device - 5 seconds */
    const val WAIT_FOR_RESPONSE_S = 5L
    const val SCAN_START_RESTART_TIMEOUT_MS = 6050L
    const val AUTH_ID_TIMEOUT = 10L
    const val PIN_TIMEOUT = 60L
    const val OPENING_TIMEOUT = 10L
    const val RETURN_TO_DEFAULT_STATE_TIMEOUT = 3L
    const val MAX_GET_INFO_CONNECTIONS = 3

    /**
     * isReliable looks for this UUID in a scan record's advertised service UUIDs.
     */
    const val RELIABLE_HELIOS_SERVICE_UUID = "a61074c6-af4c-41fd-8f75-f0dc84aeb28c"
    /**
     * isOld looks for this UUID in a scan record's advertised service UUIDs.
     */
    const val HELIOS_SERVICE_UUID = "a54e8025-b815-41ba-bf3f-cbf7d06de5b4"
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor UUID, built on the
     * Bluetooth base UUID.
     */
    const val CLIENT_CHARACTERISTIC_CONFIGURATION_UUID = "00002902-0000-1000-8000-00805f9b34fb"
    const val RELIABLE_MTOIC_CMD = "7dd54278-e9df-4786-88ed-796acb5be27f"
    const val RELIABLE_MTOIC_DATA = "8cc12125-0e0d-4093-9112-9ce4ee56a832"
    const val RELIABLE_ICTOM_CMD = "b9464f1f-2720-4391-9d99-c93d81118f69"
    const val RELIABLE_ICTOM_ADV = "d533f5ea-7f7f-4f97-ae05-8429be8cd301"
    const val RELIABLE_ICTOM_DATA = "d3a7fd18-60d1-4249-98fd-c8373373c3d1"
    const val HTOM_CMD = "0baebfbb-8b37-4aa5-9c01-5284ffadfc01"
    const val HTOM_DATA0 = "43ce490a-18d0-4080-a76b-944e9604e546"
    const val HTOM_DATA1 = "79480ca1-b585-4498-a43a-3ce3529e1bca"
    const val HTOM_DATA2 = "7fdb7952-b85b-405a-a08c-2f67b108e878"
    const val HTOM_IND = "a07e6c52-7033-475f-8bf4-df070d80a34c"
    const val HTOM_ACK = "8436bbc7-9565-4928-98ce-1751b8b26756"
    const val MTOH_CMD = "3bdddaeb-f551-4956-aa39-0ea489f443b8"
    const val MTOH_DATA0 = "9155ec07-8e2c-4460-9b16-f3ec8038af8b"
    const val MTOH_DATA1 = "798da68b-b71f-4b82-9b15-2a8ac86f4cb6"
    const val MTOH_DATA2 = "349bfe70-3754-412e-8e44-b6ea08670f99"
    const val HTOM_ADV = "2eaacfb4-f986-4847-9967-c3d0d301ea84"
}
