/*
 * Supplies CreationExtras for view model creation: first the caller-supplied producer, then the
 * lazy owner's default extras, then an empty set.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The lazy owner is resolved only when the producer is absent or returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
