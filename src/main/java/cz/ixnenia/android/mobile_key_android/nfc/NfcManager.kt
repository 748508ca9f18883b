package cz.ixnenia.android.mobile_key_android.nfc

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Results sent before a subscriber attaches are not replayed to it.
 */
class NfcManager {

    /*
    If door is opened through nfc:
        * true - door was successfully opened
        * false - opening denied by door device
    */
    val nfcOpenPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
}
