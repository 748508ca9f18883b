package cz.ixnenia.android.mk.transfer.uc.view

import io.reactivex.rxjava3.core.Single

/**
 * Only says whether any widget is configured; the count itself is not exposed.
 */
interface AreThereConfiguredWidgetsUseCase {

    /**
     * Returns:
     *  - single with TRUE if there are configured widgets, FALSE otherwise
     */
    operator fun invoke(): Single<Boolean>
}
