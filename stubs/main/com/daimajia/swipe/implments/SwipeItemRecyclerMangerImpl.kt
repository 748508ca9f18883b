// Stand-in for the swipe-to-reveal library com.daimajia.swipe (not served by any registry here): keeps which rows of a RecyclerView adapter are open, across view recycling.
package com.daimajia.swipe.implments

import android.view.View
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.util.Attributes

class SwipeItemRecyclerMangerImpl(private val adapter: RecyclerSwipeAdapter<*>) {

    var mode: Attributes.Mode = Attributes.Mode.Single

    private val openPositions = mutableSetOf<Int>()
    private val shownLayouts = mutableMapOf<SwipeLayout, Int>()
    private val tracked = java.util.WeakHashMap<SwipeLayout, Boolean>()

    private inner class Tracker : SwipeLayout.SwipeListener {
        override fun onOpen(layout: SwipeLayout) {
            val position = shownLayouts[layout] ?: return
            if (mode == Attributes.Mode.Single) closeAllExcept(layout)
            openPositions.add(position)
        }

        override fun onClose(layout: SwipeLayout) {
            shownLayouts[layout]?.let { openPositions.remove(it) }
        }
    }

    /** Called from onBindViewHolder: the row's SwipeLayout now stands for [position]. */
    fun bindView(view: View, position: Int) {
        val layout = view.findViewById<SwipeLayout>(adapter.getSwipeLayoutResourceId(position)) ?: return
        if (tracked.put(layout, true) == null) layout.addSwipeListener(Tracker())
        shownLayouts[layout] = position
        if (position in openPositions) layout.open() else layout.close()
    }

    fun openItem(position: Int) {
        if (mode == Attributes.Mode.Single) closeAllItems()
        openPositions.add(position)
        shownLayouts.filterValues { it == position }.keys.forEach { it.open() }
        adapter.notifyDataSetChanged()
    }

    /** As the library does, opening or closing one item rebinds the rows (a row's bind may depend on what was just done). */
    fun closeItem(position: Int) {
        openPositions.remove(position)
        shownLayouts.filterValues { it == position }.keys.forEach { it.close() }
        adapter.notifyDataSetChanged()
    }

    fun closeAllItems() {
        openPositions.clear()
        shownLayouts.keys.toList().forEach { it.close() }
    }

    fun closeAllExcept(layout: SwipeLayout) {
        shownLayouts.keys.filter { it !== layout }.forEach { it.close() }
        openPositions.retainAll(listOfNotNull(shownLayouts[layout]).toSet())
    }

    fun isOpen(position: Int) = position in openPositions

}
