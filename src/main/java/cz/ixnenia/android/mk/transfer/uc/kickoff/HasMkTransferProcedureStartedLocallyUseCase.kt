/*
 * Contract yielding the local start time of the procedure, if there is one.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Maybe
import java.time.OffsetDateTime

interface HasMkTransferProcedureStartedLocallyUseCase {
    operator fun invoke(): Maybe<OffsetDateTime>
}
