/*
 * Stores the remote start time in preferences as epoch milliseconds when subscribed;
 * HasMkTransferProcedureStartedRemotelyHandler reads this value back and treats 0 or less as
 * unset.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

class SetMkTransferProcedureStartedRemotelyHandler(
    private val preferences: Preferences,
) : SetMkTransferProcedureStartedRemotelyUseCase {

    override fun invoke(timestamp: OffsetDateTime): Completable = Completable.fromCallable {
        preferences.hasManualMkTransferProcedureStartedRemotely = timestamp.toInstant().toEpochMilli()
    }
}
