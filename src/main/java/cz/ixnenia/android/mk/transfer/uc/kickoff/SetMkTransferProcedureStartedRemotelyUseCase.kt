package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

/**
 * Sets the timestamp of the time when the transfer procedure has been started remotely
 */
interface SetMkTransferProcedureStartedRemotelyUseCase {

    /**
     * @param timestamp the time when the procedure has been started
     */
    operator fun invoke(timestamp: OffsetDateTime): Completable
}
