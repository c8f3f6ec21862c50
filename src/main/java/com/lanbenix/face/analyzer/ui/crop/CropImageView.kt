/*
 * Draws the fitted photo with a white crop frame in view coordinates, edits that frame from
 * touches, and maps it back to bitmap pixels on request. The frame is reset to empty whenever the
 * bitmap or the view size changes. It is refilled from the image bounds at the next draw, when
 * imageMatrix is valid, and croppedBitmap inverts that same matrix.
 */
package com.lanbenix.face.analyzer.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot

/**
 * The photo fitted into the view with a crop frame over it. The frame starts on the whole photo;
 * a drag that starts near a corner moves that corner, any other drag moves the frame.
 */
class CropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val frame = RectF()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.WHITE
    }
    /**
     * 32 dp in pixels: a touch must land this close to a corner to grab it, and twice this is the
     * smallest frame side. At density 2 that is 64 px and 128 px.
     */
    private val touchSlop = 32 * resources.displayMetrics.density
    /**
     * Values 0 to 3 name the corners clockwise from top-left, and FRAME means the whole frame
     * moves.
     */
    private var dragged = FRAME
    private var lastX = 0f
    private var lastY = 0f

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        frame.setEmpty()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        frame.setEmpty()
    }

    /**
     * Gives where the photo actually sits inside the view after fitting, or null before any
     * drawable is set.
     */
    private fun imageBounds(): RectF? {
        val image = drawable ?: return null
        val bounds = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        imageMatrix.mapRect(bounds)
        return bounds
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (frame.isEmpty) imageBounds()?.let { frame.set(it) }
        canvas.drawRect(frame, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false without a drawable lets the touch go on to other views.
        val bounds = imageBounds() ?: return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val corners = listOf(
                    frame.left to frame.top, frame.right to frame.top,
                    frame.right to frame.bottom, frame.left to frame.bottom
                )
                // indexOfFirst gives -1 when no corner is within touchSlop, and that becomes
                // FRAME.
                dragged = corners.indexOfFirst { (cx, cy) -> hypot(cx - x, cy - y) < touchSlop }
                    .takeIf { it >= 0 } ?: FRAME
            }
            MotionEvent.ACTION_MOVE -> {
                val min = touchSlop * 2
                when (dragged) {
                    // Each delta is clamped so the frame stays on the photo. With bounds.left at 0
                    // and frame.left at 10, a move of -30 px shifts the frame by only -10.
                    FRAME -> frame.offset(
                        (x - lastX).coerceIn(bounds.left - frame.left, bounds.right - frame.right),
                        (y - lastY).coerceIn(bounds.top - frame.top, bounds.bottom - frame.bottom)
                    )
                    else -> {
                        // A dragged corner stops at the photo's edge and at least min away from
                        // the opposite side, so the frame cannot flip or collapse.
                        if (dragged == 0 || dragged == 3) frame.left = x.coerceIn(bounds.left, frame.right - min)
                        else frame.right = x.coerceIn(frame.left + min, bounds.right)
                        if (dragged == 0 || dragged == 1) frame.top = y.coerceIn(bounds.top, frame.bottom - min)
                        else frame.bottom = y.coerceIn(frame.top + min, bounds.bottom)
                    }
                }
                invalidate()
            }
        }
        // Stored on every event, ACTION_DOWN included, so each move is measured from the previous
        // event.
        lastX = x
        lastY = y
        return true
    }

    /**
     * The part of the photo inside the frame, in the photo's own pixels; the whole photo while the
     * view has not been laid out.
     */
    fun croppedBitmap(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        val inverse = Matrix()
        // The inverse of imageMatrix turns the frame into bitmap pixels. With scale 0.5 and a 100
        // px top offset, a frame from (50, 150) to (250, 350) becomes (100, 100) to (500, 500).
        if (frame.isEmpty || !imageMatrix.invert(inverse)) return bitmap
        val area = RectF(frame)
        inverse.mapRect(area)
        // Clamping keeps the rectangle inside the bitmap and at least 1 px wide and high, as
        // createBitmap needs.
        val left = area.left.toInt().coerceIn(0, bitmap.width - 1)
        val top = area.top.toInt().coerceIn(0, bitmap.height - 1)
        val width = area.width().toInt().coerceIn(1, bitmap.width - left)
        val height = area.height().toInt().coerceIn(1, bitmap.height - top)
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    private companion object {
        const val FRAME = 4
    }
}
