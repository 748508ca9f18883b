package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Maybe
import java.time.OffsetDateTime

/**
 * Returns whether the mk transfer procedure has started remotely.
 */
interface HasMkTransferProcedureStartedRemotelyUseCase {

    /**
     * @return [OffsetDateTime] timestamp of the time, when procedure has started or empty if the procedure wasn't remotely started
     */
    operator fun invoke(): Maybe<OffsetDateTime>
}
