/*
 * Turns a rendered result view into an image and either saves it to the gallery or writes it to a
 * temporary file for sharing. Each action reports through its own LiveData stream: Processing
 * first, then Success with the Uri, or Error. Both actions share one click timestamp, so a save
 * and a share within 300 ms of each other count as a single click. The work runs on the IO
 * dispatcher, and every state is posted from there.
 */
package com.lanbenix.face.analyzer.ui.showdown.result

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.face.report.ImageUtils
import app.reading.Result2
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowdownResultViewModel(private val input: BaseInput.ShowdownResultInput) :
    BaseViewModel(input) {
    /**
     * Time of the last accepted click in milliseconds. Ignored clicks leave it unchanged, so the
     * 300 ms window always counts from the last action that actually ran.
     */
    private var lastClickTime = 0L
    private val saveResultData = MutableLiveData<Result2<Uri>>(Result2.Default())
    private val shareResultData = MutableLiveData<Result2<Uri>>(Result2.Default())
    /**
     * Read-only views of the mutable streams, so only this class can post states.
     */
    private val saveResultLiveData: LiveData<Result2<Uri>> = saveResultData
    private val shareResultLiveData: LiveData<Result2<Uri>> = shareResultData

    val saveResult: LiveData<Result2<Uri>>
        get() = saveResultLiveData

    val shareResult: LiveData<Result2<Uri>>
        get() = shareResultLiveData

    fun saveImage(view: View) {
        // Ignore repeated clicks within 300 ms
        if (System.currentTimeMillis() - lastClickTime < 300) return
        // Example: after an accepted click at 1000, a click at 1250 is dropped (250 < 300), while
        // one at 1300 runs.
        lastClickTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            saveResultData.postValue(Result2.Processing())
            try {
                val bitmap = ImageUtils.viewToBitmap(view)
                // appendFrame may return null, in which case the unframed bitmap is saved instead.
                val bitmapFrame = ImageUtils.appendFrame(input.application, bitmap)
                val uri = ImageUtils.saveToGallery(input.application, bitmapFrame ?: bitmap)
                // A null Uri from the save step is reported as Error, the same as a thrown
                // exception.
                if (uri != null) {
                    saveResultData.postValue(Result2.Success(uri))
                } else {
                    saveResultData.postValue(Result2.Error())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                saveResultData.postValue(Result2.Error())
            }
        }
    }

    fun shareImage(view: View) {
        // Ignore repeated clicks within 300 ms
        if (System.currentTimeMillis() - lastClickTime < 300) return
        lastClickTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            shareResultData.postValue(Result2.Processing())
            try {
                val bitmap = ImageUtils.viewToBitmap(view)
                val bitmapFrame = ImageUtils.appendFrame(input.application, bitmap)
                // Same pipeline as saveImage, except that the image goes to a temporary file and
                // its Uri is posted for sharing.
                val uri = ImageUtils.saveTempFileUri(input.application, bitmapFrame ?: bitmap)
                if (uri != null) {
                    shareResultData.postValue(Result2.Success(uri))
                } else {
                    shareResultData.postValue(Result2.Error())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                shareResultData.postValue(Result2.Error())
            }
        }
    }
}
