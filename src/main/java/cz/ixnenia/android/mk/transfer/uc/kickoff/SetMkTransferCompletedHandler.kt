/*
 * Marks the transfer process as completed by setting the preference flag to true only when the
 * returned Completable is subscribed, so nothing is written before then.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Completable

class SetMkTransferCompletedHandler(
    private val preferences: Preferences,
) : SetMkTransferCompletedUseCase {

    override fun invoke(): Completable = Completable.fromCallable {
        preferences.hasCompletedMkTransferProcess = true
    }
}
