/*
 * Lets RecyclerView rows be swiped left to delete; dragging does nothing. While a row slides, a
 * red background and a white bin icon are drawn in the strip it uncovers. A finished swipe passes
 * the row's adapter position to DeleteCallback. The drawables are built lazily on the first draw
 * through init().
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cz.ixnenia.android.mobile_key_android.R

/**
 * Drag flags are 0 and swipe flags are LEFT only, so rows can be swiped left but not dragged.
 */
class SwipeDeleteHelper(
    val context: Context,
    val deleteCallback: DeleteCallback,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface DeleteCallback{
        fun callback(position: Int)
    }

    lateinit var xMark : Drawable
    var xMarkMargin: Int = 0
    lateinit var background: Drawable
    /**
     * Set only after the bin icon loads, so init() runs again on every draw until it succeeds.
     */
    var initiated: Boolean = false

    private fun init() {
        background = ColorDrawable(context.getColor(R.color.red))
        ContextCompat.getDrawable(context, R.drawable.ic_bin)?.let {
            xMark = it
            xMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            xMarkMargin = context.resources.getDimension(R.dimen.ic_clear_margin).toInt()
            initiated = true
        }
    }

    // not important, we don't want drag & drop
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        Toast.makeText(context, "on Move", Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        swipeDir: Int
    ) {
            val position = viewHolder.adapterPosition
            deleteCallback.callback(position)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        // not sure why, but this method get's called for viewholder that are already swiped away
        if (viewHolder.adapterPosition == -1) {
            // not interested in those
            return
        }
        if (!initiated) {
            init()
        }


            // draw red background
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            // A left swipe makes dX negative, so the bounds cover only the uncovered strip. With
            // right at 1080 and dX at -300, red fills 780 to 1080.
            background.draw(c)

            // draw x mark
            val itemHeight = itemView.bottom - itemView.top
            val intrinsicWidth = xMark.intrinsicWidth
            val intrinsicHeight = xMark.intrinsicWidth

            // The icon sits at the right edge, inset by xMarkMargin.
            val xMarkLeft = itemView.right - xMarkMargin - intrinsicWidth
            val xMarkRight = itemView.right - xMarkMargin
            // Centers the icon vertically. An item 200 tall with a 48 icon gives a top offset of
            // 76.
            val xMarkTop = itemView.top + (itemHeight - intrinsicHeight) / 2
            val xMarkBottom = xMarkTop + intrinsicHeight
            xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)

            xMark.draw(c)

        // Called after drawing the background and icon, so the default translation of the row by
        // dX happens last.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
