/*
 * Declares one read-only property: an RxJava Observable that emits AlgorithmSettings values to its
 * subscribers.
 */
package cz.ixnenia.android.bleReliable.shared.preferences

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import io.reactivex.rxjava3.core.Observable

interface ISmartAlgorithmPreferencesInternal {
    val algorithmSettingsObservable: Observable<AlgorithmSettings>
}
