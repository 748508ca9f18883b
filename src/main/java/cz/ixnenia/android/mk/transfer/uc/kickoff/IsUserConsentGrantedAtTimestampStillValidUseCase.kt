package cz.ixnenia.android.mk.transfer.uc.kickoff

import java.time.OffsetDateTime

/**
 * Checks, whether the previously set timestamp when the consent of the user in the migration has been done is still valid
 */
interface IsUserConsentGrantedAtTimestampStillValidUseCase {

    /**
     * @param timestamp an arbitrary timestamp when the user input in the migration has been given
     * @return `true` if the user input can be still considered valid, `false` if it must be asked again
     */
    operator fun invoke(timestamp: OffsetDateTime): Boolean
}
