package cz.ixnenia.android.bleReliable.reliable.preferences

/**
 * Tuning values for the movement algorithm; every property can be read and overwritten.
 */
interface IMovementAlgorithmPreferences {
    /**
     * Number of samples for k-NN
     */
    var history: Int

    /**
     * Size of movement data interval
     */
    var intervalSizeSeconds: Int

    /**
     * frail 1
     */
    var cAlpha: Int

    /**
     * frail 2
     */
    var k: Int
}
