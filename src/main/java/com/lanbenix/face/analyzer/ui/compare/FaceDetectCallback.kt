/*
 * Sends one photo slot's remote detect response back to the view model. A status 200 body is
 * decoded as text and passed to handleDetectResponse along with the original bitmap. Any other
 * outcome marks the slot as Error.
 */
package com.lanbenix.face.analyzer.ui.compare

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.reading.Result2
import com.lanbenix.face.analyzer.models.DetectCallback
import com.megvii.cloud.http.Response

class FaceDetectCallback(
    private val model: FaceCompareViewModel,
    private val bitmap: Bitmap,
    private val result: MutableLiveData<Result2<Bitmap>>,
    private val isImage1: Boolean
) : DetectCallback {
    override fun detectError() {
        result.postValue(Result2.Error())
        model.setFaceToken(isImage1, null)
    }

    override fun detectResult(response: Response) {
        if (response.status == 200) {
            val jsonResultString = String(response.content)
            model.handleDetectResponse(jsonResultString, bitmap, result, isImage1)
        } else {
            // Unlike detectError, a non-200 status leaves this slot's face token as it was.
            result.postValue(Result2.Error())
        }
    }
}
