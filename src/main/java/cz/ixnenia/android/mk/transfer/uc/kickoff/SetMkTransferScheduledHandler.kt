/*
 * Sets the scheduled flag in preferences to true when the Completable is subscribed;
 * HasScheduledMkTransferHandler reads it, and nothing here resets it.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Completable

class SetMkTransferScheduledHandler(
    private val preferences: Preferences,
) : SetMkTransferScheduledUseCase {

    override fun invoke(): Completable = Completable.fromCallable {
        preferences.hasStartedMkTransferProcess = true
    }
}
