/*
 * Wraps MediaRecorder so callers can push Bitmaps as video frames when the video source is SURFACE
 * and no persistent input surface is set. The setter overrides copy the video size, source, frame
 * rate, input surface and error listener into fields. start() then takes the recorder's own
 * surface and marks recording as started. writeFrame draws each bitmap onto that surface under a
 * lock, and stop() and reset() clear the local state before calling the superclass.
 */
package com.lanbenix.face.analyzer.recorder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaRecorder
import android.util.Size
import android.view.Surface
import androidx.annotation.RequiresApi
import com.lanbenix.face.analyzer.extension.getFitMatrix
import com.lanbenix.face.analyzer.extension.recycleBitmap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PairViewRecorder : MediaRecorder {
    companion object {
        /**
         * Passed as the "what" argument when writeFrame reports a failure to lock or post its
         * canvas; the extra argument is always 0.
         */
        const val ERROR_CODE: Int = 100
    }

    private var videoSize: Size? = null
    private var videoSource = 0
    private var outputSurface: Surface? = null
    private var inputSurface: Surface? = null
    private val started: AtomicBoolean = AtomicBoolean(false)
    private val stopped: AtomicBoolean = AtomicBoolean(false)

    private var frameIntervalMs = 1000L
    private var errorListener: OnErrorListener? = null
    val isRecording: Boolean
        get() = started.get() && !stopped.get()

    // Video source 2 is SURFACE; frames are drawn onto the recorder's own surface
    // only when no persistent input surface was supplied.
    private val usesSurfaceInput: Boolean
        get() = videoSource == MediaRecorder.VideoSource.SURFACE && inputSurface == null

    constructor() : super()

    @RequiresApi(31)
    constructor(context: Context) : super(context)

    /**
     * The usesSurfaceInput check runs before inputSurface is cleared, so with a persistent input
     * surface the started and stopped flags are left unchanged.
     */
    private fun resetState() {
        if (usesSurfaceInput) {
            started.compareAndSet(true, false)
            stopped.compareAndSet(true, false)
        }
        frameIntervalMs = 1000L
        inputSurface = null
        errorListener = null
    }

    /**
     * The bitmap is recycled whether or not a frame was drawn, so callers must not use it
     * afterwards. Lock and post failures are printed and sent to the error listener instead of
     * being thrown.
     */
    suspend fun writeFrame(bitmap: Bitmap) {
        if (isRecording) {
            // If setVideoSize was never called, the fit matrix is computed for a 0x0 target.
            val videoWidth = videoSize?.width ?: 0
            val videoHeight = videoSize?.height ?: 0
            val matrix = getFitMatrix(bitmap.width, bitmap.height, videoWidth, videoHeight)
            // Frames come from concurrent coroutines; the surface takes one lock at a time.
            withContext(Dispatchers.Default) { synchronized(this@PairViewRecorder) {
                val canvas: Canvas? = try {
                    outputSurface?.lockCanvas(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorListener?.onError(this@PairViewRecorder, ERROR_CODE, 0)
                    null
                }

                if (canvas != null) {
                    // Clearing first makes areas the bitmap does not cover show black instead of
                    // leftover buffer contents.
                    canvas.drawColor(Color.BLACK)
                    canvas.drawBitmap(bitmap, matrix, null)
                    try {
                        outputSurface?.unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorListener?.onError(this@PairViewRecorder, ERROR_CODE, 0)
                    }
                }
            } }
        }
        bitmap.recycleBitmap()
    }

    override fun reset() {
        resetState()
        super.reset()
    }

    override fun setOnErrorListener(listener: OnErrorListener?) {
        super.setOnErrorListener(listener)
        // Kept locally so writeFrame can report its own failures to the same listener.
        errorListener = listener
    }

    override fun setInputSurface(surface: Surface) {
        super.setInputSurface(surface)
        this.inputSurface = surface
    }

    override fun setVideoFrameRate(frameRate: Int) {
        super.setVideoFrameRate(frameRate)
        // Integer division: 30 fps gives 33 ms and 60 fps gives 16 ms.
        this.frameIntervalMs = 1000L / frameRate
    }

    override fun setVideoSize(width: Int, height: Int) {
        super.setVideoSize(width, height)
        videoSize = Size(width, height)
    }

    override fun setVideoSource(videoSource: Int) {
        super.setVideoSource(videoSource)
        this.videoSource = videoSource
    }

    override fun start() {
        super.start()
        if (usesSurfaceInput) {
            // The surface is read only after super.start() returns, so a start that throws leaves
            // recording off.
            this.outputSurface = surface
            this.started.set(true)
        }
    }

    override fun stop() {
        // The flags are cleared before super.stop(), so writeFrame calls that check isRecording
        // after this point skip drawing.
        resetState()
        super.stop()
    }
}
