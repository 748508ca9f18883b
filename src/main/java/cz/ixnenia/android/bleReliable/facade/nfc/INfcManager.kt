package cz.ixnenia.android.bleReliable.facade.nfc

import android.content.Context

/**
 * [INfcManager] provides possibility to set up NFC lock identifier, start or stop
 * activity for opening lock.
 *
 * For opening lock by NFC it is needed to specify the lock identifier which responds
 * for the NFC tag that is used.
 */
interface INfcManager {

    /**
     * Set the identifier of lock which should be opened by NFC
     *
     * @param context    Context
     * @param nfcTagId identifier of the lock to be opened by NFC
     */
    fun setNfcTagId(context: Context, nfcTagId: String)

    /**
     * Start activity for opening lock by NFC
     *
     * @param context Context
     */
    fun startOpeningByNfc(context: Context)

    /**
     * Stop activity for opening lock by NFC
     *
     * @param context Context
     */
    fun stopOpeningByNfc(context: Context)
}
