/*
 * Emits the scheduled-transfer flag from preferences, reading it again on each subscription;
 * SetMkTransferScheduledHandler is what sets it true.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Single

class HasScheduledMkTransferHandler(
    private val preferences: Preferences,
) : HasScheduledMkTransferUseCase {

    override fun invoke(): Single<Boolean> = Single.fromCallable {
        preferences.hasStartedMkTransferProcess
    }
}
