package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import io.reactivex.rxjava3.core.Single

/**
 * Service which computes the current state of the MK transfer feature.
 */
interface GetCurrentMkTransferFeatureStateUseCase {
    /**
     * Emits one snapshot; subscribe again to get a newer state.
     */
    operator fun invoke(): Single<MkTransferFeatureState>
}
