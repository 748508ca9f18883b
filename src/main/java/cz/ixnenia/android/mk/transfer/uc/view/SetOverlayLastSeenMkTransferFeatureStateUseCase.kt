/*
 * Marks a feature state as the overlay's last seen; takes effect once the Completable runs.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState

import io.reactivex.rxjava3.core.Completable

interface SetOverlayLastSeenMkTransferFeatureStateUseCase {

    operator fun invoke(transferFeatureState: MkTransferFeatureState): Completable
}
