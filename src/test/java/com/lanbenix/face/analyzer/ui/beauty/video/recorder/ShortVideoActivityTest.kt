/*
 * Runs the short-video recorder with native graphics. The first test picks the first duration,
 * waits for face landmarks and taps capture, then expects a draft MP4 of about that length, a
 * record state that steps through scoring to READY, and WatchVideoActivity opened on the draft.
 * The same file must then appear in the album and open there as saved. The Mp4 class reads just
 * enough of the written file (movie duration, sample size table, first chunk offset) to decode the
 * middle frame as a bitmap and check its size and colours. The second test makes
 * MediaRecorder.start throw and checks that the screen returns to READY without opening anything.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorder

import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaRecorder
import androidx.core.view.isVisible
import com.lanbenix.face.analyzer.ui.beauty.video.RecordStaged
import com.lanbenix.face.analyzer.ui.beauty.video.TimeEnum
import com.lanbenix.face.analyzer.ui.beauty.video.recorded.AlbumVideosActivity
import com.lanbenix.face.analyzer.ui.beauty.video.watch.WatchVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortVideoActivityTest {

    @Test
    fun recordingForTheChosenLengthLeavesAVideoThatTheAlbumListsAndPlays() {
        val controller = Robolectric.buildActivity(ShortVideoActivity::class.java).setup()
        val recorder = controller.get()
        val stages = mutableListOf<RecordStaged>()
        // A state is added only when it differs from the last one, so repeated postings of one
        // stage collapse and the sequence can be compared exactly.
        recorder.viewModel.recordState.observeForever { if (stages.lastOrNull() != it) stages += it }
        ShadowLooper.idleMainLooper()

        // The first item of imageSort selects TimeEnum._15S, the length the file is checked
        // against below.
        recorder.binding.imageSort.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(TimeEnum._15S, recorder.viewModel.duration)
        // Capture is tapped only once landmarks exist, because the frames are expected to show the
        // mesh drawn over the face.
        waitUntil { recorder.viewModel.faceLandmarks.value.orEmpty().isNotEmpty() }
        recorder.binding.buttonCapture.performClick()
        // The 40-second limit covers the 15-second recording plus the scoring stages that run
        // before the watch screen starts.
        waitUntil(40_000) { shadowOf(recorder).peekNextStartedActivity() != null }

        assertEquals(
            listOf(RecordStaged.SCORING_MASK, RecordStaged.SCORING_RATIO, RecordStaged.SHOW_SCORE, RecordStaged.READY),
            stages.dropWhile { it != RecordStaged.SCORING_MASK }
        )
        val toWatch = shadowOf(recorder).nextStartedActivity
        assertEquals(WatchVideoActivity::class.java.name, toWatch.component!!.className)
        // The default is true, so a missing extra fails too: a fresh recording must open as an
        // unsaved draft.
        assertFalse(toWatch.getBooleanExtra("is_saved", true))
        val draft = File(toWatch.getStringExtra("file_video")!!)
        val video = Mp4(draft.readBytes())
        assertEquals("ftyp", video.firstBox)
        // 15 s were chosen; the check allows 2 s either way, 13_000 to 17_000 ms.
        assertTrue("length ${video.durationMs}", video.durationMs in 13_000..17_000)
        val middle = video.frame(video.frameCount / 2)
        assertEquals(1080, middle.width)
        assertEquals(1920, middle.height)
        // The picture's face is filmed with the white mesh drawn over it.
        val face = (700 until 1200 step 2).flatMap { y -> (330 until 750 step 2).map { x -> middle.getPixel(x, y) } }
        // More than a fifth of the samples (over 10,500) must fall in the face's colour band, and
        // over 100 must be near white, where the mesh lines are.
        assertTrue(face.count { Color.red(it) in 200..240 && Color.blue(it) in 120..170 } > face.size / 5)
        assertTrue(face.count { Color.red(it) > 235 && Color.green(it) > 235 && Color.blue(it) > 235 } > 100)

        val watch = Robolectric.buildActivity(WatchVideoActivity::class.java, toWatch).setup().get()
        assertEquals(draft.path, shadowOf(watch.binding.videoView).videoPath)
        watch.binding.titleText.performClick()
        // For a draft the title is visible, and a tap on it hides it.
        waitUntil { !watch.binding.titleText.isVisible }

        val album = Robolectric.buildActivity(AlbumVideosActivity::class.java).setup().get()
        waitUntil { album.binding.recyclerView.adapter!!.itemCount == 1 }
        // The extra idle lets the list bind its rows after the item count arrives.
        ShadowLooper.idleMainLooper()
        album.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the album item opens the watch screen on the saved file; only its name is
        // compared with the draft's, and is_saved must now be true.
        val toSaved = shadowOf(album).nextStartedActivity
        assertEquals(draft.name, File(toSaved.getStringExtra("file_video")!!).name)
        assertTrue(toSaved.getBooleanExtra("is_saved", false))
        val saved = Robolectric.buildActivity(WatchVideoActivity::class.java, toSaved).setup().get()
        assertFalse(saved.binding.titleText.isVisible)
        assertEquals(toSaved.getStringExtra("file_video"), shadowOf(saved.binding.videoView).videoPath)
        // Runs the recorder screen through pause, stop and destroy so its lifecycle ends before
        // the test returns.
        controller.pause().stop().destroy()
    }

    /** An encoder that won't start: the screen is ready again, and no video opens. */
    @Test
    @Config(shadows = [EncoderThatWontStart::class])
    fun aRecorderThatFailsToStartLeavesTheScreenReady() {
        val controller = Robolectric.buildActivity(ShortVideoActivity::class.java).setup()
        val recorder = controller.get()
        val stages = mutableListOf<RecordStaged>()
        // Every posting is kept here, unlike in the first test, so stages.last() is always the
        // latest state.
        recorder.viewModel.recordState.observeForever { stages += it }
        recorder.binding.buttonCapture.performClick()
        // Waits until PREPARING has been reached and the latest state is READY again, which shows
        // that the failed start was handled rather than never attempted.
        waitUntil { RecordStaged.PREPARING in stages && stages.last() == RecordStaged.READY }
        assertTrue(recorder.binding.buttonCapture.isEnabled)
        assertNull(shadowOf(recorder).peekNextStartedActivity())
        controller.pause().stop().destroy()
    }

    @Implements(MediaRecorder::class)
    class EncoderThatWontStart : ShadowMediaRecorder() {
        @Implementation
        override fun start(): Unit = throw IllegalStateException("no encoder")
    }

    /** Reads the boxes of the MP4 that the encoder stand-in writes: duration, sample sizes, offset. */
    private class Mp4(private val bytes: ByteArray) {
        private val data = ByteBuffer.wrap(bytes)
        /**
         * Bytes 0..3 of an MP4 hold the first box's size and bytes 4..7 its type.
         */
        val firstBox = String(bytes, 4, 4)
        /**
         * find returns the start of the box body. In a version-0 mvhd body, offset 16 comes after
         * version and flags, creation time, modification time and timescale, so this reads the
         * duration field. It is taken as milliseconds, which assumes a timescale of 1000.
         */
        val durationMs = data.getInt(find("mvhd") + 16)
        /**
         * In the stsz body the sample count sits at +8 and the per-sample sizes start at +12, 4
         * bytes each; this assumes the per-sample table is present.
         */
        private val sizes = find("stsz").let { at -> IntArray(data.getInt(at + 8)) { data.getInt(at + 12 + 4 * it) } }
        /**
         * In the stco body the first chunk offset sits at +8; frames are read as lying back to
         * back from there.
         */
        private val offset = data.getInt(find("stco") + 8)
        val frameCount = sizes.size

        /**
         * A frame starts at offset plus the sizes of all earlier frames: with sizes [10, 20, 30],
         * frame(2) starts at offset + 30 and is 30 bytes long. The !! fails the test if those
         * bytes do not decode as an image.
         */
        fun frame(index: Int) =
            BitmapFactory.decodeByteArray(bytes, offset + sizes.take(index).sum(), sizes[index])!!

        private fun find(type: String): Int {
            // ISO-8859-1 maps each byte to exactly one char, so string indices equal byte offsets;
            // lastIndexOf takes the last occurrence of the name. Index 0 is rejected because the
            // 4-byte size must come before a type.
            val at = String(bytes, Charsets.ISO_8859_1).lastIndexOf(type)
            check(at > 0) { "no $type box" }
            return at + 4
        }
    }

    /**
     * The default 20-second limit suits most waits; each round sleeps 20 ms and then runs
     * main-looper tasks due within the next 100 ms.
     */
    private fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }
}
