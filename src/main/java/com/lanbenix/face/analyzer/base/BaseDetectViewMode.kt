/*
 * Checks whether an image given by URI shows exactly one face, using a landmark detector built in
 * the background when the view model starts. checkImageValid wraps checkImageValidity in an RxJava
 * Single. That method loads the image with Glide on an IO coroutine, runs the detector, and for
 * one face hands a FaceLandMark to the subclass's handleResult before emitting true. Without a
 * loaded detector, every image is accepted.
 */
package com.lanbenix.face.analyzer.base

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.face.landmark.FaceLandMark
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.utils.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseDetectViewMode(private val baseInput: BaseInput) : BaseViewModel(baseInput) {
    /**
     * Stays null on x86_64 devices and until the IO coroutine in init has built it.
     */
    private var detector: LandMarkerDetector? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            if (!AppUtils.supportsX86_64Abi()) {
                detector = LandMarkerDetector(inputData.application!!)
            }
        }
    }

    override fun onCleared() {
        detector?.release()
        super.onCleared()

        System.gc()
    }

    /**
     * Detection runs when the Single is subscribed, because Single.create calls checkImageValidity
     * for each subscriber.
     */
    fun checkImageValid(uri: Uri): Single<Boolean> {
        return Single.create<Boolean> { checkImageValidity(uri, it) }
    }

    abstract fun handleResult(uri: Uri, faceLandMark: FaceLandMark)

    private fun checkImageValidity(uri: Uri, emitter: SingleEmitter<Boolean>) {
        // This is also true while the detector is still being created, so early calls accept any
        // image.
        if (AppUtils.supportsX86_64Abi() || detector?.isLoadModelSuccess() != true) {
            emitter.onSuccess(true)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(inputData.application!!)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(uri)
                    .submit()
                    .get()

                // The detector gets an immutable ARGB_8888 copy, and the loaded bitmap stays free
                // for the mutable copy below.
                val result = detector
                    ?.detectImage(bitmap.copy(Bitmap.Config.ARGB_8888, false))

                val faceLandmarks = result?.faceLandmarks()

                // A null result or zero landmarks fails with a bare Throwable, while two or more
                // faces fail with MultipleFacesException.
                if (faceLandmarks.isNullOrEmpty()) {
                    launch(Dispatchers.Main) {
                        emitter.onError(Throwable())
                    }
                } else if (faceLandmarks.size == 1) {
                    val landmark = faceLandmarks.first()
                    val croppedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val mappedLandMark =
                        FaceLandMark(landmark, croppedBitmap, bitmap.width, bitmap.height)
                    // Runs on the IO dispatcher before the Single succeeds.
                    handleResult(uri, mappedLandMark)
                    emitter.onSuccess(true)
                } else {
                    launch(Dispatchers.Main) {
                        emitter.onError(LandMarkerDetector.MultipleFacesException())
                    }
                }
                bitmap!!.recycleBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    emitter.onError(e)
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * False until background creation finishes and the model loads.
     */
    fun isModelLoaded(): Boolean {
        return detector?.isLoadModelSuccess() == true
    }
}
