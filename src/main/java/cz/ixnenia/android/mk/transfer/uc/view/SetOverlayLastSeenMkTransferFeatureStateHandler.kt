/*
 * Stores the given state's class name as the overlay's last-seen state, the value the next-overlay
 * handler compares against; the preference write runs only when the Completable is subscribed.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences

import io.reactivex.rxjava3.core.Completable

internal class SetOverlayLastSeenMkTransferFeatureStateHandler(
    private val preferences: Preferences
) : SetOverlayLastSeenMkTransferFeatureStateUseCase {

    override fun invoke(transferFeatureState: MkTransferFeatureState): Completable =
        Completable.fromCallable {
            preferences.overlayLastSeenMkTransferFeatureState = transferFeatureState::class.java.name
        }
}
