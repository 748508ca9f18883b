/*
 * Gives the time the manual MK transfer procedure started locally, read from a stored
 * epoch-millisecond preference and placed in the device time zone, or completes empty if it has
 * not started.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Maybe
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

internal class HasMkTransferProcedureStartedLocallyHandler(
    private val preferences: Preferences
) : HasMkTransferProcedureStartedLocallyUseCase {

    override fun invoke(): Maybe<OffsetDateTime> {
        return Maybe.fromCallable {
            val startedLocallyAtTimestampMs = preferences.hasManualMkTransferProcedureStartedLocally
            // Zero or a negative value counts as not started; returning null makes
            // Maybe.fromCallable complete empty.
            if (startedLocallyAtTimestampMs <= 0) null
            else {
                OffsetDateTime.ofInstant(Instant.ofEpochMilli(startedLocallyAtTimestampMs), ZoneId.systemDefault())
            }
        }
    }
}
