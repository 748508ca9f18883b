// Stand-in for the swipe-to-reveal library com.daimajia.swipe (not served by any registry here): a row whose last child (the surface) slides left to reveal the child views under it (the
// bottom views, laid at the right edge).
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

open class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** LayDown: the bottom views stay and the surface slides off them; PullOut: they slide in with it. */
    enum class ShowMode { LayDown, PullOut }

    enum class Status { Open, Close, Middle }

    /**
     * This listener has only onOpen and onClose; the library's SwipeListener also declares start,
     * update and hand-release callbacks.
     */
    interface SwipeListener {
        fun onOpen(layout: SwipeLayout)
        fun onClose(layout: SwipeLayout)
    }

    var showMode: ShowMode = ShowMode.PullOut
        set(value) {
            field = value
            applyOffset(offset)
        }

    private var swipeEnabled = true
    private val listeners = mutableListOf<SwipeListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false
    private var offset = 0f

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun isSwipeEnabled() = swipeEnabled

    fun addSwipeListener(listener: SwipeListener) {
        listeners.add(listener)
    }

    fun removeSwipeListener(listener: SwipeListener) {
        listeners.remove(listener)
    }

    val surfaceView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null

    private val bottomViews: List<View> get() = (0 until childCount - 1).map { getChildAt(it) }

    /** How far the surface can go: the widest bottom view. */
    private val dragDistance: Float get() = (bottomViews.maxOfOrNull { it.width } ?: 0).toFloat()

    val openStatus: Status
        get() = when {
            offset == 0f -> Status.Close
            dragDistance > 0f && abs(offset) >= dragDistance -> Status.Open
            else -> Status.Middle
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        bottomViews.forEach { it.layout(width - it.measuredWidth, 0, width, it.measuredHeight) }
        applyOffset(offset)
    }

    fun open() = settle(-dragDistance)

    fun close() = settle(0f)

    fun toggle() = if (openStatus == Status.Open) close() else open()

    /**
     * The offset jumps straight to its target here, whereas the library's open() and close()
     * animate by default.
     */
    private fun settle(target: Float) {
        val before = openStatus
        applyOffset(target)
        val after = openStatus
        if (after != before) {
            listeners.toList().forEach { if (after == Status.Open) it.onOpen(this) else if (after == Status.Close) it.onClose(this) }
        }
    }

    private fun applyOffset(value: Float) {
        offset = value
        surfaceView?.translationX = value
        bottomViews.forEach { it.translationX = if (showMode == ShowMode.PullOut) value + dragDistance else 0f }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startOffset = offset
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                startOffset = offset
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                applyOffset((startOffset + event.x - downX).coerceIn(-dragDistance, 0f))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // more than half way open stays open
                    if (abs(offset) > dragDistance / 2) open() else close()
                    dragging = false
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
