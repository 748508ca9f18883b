/*
 * Face tracking state of a contact, with a local active flag that a toggle DTMF flips.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import io.reactivex.rxjava3.core.Completable

data class FaceTracking(val faceTrackingState: FaceTrackingState) {
    var isFaceTrackingActive = true
        private set

    fun isFaceTrackingAvailable() = faceTrackingState != FaceTrackingState.DISABLED

    /**
     * DISABLED sends nothing; otherwise the flag flips only once the returned Completable
     * completes, so a failed send leaves it unchanged.
     */
    fun toggleFaceTrackingIfApplicable(sendDtmf: () -> Completable): Completable {
        return when (faceTrackingState) {
            FaceTrackingState.DISABLED -> Completable.complete()
            else -> {
                sendDtmf().doOnComplete {
                    isFaceTrackingActive = !isFaceTrackingActive
                }
            }
        }
    }
}
