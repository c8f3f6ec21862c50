/*
 * Cancels a RecyclerView drag that begins moving mostly across the list's only scroll axis. Touch
 * interception records where the active pointer went down and how far it has moved. The
 * scroll-state callback then reads those deltas at the moment the list goes from idle to dragging.
 * One instance must be registered as both the touch listener and the scroll listener, because each
 * callback depends on state the other one sets.
 */
package com.lanbenix.face.analyzer.utils

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Listener for a possible direction to lock the screen
 * in case we are scrolling in the opposite direction.
 */
class ScrollDirectionLockListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * Mirrors the RecyclerView's scroll state. onInterceptTouchEvent reads it and stops updating
     * the deltas once a drag is under way.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var initialX = 0
    private var initialY = 0

    /**
     * Offset of the active pointer from where it went down, as of the last move before dragging
     * began.
     */
    private var deltaX = 0
    private var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel; for example, 12.6 becomes 13.
                initialX = (e.x + 0.5f).toInt()
                initialY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A newly pressed finger becomes the active pointer and resets the start point.
                activePointerId = e.getPointerId(actionIndex)
                initialX = (e.getX(actionIndex) + 0.5f).toInt()
                initialY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex returns -1 once the active pointer is no longer in the event,
                // and the previous deltas are then kept.
                val index = e.findPointerIndex(activePointerId)
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = (e.getX(index) + 0.5f).toInt()
                    val y = (e.getY(index) + 0.5f).toInt()
                    deltaX = x - initialX
                    deltaY = y - initialY
                }
            }
        }

        // Always returns false, so the listener only observes touches and never takes the gesture
        // away from the RecyclerView.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val previous = scrollState
        scrollState = newState
        // Only the moment a drag starts from rest is checked. Other state changes just update
        // scrollState.
        if (previous == RecyclerView.SCROLL_STATE_IDLE
            && newState == RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager == null) return

            val canHorizontallyScroll = layoutManager.canScrollHorizontally()
            val canVerticallyScroll = layoutManager.canScrollVertically()
            // Lists that scroll on both axes, or on neither, are never stopped.
            if (canHorizontallyScroll == canVerticallyScroll) return

            // For a vertical list with deltaX 30 and deltaY 10, scrollVertically is true and the
            // drag is stopped. With deltaX 10 and deltaY 30, the drag continues.
            val scrollHorizontally =
                canHorizontallyScroll && abs(deltaY) > abs(deltaX)
            val scrollVertically =
                canVerticallyScroll && abs(deltaX) > abs(deltaY)
            if (scrollHorizontally || scrollVertically) {
                recyclerView.stopScroll()
            }
        }
    }
}
