/*
 * Extensions that return a ViewPager2's first child cast to RecyclerView, and register one
 * ScrollDirectionLockListener on a RecyclerView for both touch and scroll events.
 */
package com.lanbenix.face.analyzer.utils

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.getRecyclerView(): RecyclerView {
    return this[0] as RecyclerView
}

fun RecyclerView.attachScrollDirectionLock() {
    val listener = ScrollDirectionLockListener()
    addOnItemTouchListener(listener)
    addOnScrollListener(listener)
}
