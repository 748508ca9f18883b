package cz.ixnenia.android.bleReliable.facade.preferences

/**
 * SDK preferences for smart algorithm settings
 */
interface ISmartAlgorithmPreferences {

    /**
     * Preference for the selected algorithm settings
     */
    var algorithmSettings: AlgorithmSettings
}
