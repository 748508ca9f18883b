package com.bridabex.android.appskeleton.activity

import com.bridabex.android.appskeleton.R

/**
 * What BaseMainActivity builds its screen from. The values are read when the activity is created,
 * not in this constructor, so subclasses may set them in their own initializers.
 */
abstract class BaseActivityViewHelper {

    /** The activity's layout. */
    abstract val mainLayoutRes: Int

    /** The Toolbar in the layout that becomes the action bar; null keeps the window's own action bar. */
    open val toolbarId: Int? = null

    /** The view that BaseFragmentManager puts the screens into. */
    open val fragmentContainerId: Int = R.id.container
}
