/*
 * Lists recorded mp4 videos from a public Movies subfolder and tracks which ones the user has
 * selected. loadVideos scans the folder on IO, then refills the shared videos list on the main
 * thread. Every change publishes a pair through videoLists: a snapshot of the previous items, then
 * videos itself, so later edits show through the second element. Selection changes swap in copies
 * of items, and deleteFileSelected deletes the selected files, clears the selection and reloads.
 * deleteDraftVideos empties a separate folder under the app's private files.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.extension.hasStoragePermission
import com.lanbenix.face.analyzer.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class VideosViewModel(private val input: BaseInput.BeautyScanInput) : BaseViewModel(input) {

    /**
     * Public Movies folder that holds recordings; loadVideos creates it if it is missing.
     */
    private val videoDir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
        "BeautyScanner"
    )

    /**
     * Starts with two empty lists, so observers get a valid pair before the first load.
     */
    private val mutableVideoLists = MutableLiveData<Pair<List<VideoItem>, List<VideoItem>>>(
        Pair(listOf(), listOf())
    )

    /**
     * Indices follow the order from loadVideos (newest first), and toggleSelection relies on that
     * order.
     */
    private val videos: ArrayList<VideoItem> = arrayListOf()
    val videoLists: LiveData<Pair<List<VideoItem>, List<VideoItem>>> = mutableVideoLists

    val selectionMode = MutableLiveData(false)

    /**
     * Failures are swallowed by runCatching, and the result of delete is ignored.
     */
    private suspend fun deleteFile(file: File) {
        withContext(Dispatchers.IO) {
            runCatching {
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    fun deleteDraftVideos() {
        viewModelScope.launch(Dispatchers.IO) {
            // Shadows the field: this is private app storage, not the public Movies folder.
            val videoDir = File(input.application.filesDir, "video")
            if (videoDir.exists()) {
                runCatching {
                    val files = FileUtils.listFilesOnly(videoDir)
                    for (file in files) {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    fun deleteFileSelected(onSuccess: () -> Unit) {
        // Runs on the main thread, like every change to videos; deleteFile does its work on IO.
        viewModelScope.launch {
            // deleteFile suspends, so the files are deleted one after another, and the selection
            // is cleared only after all of them.
            videos
                .filter { it.isSelected }
                .forEach { deleteFile(it.file) }
            clearSelection()
            // Rebuilds the list from disk, so the deleted files drop out of it.
            loadVideos()

            launch(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    fun loadVideos() {
        if (input.application.hasStoragePermission()) {
            // The snapshot is taken before clearing, so the published pair carries the previous
            // contents.
            val old = videos.toList()
            videos.clear()
            viewModelScope.launch(Dispatchers.IO) {
                if (!videoDir.exists()) {
                    videoDir.mkdirs()
                }
                // Filled here and handed to videos on the main thread, where taps change it.
                val found = arrayListOf<VideoItem>()
                // Newest first: a file modified at time 200 comes before one modified at time 100.
                FileUtils.listFilesOnly(videoDir)
                    .sortedByDescending { it.lastModified() }
                    .forEach { file ->
                        runCatching {
                            // Keep existing, writable mp4 files larger than 2000 bytes
                            if (file.exists() &&
                                file.extension == "mp4" &&
                                file.length() > 2000L &&
                                (file.canWrite())
                            ) {
                                found.add(VideoItem(file))
                            }
                        }
                    }

                withContext(Dispatchers.Main) {
                    videos.addAll(found)
                    mutableVideoLists.postValue(Pair(old, videos))
                }
            }
        }
    }

    fun toggleSelection(index: Int) {
        val old = videos.toList()
        selectionMode.value = true
        // An out-of-range index changes no item, but selection mode is still turned on and a pair
        // is still posted.
        if (index < videos.size) {
            videos[index] = videos[index].run {
                copy(isSelected = !isSelected)
            }
        }
        mutableVideoLists.postValue(Pair(old, videos))
    }

    /**
     * Reads the current items, so it reflects the latest toggle.
     */
    fun isAnySelected(): Boolean = videos.any {
        it.isSelected
    }

    fun clearSelection() {
        val old = videos.toList()
        // Replaces the items, like toggleSelection, so the snapshot in old keeps their selection.
        for (i in videos.indices) {
            videos[i] = videos[i].copy(isSelected = false)
        }
        mutableVideoLists.postValue(Pair(old, videos))
        selectionMode.postValue(selectionMode.value != true)
    }
}
