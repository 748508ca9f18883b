/*
 * Reads the stored last-seen overlay state name from preferences on each subscription; a null
 * value makes the Maybe complete empty.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences

import io.reactivex.rxjava3.core.Maybe

internal class GetOverlayLastSeenMkTransferFeatureStateHandler(
    private val preferences: Preferences
) : GetOverlayLastSeenMkTransferFeatureStateUseCase {

    override fun invoke(): Maybe<String> = Maybe.fromCallable { preferences.overlayLastSeenMkTransferFeatureState }
}
