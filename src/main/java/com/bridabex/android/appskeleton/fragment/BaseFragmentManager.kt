package com.bridabex.android.appskeleton.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bridabex.android.appskeleton.activity.BaseMainActivity

/**
 * Swaps the app's screens in the registered activity's fragment container and keeps their back
 * stack. One instance lives in BaseApp.
 */
class BaseFragmentManager {

    private var activity: BaseMainActivity? = null

    fun registerActivity(activity: BaseMainActivity) {
        this.activity = activity
    }

    fun unregisterActivity(activity: BaseMainActivity) {
        if (this.activity === activity) this.activity = null
    }

    /** The screen shown in the container, or null before the first one / without an activity. */
    val currentFragment: Fragment?
        get() = activity?.let { it.supportFragmentManager.findFragmentById(it.fragmentContainerId) }

    /**
     * Shows a [fragmentClass] screen under [tag] with [bundle] as its data and returns it. The
     * screen shown before goes on the back stack, unless [clearBackStack] empties the back stack
     * first. When the screen left on top is already this class and tag and no bundle is given, it
     * is kept and returned. [containerId] 0 is the activity's fragment container; [customAnimations]
     * are enter, exit[, popEnter, popExit] animation resources. With [childFragmentManager] the
     * transaction runs in the current screen's child fragment manager when that screen holds the
     * container, else in the activity's.
     */
    fun changeFragment(
        fragmentClass: Class<out Fragment>,
        tag: String,
        bundle: BaseBundle? = null,
        containerId: Int = 0,
        customAnimations: IntArray? = null,
        clearBackStack: Boolean = false,
        childFragmentManager: Boolean = false,
    ): Fragment {
        val activity = activity ?: throw IllegalStateException("No BaseMainActivity is registered")
        val container = if (containerId != 0) containerId else activity.fragmentContainerId
        val manager = if (childFragmentManager) {
            currentFragment?.takeIf { it.view?.findViewById<android.view.View>(container) != null }?.childFragmentManager
                ?: activity.supportFragmentManager
        } else {
            activity.supportFragmentManager
        }

        if (clearBackStack && manager.backStackEntryCount > 0 && !manager.isStateSaved) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        val current = manager.findFragmentById(container)
        if (current != null && bundle == null && current.javaClass == fragmentClass && current.tag == tag) {
            return current
        }

        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        if (fragment is BaseFragment<*>) {
            @Suppress("UNCHECKED_CAST")
            (fragment as BaseFragment<BaseBundle>).data = bundle
        }
        val transaction = manager.beginTransaction()
        customAnimations?.let {
            transaction.setCustomAnimations(it[0], it[1], it.getOrElse(2) { 0 }, it.getOrElse(3) { 0 })
        }
        transaction.replace(container, fragment, tag)
        if (current != null && !clearBackStack) {
            transaction.addToBackStack(tag)
        }
        if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        try {
            manager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            // called while the manager runs a transaction: this one runs right after it
        }
        return fragment
    }

    /** Goes back to the screen below the top one; false when the back stack is empty. */
    fun popBackstackTop(): Boolean {
        val manager = activity?.supportFragmentManager ?: return false
        if (manager.backStackEntryCount == 0 || manager.isStateSaved) return false
        return manager.popBackStackImmediate()
    }
}
