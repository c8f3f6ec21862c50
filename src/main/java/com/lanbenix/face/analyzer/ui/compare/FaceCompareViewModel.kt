/*
 * Runs a two-photo face comparison screen. Each photo may first be checked on the device by a
 * landmark detector, which must find exactly one face. The photo is then loaded with Glide and
 * sent to a remote detect service, whose callback draws landmarks onto the bitmap and stores a
 * face token for that slot. Once both tokens are set, compare() sends them to a remote compare
 * service. All results reach the UI through LiveData holders, and saving or sharing goes through
 * one-shot events. faceToken1 and faceToken2 are the shared state that links detection to
 * comparison, and reset() clears them along with every result holder.
 */
package com.lanbenix.face.analyzer.ui.compare

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.face.landmark.BitmapFaceReader
import app.face.report.ImageUtils
import app.reading.Result2
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.faceplusplus.FacePPCompare
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.models.Compare
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.DetectResponse
import com.lanbenix.face.analyzer.utils.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.megvii.cloud.http.Response
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceCompareViewModel(private val input: BaseInput.FaceCompareInput) :
    BaseViewModel(input) {
    val image1Result = MutableLiveData<Result2<Bitmap>>(Result2.Default())
    val image2Result = MutableLiveData<Result2<Bitmap>>(Result2.Default())
    val compareResult = MutableLiveData<Result2<Compare>>(Result2.Default())

    val saveImageEvent = SingleLiveEvent<Result2<Uri>>()
    val shareImageEvent = SingleLiveEvent<Result2<Uri>>()
    /**
     * Stays null until the detect response for its slot succeeds, and goes back to null when that
     * slot's detect or load fails; compare() needs both tokens set.
     */
    private var faceToken1: String? = null
    private var faceToken2: String? = null

    private var lastSaveTime :Long = 0
    /**
     * Becomes true only when a compare success is published, and reset() does not clear it.
     */
    var compareDone: Boolean = false

    /**
     * Created asynchronously in init, so it can still be null when a load starts; the loaders then
     * skip the on-device check and go straight to remote detection.
     */
    private var landMarkerDetector: LandMarkerDetector? = null

    init {
        // The detector is not created on devices where supportsX86_64Abi() is true, and both
        // loaders treat that case as a fallback to remote-only detection.
        viewModelScope.launch(Dispatchers.Default) {
            if (!AppUtils.supportsX86_64Abi()) {
                landMarkerDetector = LandMarkerDetector(input.application)
            }
        }
        saveImageEvent.value = Result2.Default()
        shareImageEvent.value = Result2.Default()
    }

    fun reset() {
        image1Result.value = (Result2.Default())
        image2Result.value = (Result2.Default())
        compareResult.value = (Result2.Default())
        faceToken1 = null
        faceToken2 = null
    }

    /**
     * The timestamp is taken before the save runs, so taps within 300 ms of starting are ignored.
     * toGallery saves to the gallery, otherwise to a temp file URI.
     */
    fun saveScoreImage(resultView: View, toGallery: Boolean) {
        // Ignore repeated taps within 300 ms
        if (System.currentTimeMillis() - lastSaveTime < 300) return
        // Gallery saves report on saveImageEvent and temp-file shares on shareImageEvent, so each
        // UI action observes its own outcome.
        val event = if (toGallery) saveImageEvent else  shareImageEvent
        lastSaveTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            event.postValue(Result2.Processing())
            try {
                val bitmap = ImageUtils.viewToBitmap(resultView)
                val imageWithBanner = ImageUtils.appendBanner(input.application, bitmap)
                // A null URI is reported as Error, the same as an exception thrown anywhere in the
                // capture, banner and save steps.
                val uri = if (toGallery) ImageUtils.saveToGallery(input.application, imageWithBanner) else ImageUtils.saveTempFileUri(input.application, imageWithBanner)
                if (uri != null) {
                    event.postValue(Result2.Success(uri))
                } else {
                    event.postValue(Result2.Error())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                event.postValue(Result2.Error())
            }
        }
    }

    /**
     * Glide bypasses both its disk and memory caches, so every call decodes the URI fresh. The
     * result of the load is written to the slot passed in as result, and isImage1 chooses which
     * face token is updated.
     */
    fun detectFaces(
        imageUri: Uri,
        result: MutableLiveData<Result2<Bitmap>>,
        isImage1: Boolean
    ) {
        Glide.with(input.application)
            .asBitmap()
            .load(imageUri)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .apply(RequestOptions.skipMemoryCacheOf(true))
            .into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val detect = FacePPDetect(input.application)
                    detect.setDetectCallback(
                        FaceDetectCallback(
                            this@FaceCompareViewModel,
                            resource,
                            result,
                            isImage1
                        )
                    )
                    // The immutable ARGB_8888 copy is what gets uploaded, while the callback keeps
                    // the original resource for drawing landmarks.
                    val immutableCopy = resource.copy(Bitmap.Config.ARGB_8888, false)
                    detect.detect(immutableCopy, FacePPDetect.Detect.COMPARE)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                // An image that can't be loaded fails its slot the way a failed detect does.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    result.postValue(Result2.Error())
                    setFaceToken(isImage1, null)
                }
            })
    }

    /**
     * Single.create defers the work, so nothing starts until subscription, and each subscription
     * starts a new load. Success only means the remote detect was started; its outcome arrives
     * later in image1Result.
     */
    fun loadImage1(uri: Uri): Single<Boolean> {
        return Single.create { emitter ->
            startLoadImage1(uri, emitter)
        }
    }

    /**
     * If the local detector is unavailable, the check is skipped. Otherwise detectImage runs on
     * Dispatchers.Default. The outcomes are: a null result fails with a plain Throwable, one face
     * starts remote detection, zero faces fails with a plain Throwable, and two or more fail with
     * MultipleFacesException. For example, three landmark lists give MultipleFacesException and
     * leave image1Result unchanged.
     */
    private fun startLoadImage1(uri: Uri, emitter: SingleEmitter<Boolean>) {
        viewModelScope.launch {
            // This local copy of the mutable field allows the null and isLoadModelSuccess checks
            // to smart-cast.
            val landMarkerDetector = landMarkerDetector
            if (
                AppUtils.supportsX86_64Abi() ||
                landMarkerDetector == null ||
                !landMarkerDetector.isLoadModelSuccess()
                ) {
                image1Result.value = Result2.Processing()
                detectFaces(uri, image1Result, true)
                emitter.onSuccess(true)
                return@launch
            }
            val result = withContext(Dispatchers.Default) {
                this@FaceCompareViewModel.landMarkerDetector?.detectImage(uri)
            }
            val listFace = result?.faceLandmarks()
            if (listFace == null) {
                emitter.onError(Throwable())
                return@launch
            }
            if(listFace.isNotEmpty()){
                if (listFace.size == 1) {
                    image1Result.value = (Result2.Processing())
                    detectFaces(uri, image1Result, true)
                    emitter.onSuccess(true)
                    return@launch
                }
                else{
                    emitter.onError(LandMarkerDetector.MultipleFacesException())
                    return@launch
                }
            }
            else{
                emitter.onError(Throwable())
                return@launch
            }
        }
    }


    /**
     * Works the same way as loadImage1, but for the second slot, which uses image2Result and
     * faceToken2.
     */
    fun loadImage2(uri: Uri): Single<Boolean> {
        return Single.create { emitter ->
            startLoadImage2(uri, emitter)
        }
    }

    private fun startLoadImage2(uri: Uri, emitter: SingleEmitter<Boolean>) {
        viewModelScope.launch {
            val landMarkerDetector = landMarkerDetector
            if (
                AppUtils.supportsX86_64Abi() ||
                landMarkerDetector == null ||
                !landMarkerDetector.isLoadModelSuccess()
            ) {
                image2Result.value = Result2.Processing()
                detectFaces(uri, image2Result, false)
                emitter.onSuccess(true)
                return@launch
            }
            val result = withContext(Dispatchers.Default) {
                this@FaceCompareViewModel.landMarkerDetector?.detectImage(uri)
            }
            val listFace = result?.faceLandmarks()
            if (listFace == null) {
                emitter.onError(Throwable())
                return@launch
            }
            if(listFace.isNotEmpty()){
                if (listFace.size == 1) {
                    image2Result.value = Result2.Processing()
                    detectFaces(uri, image2Result, false)
                    emitter.onSuccess(true)
                    return@launch
                }
                else{
                    emitter.onError(LandMarkerDetector.MultipleFacesException())
                    return@launch
                }
            }
            else{
                emitter.onError(Throwable())
                return@launch
            }
        }
    }

    /**
     * Uses postValue, so it can be called from whichever thread delivers the detect callback. When
     * several faces come back, only the first face's landmarks, head pose and token are used.
     */
    fun handleDetectResponse(
        response: String,
        bitmap: Bitmap,
        result: MutableLiveData<Result2<Bitmap>>,
        isImage1: Boolean
    ) {
        val faceResponse = Gson().fromJson(response, DetectResponse::class.java)
        // With no faces, the slot shows Error and its token is cleared, so canCompare() stays
        // false until a new photo succeeds.
        if (faceResponse.faces.isEmpty()) {
            result.postValue(Result2.Error())
            setFaceToken(isImage1, null)
            return
        }
        val landmark = faceResponse.faces[0].landmark
        val bitmapReader = BitmapFaceReader(landmark, faceResponse.faces[0].attributes.headPose, bitmap)
        result.postValue(Result2.Success(bitmapReader.drawAllLandmarks()))
        setFaceToken(isImage1, faceResponse.faces[0].faceToken)
    }

    fun setFaceToken(isImage1: Boolean, token: String?) {
        if (isImage1) {
            faceToken1 = token
        } else {
            faceToken2 = token
        }
    }

    override fun onCleared() {
        // The detector is released here because the view model owns it.
        landMarkerDetector?.release()
        super.onCleared()
    }

    fun canCompare(): Boolean {
        // isNullOrEmpty means an empty-string token counts as missing.
        return !faceToken1.isNullOrEmpty() && !faceToken2.isNullOrEmpty()
    }

    /**
     * Returns without any change unless both tokens are present. Processing is set with value, so
     * this must be called on the main thread. The callback publishes Error through postValue on
     * detectError or on any non-200 status.
     */
    fun compare() {
        if (!canCompare()) {
            return
        }

        compareResult.value = (Result2.Processing())
        val facePPCompare = FacePPCompare(input.application)
        facePPCompare.setDetectCallback(object : DetectCallback {
            override fun detectError() {
                compareResult.postValue(Result2.Error())
            }

            override fun detectResult(response: Response) {
                if (response.status == 200) {
                    val jsonResultString = String(response.content)
                    val compare = Gson().fromJson(jsonResultString, Compare::class.java)
                    viewModelScope.launch {
                        // Holds Processing for 1500 ms after a successful response before
                        // publishing. If the view model is cleared during the wait, the coroutine
                        // is cancelled and nothing is published.
                        delay(1500)
                        compareResult.value = (Result2.Success(compare))
                        compareDone = true
                    }
                } else {
                    compareResult.postValue(Result2.Error())
                }
            }
        })
        // The canCompare() check above makes both tokens non-null here.
        facePPCompare.compare(faceToken1!!, faceToken2!!)
    }
}
