package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState

import io.reactivex.rxjava3.core.Maybe

/**
 * The result holds one state at most; callers must subscribe again for a later one.
 */
interface GetNextMkTransferOverlayStateToBeShownUseCase {

    /**
     * Returns:
     *  - MK Transfer feature's next state to be shown, or
     *  - maybe never completing if MK Transfer feature-state is not determined
     */
    operator fun invoke(): Maybe<MkTransferFeatureState>
}
