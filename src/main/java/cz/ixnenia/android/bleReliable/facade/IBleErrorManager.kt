/*
 * Publishes a Unit event stream that signals detection of the Android 13 error.
 */
package cz.ixnenia.android.bleReliable.facade

import io.reactivex.rxjava3.core.Observable

interface IBleErrorManager {

    val android13ErrorDetectedObservable: Observable<Unit>

}
