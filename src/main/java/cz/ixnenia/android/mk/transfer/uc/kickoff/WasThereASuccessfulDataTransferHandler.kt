/*
 * Emits the successful-data-transfer flag from preferences, reading it again on each subscription,
 * as written by SetThereWasASuccessfulDataTransferHandler.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Single

class WasThereASuccessfulDataTransferHandler(
    val preferences: Preferences,
) : WasThereASuccessfulDataTransferUseCase {

    override fun invoke(): Single<Boolean> = Single.fromCallable {
        preferences.thereWasSuccessfulDataTransfer
    }
}
