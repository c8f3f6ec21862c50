/*
 * Checks VideosViewModel directly against real files. loadVideos lists the public
 * Movies/BeautyScanner folder into videoLists, deleteDraftVideos empties the app's files/video
 * folder, and toggleSelection and clearSelection change the published lists. videoLists holds a
 * pair: the list before the last change and the list after it. The third test pins an ordering
 * rule: a toggle sent while a reload is still listing on IO applies to the old list and must not
 * carry into the reloaded one.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.face.analyzer.base.BaseInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "BeautyScanner")
    /**
     * Drafts live in app-private storage under files/video, apart from the public saved folder, so
     * deleting drafts must leave saved files alone.
     */
    private val drafts = File(app.filesDir, "video")

    @Test
    fun listsOnlyFinishedMp4VideosNewestFirst() {
        file(saved, "old.mp4", 3000, 1_000_000L)
        file(saved, "new.mp4", 3000, 3_000_000L)
        // This file has the newest timestamp but only 2000 bytes; its absence from the result
        // shows that the listing skips files this small. The .txt file shows that only .mp4 names
        // count.
        file(saved, "unfinished.mp4", 2000, 4_000_000L)
        file(saved, "notes.txt", 3000, 5_000_000L)
        val viewModel = VideosViewModel(BaseInput.BeautyScanInput(app))

        viewModel.loadVideos()

        // Listing runs off the main thread, so the test polls until the current list, the second
        // element of the pair, is filled.
        waitUntil { viewModel.videoLists.value!!.second.isNotEmpty() }
        // Order follows modification time, descending: new.mp4 (3_000_000) comes before old.mp4
        // (1_000_000).
        assertEquals(listOf("new.mp4", "old.mp4"), viewModel.videoLists.value!!.second.map { it.file.name })
    }

    @Test
    fun deletesTheDraftsAndKeepsTheSavedVideos() {
        // The draft has the same size and timestamp as the saved video, so only the folder decides
        // which file is removed.
        val draft = file(drafts, "draft.mp4", 3000, 1_000_000L)
        val video = file(saved, "video.mp4", 3000, 1_000_000L)

        VideosViewModel(BaseInput.BeautyScanInput(app)).deleteDraftVideos()

        waitUntil { !draft.exists() }
        assertTrue(video.exists())
    }

    @Test
    fun aTapDuringAReloadAndAClearedSelectionChangeOnlyWhatTheyShould() {
        file(saved, "a.mp4", 3000, 1_000_000L)
        val viewModel = VideosViewModel(BaseInput.BeautyScanInput(app))
        viewModel.loadVideos()
        waitUntil { viewModel.videoLists.value!!.second.isNotEmpty() }
        // b.mp4 is added after the first load has completed, so only the second load can see it.
        file(saved, "b.mp4", 3000, 2_000_000L)
        viewModel.loadVideos()
        Thread.sleep(500) // the reload lists the folder on IO while the main thread waits
        viewModel.toggleSelection(0) // meant for a.mp4, which the screen still shows
        // Once the reload publishes [b.mp4, a.mp4], nothing may be selected, because the early
        // toggle changed only the list that was replaced.
        waitUntil { viewModel.videoLists.value!!.second.size == 2 }
        assertFalse(viewModel.isAnySelected())

        // Index 1 is a.mp4, since b.mp4 is newer and comes first.
        viewModel.toggleSelection(1)
        viewModel.clearSelection()
        ShadowLooper.idleMainLooper()
        // After the clear, the first list still shows a.mp4 selected from the toggle, and the
        // second list shows nothing selected.
        val (old, new) = viewModel.videoLists.value!!
        assertEquals(listOf(false, true), old.map { it.isSelected })
        assertEquals(listOf(false, false), new.map { it.isSelected })
    }

    private fun file(dir: File, name: String, size: Int, modified: Long) = File(dir.apply { mkdirs() }, name).apply {
        writeBytes(ByteArray(size))
        setLastModified(modified)
    }

    /**
     * Polls for up to 10 seconds; idleMainLooper() without arguments runs only the tasks already
     * due, and each round sleeps 20 ms first so IO work can post its results.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }
}
