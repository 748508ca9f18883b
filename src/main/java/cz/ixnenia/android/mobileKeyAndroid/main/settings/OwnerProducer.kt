/*
 * Adapts an untyped producer into one returning ViewModelStoreOwner; the cast throws if the result
 * is null or not an owner.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
