/*
 * Wraps a fixed fragment as a producer that returns the same instance on every call.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
