package com.lanbenix.face.analyzer.ui.beauty.video.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.face.landmark.RuleTable
import app.video.landmark.VideoLandMark
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.lanbenix.face.analyzer.ui.beauty.video.RecordStaged
import java.util.Locale
import kotlin.math.max

/**
 * Draws the live face marks over the camera preview: the face mesh (RuleTable's edges) at every
 * stage, the proportion lines of VideoLandMark from SCORING_RATIO on, and its score at SHOW_SCORE.
 * drawOverlay also paints the same marks onto the recorded frames, from the camera's thread.
 */
class OverlayView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @Volatile
    private var faces: List<List<NormalizedLandmark>> = emptyList()

    @Volatile
    private var imageWidth = 1

    @Volatile
    private var imageHeight = 1

    @Volatile
    private var stage = RecordStaged.READY

    private val meshPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(200, 255, 255, 255)
        strokeWidth = 2f
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0, 229, 255)
        strokeWidth = 4f
    }
    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 214, 0)
        textAlign = Paint.Align.CENTER
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
    }

    /**
     * The landmarks of the faces found in an image of [width] x [height] pixels.
     */
    fun setResults(landmarks: List<List<NormalizedLandmark>>, width: Int, height: Int) {
        faces = landmarks
        imageWidth = width
        imageHeight = height
        postInvalidate()
    }

    fun setStage(stage: RecordStaged) {
        this.stage = stage
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOverlay(canvas, width, height)
    }

    /**
     * Draws the marks on a [width] x [height] canvas that shows the image scaled to fill it and
     * centred, as the preview does.
     */
    fun drawOverlay(canvas: Canvas, width: Int, height: Int) {
        val face = faces.firstOrNull() ?: return
        val imageW = imageWidth
        val imageH = imageHeight
        val scale = max(width / imageW.toFloat(), height / imageH.toFloat())
        val dx = (width - imageW * scale) / 2
        val dy = (height - imageH * scale) / 2
        for (edge in RuleTable.pairs) {
            val a = face[edge.first]
            val b = face[edge.second]
            canvas.drawLine(
                a.x() * imageW * scale + dx, a.y() * imageH * scale + dy,
                b.x() * imageW * scale + dx, b.y() * imageH * scale + dy, meshPaint
            )
        }
        val current = stage
        if (current != RecordStaged.SCORING_RATIO && current != RecordStaged.SHOW_SCORE) return
        val videoLandMark = VideoLandMark(face, imageW, imageH)
        for ((start, end) in videoLandMark.getPoint()) {
            canvas.drawLine(
                start.x * scale + dx, start.y * scale + dy,
                end.x * scale + dx, end.y * scale + dy, linePaint
            )
        }
        if (current == RecordStaged.SHOW_SCORE) {
            val paint = Paint(scorePaint).apply { textSize = width / 8f }
            val top = videoLandMark.getPointBeyondFace(videoLandMark.getFaceHeight() / 4)
            canvas.drawText(
                String.format(Locale.US, "%.1f", videoLandMark.getQualityPerfectCorrectly()),
                top.x * scale + dx, top.y * scale + dy, paint
            )
        }
    }
}
