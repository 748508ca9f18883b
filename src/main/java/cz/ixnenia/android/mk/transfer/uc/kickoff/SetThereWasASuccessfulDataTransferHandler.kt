/*
 * Writes the given flag to preferences on subscription; unlike the completed and scheduled setters
 * it accepts false, so it can also clear what WasThereASuccessfulDataTransferHandler reads.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Completable

class SetThereWasASuccessfulDataTransferHandler(private val preferences: Preferences) : SetThereWasASuccessfulDataTransferUseCase {
    override operator fun invoke(thereWasSuccessfulDataTransfer: Boolean): Completable = Completable.fromCallable {
        preferences.thereWasSuccessfulDataTransfer = thereWasSuccessfulDataTransfer
    }
}
