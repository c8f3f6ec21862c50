/*
 * Scores faces for a showdown with up to six slots, each holding the image URI and score of one
 * person or null. setUri runs inside an RxJava Single: it loads the image with Glide on the IO
 * dispatcher, then scores it with the on-device landmark detector when that detector exists and
 * loaded its model, or otherwise with a Face++ request whose callback reports back. Every scored
 * result is written into the shared results list and posted through LiveData, and any score above
 * 7 sets hasMatch. The detector is built in the background at creation and released when the view
 * model is cleared.
 */
package com.lanbenix.face.analyzer.ui.showdown.prepare

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.DetectResponse
import com.lanbenix.face.analyzer.ui.showdown.PeopleResult
import com.lanbenix.face.analyzer.utils.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.megvii.cloud.http.Response

import app.face.landmark.FaceLandMark
import app.face.report.FaceProportionPainter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.lanbenix.face.analyzer.utils.AppUtils.runOnMainThread

import io.reactivex.rxjava3.core.Single

class ShowdownPrepareViewModel(private val input: BaseInput.ShowdownPrepareInput) :
    BaseViewModel(input) {

    /**
     * Set when an image starts loading and cleared when the IO block ends, whether it succeeded or
     * threw.
     */
    var isProcessing = false
    /**
     * Becomes true once any stored score exceeds 7; nothing in this class sets it back to false.
     */
    var hasMatch = false

    private var landMarkerDetector: LandMarkerDetector? = null

    /**
     * Fixed six slots indexed by setUri's index argument; an index outside 0..5 throws when a slot
     * is written.
     */
    private val results = arrayListOf<PeopleResult?>(
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Posts the same list object that setUri mutates, so observers always see the current slots.
     */
    private val resultsLiveData = MutableLiveData<List<PeopleResult?>>(results)

    val peopleResults: ArrayList<PeopleResult?>
        get() = results

    val peopleResultsLiveData: LiveData<List<PeopleResult?>>
        get() = resultsLiveData

    init {
        // Built off the main thread; until this finishes the field is null and setUri falls back
        // to Face++.
        viewModelScope.launch(Dispatchers.IO) {
            landMarkerDetector = LandMarkerDetector(input.application)
        }
    }

    /**
     * Emits true on success, or an error when loading, detection or parsing fails; a null URI
     * clears the slot and succeeds at once without any processing.
     */
    fun setUri(imageUri: Uri?, index: Int): Single<Boolean> {
        return Single.create { emitter ->
            if (imageUri != null) {
                isProcessing = true
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // The blocking get() is acceptable here because this runs on the IO
                        // dispatcher; the disk cache is skipped so each pick is decoded fresh.
                        val bitmap = Glide.with(input.application)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .load(imageUri)
                            .submit()
                            .get()

                        // Use the on-device landmark model when it is available, otherwise the Face++ API
                        if (!AppUtils.supportsX86_64Abi() && landMarkerDetector != null && landMarkerDetector!!.isLoadModelSuccess) {
                            // Gets an immutable ARGB_8888 copy, leaving the original bitmap free
                            // to be recycled at the end of the block.
                            val landmarkerResult = landMarkerDetector?.detectImage(
                                bitmap.copy(
                                    Bitmap.Config.ARGB_8888,
                                    false
                                )
                            )

                            if (landmarkerResult != null) {
                                // Only exactly one face is scored, and the single-face score is
                                // stored in slot index.
                                if (landmarkerResult.faceLandmarks().size == 1) {
                                    val faceLandmark = landmarkerResult.faceLandmarks().first()
                                    // FaceLandMark gets its own mutable copy plus the original
                                    // dimensions, so it is independent of the bitmap recycled
                                    // below.
                                    val faceLandMark = FaceLandMark(
                                        faceLandmark,
                                        bitmap.copy(Bitmap.Config.ARGB_8888, true),
                                        bitmap.width,
                                        bitmap.height
                                    )
                                    val score = faceLandMark.computeScore()
                                    faceLandMark.recycleBitmap()
                                    results[index] = PeopleResult(imageUri, score)
                                    resultsLiveData.postValue(results)
                                    if (score > 7) {
                                        hasMatch = true
                                    }
                                    emitter.onSuccess(true)
                                } else {
                                    // No face gives a plain Throwable; more than one gives
                                    // MultipleFacesException, so callers can tell the two cases
                                    // apart.
                                    launch(Dispatchers.Main) {
                                        emitter.onError(
                                            if (landmarkerResult.faceLandmarks().isEmpty()) Throwable() else LandMarkerDetector.MultipleFacesException()
                                        )
                                    }
                                }
                            } else {
                                launch(Dispatchers.Main) {
                                    emitter.onError(Throwable())
                                }
                            }
                        } else {
                            // Fallback path: the result arrives through the callback, and error
                            // cases are switched to the main thread before they are emitted.
                            FacePPDetect(input.application).apply {
                                setDetectCallback(object : DetectCallback {
                                    override fun detectError() {
                                        runOnMainThread {
                                            emitter.onError(Throwable())
                                        }
                                    }

                                    override fun detectResult(response: Response) {
                                        // Only an HTTP 200 body is parsed; any other status is
                                        // reported as an error.
                                        if (response.status == 200) {
                                            val content = String(response.content)
                                            if (parseResponse(imageUri, index, content)) {
                                                emitter.onSuccess(true)
                                            } else {
                                                runOnMainThread {
                                                    emitter.onError(Throwable())
                                                }
                                            }
                                        } else {
                                            runOnMainThread {
                                                emitter.onError(Throwable())
                                            }
                                        }
                                    }
                                })
                                detect(
                                    bitmap.copy(Bitmap.Config.ARGB_8888, false),
                                    FacePPDetect.Detect.READING
                                )
                            }
                        }

                        // The original bitmap is recycled here because both paths received copies
                        // of it.
                        bitmap.recycleBitmap()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception in loading or detection, including a bad index, ends the
                        // Single with an error on the main thread.
                        launch(Dispatchers.Main) {
                            emitter.onError(Throwable())
                        }
                    }
                    isProcessing = false
                }
            } else {
                results[index] = null
                resultsLiveData.postValue(results)

                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Returns true after scoring the first face in the response, so faces after the first are
     * never read; an empty face list returns false.
     */
    private fun parseResponse(imageUri: Uri, index: Int, content: String): Boolean {
        val detectResponse: DetectResponse =
            Gson().fromJson<DetectResponse>(
                content,
                DetectResponse::class.java
            )

        for (face in detectResponse.faces) {
            val score =
                FaceProportionPainter(face.landmark, imageUri).score
            results[index] = PeopleResult(imageUri, score)
            resultsLiveData.postValue(results)

            // Uses the same threshold as the on-device path, so both paths set hasMatch the same
            // way.
            if (score > 7) {
                hasMatch = true
            }

            return true
        }

        return false
    }

    override fun onCleared() {
        // The safe call skips release when the detector was never built.
        landMarkerDetector?.release()
        super.onCleared()
    }
}
