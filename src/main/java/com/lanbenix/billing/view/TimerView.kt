/*
 * Shows a countdown as three two-digit cells separated by colons, driven by a coroutine that wakes
 * on each whole-second boundary. startTimer keeps a single Job, and a new start cancels the old
 * one. The remaining time is recomputed from the monotonic clock on each tick, so delays do not
 * pile up.
 */
package com.lanbenix.billing.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A countdown shown as hours : minutes : seconds, each in a cell with the sale's digit background.
 */
class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Hours, minutes and seconds in that order; show writes them by index.
     */
    private val cells = List(3) { TextView(context) }
    private val separators = List(2) { TextView(context) }
    private var job: Job? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        cells.forEachIndexed { index, cell ->
            cell.gravity = Gravity.CENTER
            // Paddings are in pixels.
            cell.setPadding(12, 6, 12, 6)
            addView(cell)
            // Separators follow only the first two cells, giving cell : cell : cell.
            if (index < separators.size) {
                separators[index].text = ":"
                separators[index].setPadding(6, 0, 6, 0)
                addView(separators[index])
            }
        }
        show(0)
    }

    fun setCellBackground(@DrawableRes backgroundRes: Int) {
        cells.forEach { it.setBackgroundResource(backgroundRes) }
    }

    fun setTextColors(mainColor: Int, secondaryColor: Int) {
        cells.forEach { it.setTextColor(mainColor) }
        separators.forEach { it.setTextColor(secondaryColor) }
    }

    /** Counts durationMs down to zero, changing on each whole second, then calls onFinish. */
    fun startTimer(durationMs: Long, scope: CoroutineScope, onFinish: () -> Unit, onTick: (Long) -> Unit) {
        job?.cancel()
        // elapsedRealtime does not jump when the wall clock is changed.
        val end = SystemClock.elapsedRealtime() + durationMs
        // show writes to the TextViews, so the scope has to run on the main thread. Cancelling the
        // scope stops the count without calling onFinish.
        job = scope.launch {
            var left = durationMs
            while (left > 0) {
                show(left)
                onTick(left)
                // Sleeps until the next whole second. Example: with 2500 ms left it sleeps 500,
                // about 2000 remain, and later sleeps are 1000.
                delay(if (left % 1000L == 0L) 1000L else left % 1000L)
                left = end - SystemClock.elapsedRealtime()
            }
            show(0)
            onFinish()
        }
    }

    private fun show(millis: Long) {
        // Rounds up, so 1 ms still shows 00:00:01. Example: 3661000 ms gives 01:01:01; hours do
        // not wrap at 24.
        val seconds = (millis + 999) / 1000
        val parts = longArrayOf(seconds / 3600, seconds / 60 % 60, seconds % 60)
        cells.forEachIndexed { index, cell -> cell.text = String.format(Locale.US, "%02d", parts[index]) }
    }
}
