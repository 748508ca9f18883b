/*
 * Decides whether a user consent timestamp is still valid by comparing it with the current time
 * taken from the async controller's clock.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import java.time.OffsetDateTime

class IsUserConsentGrantedAtTimestampStillValidHandler(
    private val asyncController: MkTransferAsyncController,
) : IsUserConsentGrantedAtTimestampStillValidUseCase {

    override fun invoke(timestamp: OffsetDateTime): Boolean {
        val now = OffsetDateTime.now(asyncController.clock)

        // The check is strictly before: consent given at 10:00 is valid at 11:59 but not at
        // exactly 12:00.
        return now.isBefore(timestamp.plusHours(MAX_HOURS))
    }

    companion object {
        //max valid hours, after the user consent is still considered valid
        private const val MAX_HOURS = 2L
    }

}
