package com.bridabex.android.appskeleton.fragment

import androidx.fragment.app.Fragment

/**
 * A screen of the app. [data] is the bundle it was opened with by BaseFragmentManager, or null.
 * It lives in memory only: a fragment that the system re-creates has none.
 */
open class BaseFragment<B : BaseBundle> : Fragment() {

    var data: B? = null
}
