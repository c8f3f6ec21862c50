/*
 * scanStep is a task that reposts itself on the view's handler. Every STEP_MILLIS it passes the
 * next person to onScanning, advances step and redraws, until stop() or detaching removes it. step
 * drives both the cycle of people and the line's position. scanning gates drawing and the single
 * completion report.
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lanbenix.face.analyzer.ui.showdown.PeopleResult

/**
 * The showdown reveal: a line sweeps down while the people are handed one after another to the
 * scanning callback; stop() ends the sweep and reports the show as complete.
 */
class ShowdownResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var listResult: List<PeopleResult> = emptyList()
    private var onScanning: (PeopleResult?) -> Unit = {}
    private var onShowComplete: () -> Unit = {}
    private var step = 0
    private var scanning = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF00E5FF.toInt()
        strokeWidth = 6f
    }

    private val scanStep = object : Runnable {
        override fun run() {
            // This cycles through the people: with three, steps 0 to 5 give 0, 1, 2, 0, 1, 2. An
            // empty list gives null at every step.
            onScanning(if (listResult.isEmpty()) null else listResult[step % listResult.size])
            step++
            invalidate()
            postDelayed(this, STEP_MILLIS)
        }
    }

    fun setListResult(list: ArrayList<PeopleResult>) {
        listResult = list
        step = 0
        scanning = true
        // Removing the task first keeps a second call from running two loops at once.
        removeCallbacks(scanStep)
        post(scanStep)
    }

    fun setOnScanning(callback: (PeopleResult?) -> Unit) {
        onScanning = callback
    }

    fun setOnShowComplete(callback: () -> Unit) {
        onShowComplete = callback
    }

    fun stop() {
        removeCallbacks(scanStep)
        // Only the first stop() after a start reports completion; later calls just cancel the
        // task.
        if (scanning) {
            scanning = false
            invalidate()
            onShowComplete()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!scanning) return
        // The sweep has ten positions. With a height of 500 and step 13, 13 % 10 = 3 gives y =
        // 150.
        val y = height * (step % SWEEP_STEPS) / SWEEP_STEPS.toFloat()
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
    }

    override fun onDetachedFromWindow() {
        // Detaching cancels the task without reporting completion.
        removeCallbacks(scanStep)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_MILLIS = 100L
        const val SWEEP_STEPS = 10
    }
}
