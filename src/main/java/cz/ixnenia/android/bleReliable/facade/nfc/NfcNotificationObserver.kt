package cz.ixnenia.android.bleReliable.facade.nfc

/**
 * [NfcNotificationObserver] should be implemented in order to get notifications from NFC opening
 */
interface NfcNotificationObserver {

    /**
     * Called in case opening is successful
     */
    fun doorSuccessfullyOpened()

    /**
     * Called in case opening door failed
     */
    fun doorOpeningFailed()

    /**
     * Called in case opening is not allowed while the screen is locked
     */
    fun openingNotAllowedWhenScreenIsLocked()
}
