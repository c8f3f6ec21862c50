/*
 * Writes a cropped bitmap to a cache file and reports the outcome through saveResult, which starts
 * at Default. saveCropImage runs on a background coroutine. It posts Processing, then JPEG-encodes
 * the bitmap at quality 100 only to measure its size. Above 2 MB it saves the bitmap returned by
 * ImageUtils.compressToLimit instead of the original. A null Uri from saveToCacheFile posts Error;
 * otherwise it posts Success with the Uri.
 */
package com.lanbenix.face.analyzer.ui.crop

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reading.Result2 as KResult
import app.face.report.ImageUtils

class CropViewModel(private val input: BaseInput.CropInput) : BaseViewModel(input) {
    val saveResult = MutableLiveData<KResult<Uri>>(KResult.Default())

    fun saveCropImage(croppedBitmap: Bitmap, fileName: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            saveResult.postValue(KResult.Processing())

            val contentUri: Uri?
            val stream = ByteArrayOutputStream()
            // The encoded bytes only give a size; for example 3,000,000 bytes exceeds 2,097,152
            // and takes the shrink path, while 1,500,000 saves the original bitmap.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val byteArray = stream.toByteArray()
            val byteCount = byteArray.size
            // Shrink images larger than 2 MB before saving
            if (byteCount > 2097152) {
                val resizeBitmap = ImageUtils.compressToLimit(croppedBitmap)
                contentUri = ImageUtils.saveToCacheFile(input.application, resizeBitmap, fileName)
                // Recycled only after saveToCacheFile has returned, since the save reads its
                // pixels.
                resizeBitmap.recycle()
                if (contentUri != null) {
                    saveResult.postValue(KResult.Success(contentUri))
                } else {
                    saveResult.postValue(KResult.Error())
                }
            } else {
                contentUri = ImageUtils.saveToCacheFile(input.application, croppedBitmap, fileName)
                if (contentUri != null) {
                    saveResult.postValue(KResult.Success(contentUri))
                } else {
                    saveResult.postValue(KResult.Error())
                }
            }
        }
    }
}
