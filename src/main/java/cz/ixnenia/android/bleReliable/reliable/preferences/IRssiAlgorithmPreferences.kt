package cz.ixnenia.android.bleReliable.reliable.preferences

/**
 * Tuning values for the RSSI algorithm. useNewRssiAlgorithm chooses which algorithm applies, and
 * history belongs to the new one.
 */
interface IRssiAlgorithmPreferences {
    /**
     * Whether to use the newRssiAlgorithm, or the old one by default
     */
    var useNewRssiAlgorithm: Boolean

    /**
     * Number of RSSI samples to remember for newRssiAlgorithm
     */
    var history: Int

    /**
     * RSSI threshold for door opening, positive number, in fact it is distance. For example
     * -50 means:
     * RSSI <= -50 => distance = 1 (door closed)
     * RSSI >= 50 => distance = 0 (door opened)
     */
    var openingThreshold: Int

    /**
     * Factor with weights for RSSI values for exponential moving average
     */
    var lambda: Int
}
