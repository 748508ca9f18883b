/*
 * Stores the local start time of the transfer procedure in preferences as epoch milliseconds when
 * subscribed, so the offset and any sub-millisecond precision are dropped.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

class SetMkTransferProcedureStartedLocallyHandler(
    private val preferences: Preferences,
) : SetMkTransferProcedureStartedLocallyUseCase {

    override fun invoke(timestamp: OffsetDateTime): Completable = Completable.fromCallable {
        preferences.hasManualMkTransferProcedureStartedLocally = timestamp.toInstant().toEpochMilli()
    }
}
