package com.lanbenix.face.analyzer.ui.beauty.video.watch

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reading.Result2
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Saves a just-recorded video (a draft in the app's files) into the public Movies/BeautyScanner
 * folder that the album lists.
 */
class WatchVideoViewModel(input: BaseInput.BeautyScanInput) : BaseViewModel(input) {
    private val savedVideoData = MutableLiveData<Result2<File>>(Result2.Default())
    val savedVideo: LiveData<Result2<File>> = savedVideoData

    fun saveVideo(draft: File) {
        savedVideoData.value = Result2.Processing()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "BeautyScanner"
                )
                dir.mkdirs()
                draft.copyTo(File(dir, draft.name), overwrite = true)
            }
                .onSuccess { savedVideoData.postValue(Result2.Success(it)) }
                .onFailure { savedVideoData.postValue(Result2.Error()) }
        }
    }
}
