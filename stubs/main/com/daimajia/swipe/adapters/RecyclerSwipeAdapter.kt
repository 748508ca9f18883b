// Stand-in for the swipe-to-reveal library com.daimajia.swipe (not served by any registry here): a RecyclerView adapter whose rows are SwipeLayouts, with the manager of their open state.
package com.daimajia.swipe.adapters

import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.util.Attributes

abstract class RecyclerSwipeAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    @JvmField
    protected val mItemManger = SwipeItemRecyclerMangerImpl(this)

    /** The id of the SwipeLayout inside the row at [position]. */
    abstract fun getSwipeLayoutResourceId(position: Int): Int

    var mode: Attributes.Mode
        get() = mItemManger.mode
        set(value) {
            mItemManger.mode = value
        }

    fun openItem(position: Int) = mItemManger.openItem(position)

    fun closeItem(position: Int) = mItemManger.closeItem(position)

    fun closeAllItems() = mItemManger.closeAllItems()
}
