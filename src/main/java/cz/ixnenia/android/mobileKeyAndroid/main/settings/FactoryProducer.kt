/*
 * Supplies the factory for view model creation, taking the lazily resolved owner's default factory
 * and falling back to the fragment's own default factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Any owner that does not implement HasDefaultViewModelProviderFactory gets the fragment's
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
