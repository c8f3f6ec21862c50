/*
 * Renders a result view to an image and either saves it to the gallery or stores it for sharing,
 * reporting progress through two observable result streams that init sets to Default.
 * saveScoreImage picks saveResult or shareResult by its flag, then on a background coroutine posts
 * Processing, appends a banner to the view's bitmap, writes it through ImageUtils and posts
 * Success with the Uri or Error. lastSaveTime is the only state kept between calls.
 */
package com.lanbenix.face.analyzer.ui.celebrity.result

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reading.Result2 as KResult
import app.face.report.ImageUtils

class CompareCelebrityResultViewModel(private val input: BaseInput.CompareCelebrityInput) : BaseViewModel(input) {

    val saveResult = SingleLiveEvent<KResult<Uri>>()
    val shareResult = SingleLiveEvent<KResult<Uri>>()
    /**
     * Millisecond time of the last accepted call; starting at 0 lets the first call through.
     */
    private var lastSaveTime: Long = 0

    init {
        saveResult.postValue(KResult.Default())
        shareResult.postValue(KResult.Default())
    }

    fun saveScoreImage(resultView: View, toGallery: Boolean) {
        // Ignore repeated taps within 300 ms
        if ((System.currentTimeMillis() - lastSaveTime) < 300) {
            return
        }

        // Stamped before the coroutine starts, so a tap at 1200 ms after one at 1000 ms is dropped
        // even while the first save is still running.
        lastSaveTime = System.currentTimeMillis()
        val livedata = if (toGallery) saveResult else shareResult
        viewModelScope.launch(Dispatchers.Default) {
            // postValue is needed here because this coroutine runs on Dispatchers.Default, off the
            // main thread.
            livedata.postValue(KResult.Processing())
            try {
                val bitmap = ImageUtils.appendBanner(input.application, ImageUtils.viewToBitmap(resultView))
                val contentUri = if (toGallery) {
                    ImageUtils.saveToGallery(
                        input.application,
                        bitmap
                    )
                } else {
                    ImageUtils.saveTempFileUri(
                        input.application,
                        bitmap
                    )
                }
                // A null Uri from either save path is reported as Error, the same as a thrown
                // exception.
                if (contentUri != null) {
                    livedata.postValue(KResult.Success(contentUri))
                } else {
                    livedata.postValue(KResult.Error())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                livedata.postValue(KResult.Error())
            }
        }
    }
}
