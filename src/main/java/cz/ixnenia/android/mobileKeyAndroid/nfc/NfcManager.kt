/*
 * Shares one PublishSubject that pushes true or false door-open results to its subscribers.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc

import io.reactivex.rxjava3.subjects.PublishSubject

class NfcManager {
    val nfcOpenPublishSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

}
