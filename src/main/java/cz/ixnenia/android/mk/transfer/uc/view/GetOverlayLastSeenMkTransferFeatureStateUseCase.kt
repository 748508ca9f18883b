package cz.ixnenia.android.mk.transfer.uc.view

import io.reactivex.rxjava3.core.Maybe

/**
 * Holds the stored class-name string, not a rebuilt state object.
 */
interface GetOverlayLastSeenMkTransferFeatureStateUseCase {

    /**
     * Returns:
     *  - MK Transfer feature's last seen state, or
     *  - completes if no state is stored
     */
    operator fun invoke(): Maybe<String>
}
