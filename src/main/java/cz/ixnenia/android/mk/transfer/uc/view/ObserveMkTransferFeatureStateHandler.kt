/*
 * Passes the feature-state observer's stream through unchanged; the overlay and start-date
 * handlers read feature states through this use case, not from the observer directly.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver

import io.reactivex.rxjava3.core.Observable

internal class ObserveMkTransferFeatureStateHandler(
    private val mkTransferFeatureStateObserver: MkTransferFeatureStateObserver
) : ObserveMkTransferFeatureStateUseCase {

    override fun invoke(): Observable<MkTransferFeatureState> =
        mkTransferFeatureStateObserver.observeMkTransferFeatureState()
}
