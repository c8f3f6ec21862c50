/*
 * Checks that when PairViewRecorder cannot draw a frame onto its input surface, the failure
 * reaches the error listener with PairViewRecorder.ERROR_CODE instead of being thrown. The
 * recorder is set up and started like a MediaRecorder. The test then takes the surface's canvas
 * itself, so the recorder's own lock fails.
 */
package com.lanbenix.face.analyzer.recorder

import android.graphics.Bitmap
import android.media.MediaRecorder
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PairViewRecorderTest {

    @Test
    fun aFrameThatCannotBeDrawnReachesTheErrorListener() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val recorder = PairViewRecorder(context)
        val errors = mutableListOf<Int>()
        // The setup calls follow MediaRecorder's order: source, format, file, size, encoder, then
        // prepare and start.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setOutputFile(File(context.cacheDir, "error.mp4"))
        recorder.setVideoSize(108, 192)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        recorder.setOnErrorListener { _, what, _ -> errors += what }
        recorder.prepare()
        recorder.start()

        recorder.surface.lockCanvas(null) // held: the recorder's next lock fails
        // writeFrame suspends, so runBlocking waits for it to finish before the assert.
        runBlocking { recorder.writeFrame(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) }

        // Exactly one error is reported, carrying the recorder's own code.
        assertEquals(listOf(PairViewRecorder.ERROR_CODE), errors)
    }
}
