/*
 * Reads the remote start time of the transfer procedure from preferences and emits it as an
 * OffsetDateTime in the system default zone.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import io.reactivex.rxjava3.core.Maybe
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

class HasMkTransferProcedureStartedRemotelyHandler(
    private val preferences: Preferences,
) : HasMkTransferProcedureStartedRemotelyUseCase {

    override fun invoke(): Maybe<OffsetDateTime> = Maybe.fromCallable {
        val epochTimestamp = preferences.hasManualMkTransferProcedureStartedRemotely

        // A null result completes the Maybe empty, so a stored value of 0 or less means the
        // procedure was not started remotely.
        if (epochTimestamp <= 0L) null
        else OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochTimestamp), ZoneId.systemDefault())
    }
}
