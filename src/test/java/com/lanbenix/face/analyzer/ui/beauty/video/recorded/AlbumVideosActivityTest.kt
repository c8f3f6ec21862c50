/*
 * Drives the saved-videos album screen end to end under Robolectric. Two files with different
 * modification times are written into the public Movies/BeautyScanner folder, and the activity
 * lists them. A long press selects one, and a confirmed delete removes only that file and finishes
 * the screen with RESULT_OK. Listing, selection and deletion finish asynchronously, so each
 * assertion follows a waitUntil poll rather than the call that started the work.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import android.app.Activity
import android.app.Dialog
import android.os.Environment
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.lanbenix.face.analyzer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AlbumVideosActivityTest {
    /**
     * This is the folder the album lists; video() creates it on first use, so the test needs no
     * separate setup step.
     */
    private val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "BeautyScanner")

    @Test
    fun selectedVideoIsDeletedAfterConfirmation() {
        val older = video("BeautyScanner_old.mp4", 1_000_000L)
        val newer = video("BeautyScanner_new.mp4", 2_000_000L)
        val album = Robolectric.buildActivity(AlbumVideosActivity::class.java).setup().get()
        val list = album.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }

        // Position 1 is the older file because the album lists newest first (1_000_000 before
        // 2_000_000), which is why older must be gone and newer kept.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        // The checkbox reflects the selection only after the row is rebound, so the test polls for
        // it instead of reading it right after the click.
        waitUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<CheckBox>(R.id.video_check)?.isChecked == true }
        assertTrue(album.binding.ctButton.isVisible)
        assertEquals("1/2 selected", album.binding.secondText.text.toString())

        album.binding.btnDelete.performClick()
        // The delete button only shows the confirmation; deletion starts when its positive button
        // is clicked.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.positiveButton).performClick()
        waitUntil { album.isFinishing }

        assertFalse(older.exists())
        assertTrue(newer.exists())
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
    }

    /**
     * Writes 3000 zero bytes; VideosViewModelTest shows a 2000-byte .mp4 is left out of the list,
     * so this size keeps the files listed.
     */
    private fun video(name: String, modified: Long) = File(dir.apply { mkdirs() }, name).apply {
        writeBytes(ByteArray(3000))
        setLastModified(modified)
    }

    /**
     * Polls for up to 10 seconds. Each round sleeps 20 ms so background work can run, then runs
     * main-looper tasks due within the next 100 ms, which delivers posted LiveData updates and the
     * activity's finish; check throws IllegalStateException with "timed out" once the deadline
     * passes.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }
}
