/*
 * Declares a stream of algorithm settings for use inside this module only.
 */
package cz.ixnenia.android.ble_reliable.shared.preferences

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import io.reactivex.rxjava3.core.Observable

internal interface ISmartAlgorithmPreferencesInternal {
    val algorithmSettingsObservable: Observable<AlgorithmSettings>
}
