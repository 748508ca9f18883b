/*
 * Returns the ViewModelStore of the lazily resolved owner, so the first call forces the owner to
 * be resolved.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
