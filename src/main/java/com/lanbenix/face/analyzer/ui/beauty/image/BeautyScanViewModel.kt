/*
 * Runs a face beauty scan on an image Uri and publishes the score image, the annotated landmark
 * image and the face attributes as LiveData. scan uploads a copy of the image for detection, and
 * readJson turns the response into a proportion score, drawn images and a FaceAnalysisResult.
 * handleResult takes a ready FaceLandMark instead: scanWithFaceMark fetches only the attributes,
 * and loadFaceMark renders from the landmark. faceMarkLock guards faceMark, so renders never use a
 * landmark that handleResult has replaced and recycled. Ad and watermark flags come from premium
 * status and ad unlocking, and they decide how images are rendered again.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import analytics.EventTracker
import analytics.event.ErrorOccurredEvent
import analytics.event.ResultFailedEvent
import android.graphics.Bitmap
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.face.analyzer.base.BaseDetectViewMode
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.extension.getPrefs
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.DetectResponse
import com.lanbenix.face.analyzer.models.FaceAnalysisResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.megvii.cloud.http.Response
import drawing.LandmarkDrawer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.face.landmark.FaceLandMark
import landmark.FaceRules
import premium.checkIsPremium
import app.face.report.FaceProportionPainter
import app.face.report.ImageUtils
import app.reading.Result2

class BeautyScanViewModel(private val input: BaseInput.BeautyScanInput) :
    BaseDetectViewMode(input) {
    /**
     * Set only through setAdUnlocked; while false, each finished result clears the isWatchedAd
     * preference and refreshWatermark may follow premium status.
     */
    var isAdWatched: Boolean = false
    /**
     * Read again from prefs at init, in scan and in handleResult; loadFaceMark passes it, together
     * with the watermark flag, to the render.
     */
    var isPremium: Boolean = false

    /**
     * Starts at Default, goes to Processing when a scan begins, then to Success or Error;
     * updateImageAfterWatchAd can later post Update.
     */
    private val _scoreResult =
        MutableLiveData<Result2<ScoreResult>>(Result2.Default())
    val scoreResults: LiveData<Result2<ScoreResult>> =
        _scoreResult

    private val _bitmapResult =
        MutableLiveData<Result2<Bitmap?>>(Result2.Default())
    val bitmapResults: LiveData<Result2<Bitmap?>> =
        _bitmapResult

    data class ScoreResult(
        val bitmap: Bitmap?,
        val score: Float
    )

    /**
     * Only prints the stack trace of an exception that escapes scan's coroutine, and leaves every
     * LiveData as it is.
     */
    class ErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            exception.printStackTrace()
        }
    }

    /**
     * The landmark whose renders are current. It is replaced only in handleResult and read only
     * under faceMarkLock.
     */
    private var faceMark: FaceLandMark? = null
    /** Held while faceMark is replaced (and the old one recycled) and while a landmark renders. */
    private val faceMarkLock = Any()
    /**
     * Set only after a detect response holds at least one face; updateImageAfterWatchAd renders
     * nothing while it is null.
     */
    private var sourceUri: Uri? = null
    /**
     * A null value means cleared: new image, no face found or failed detection.
     */
    val analysisResult = MutableLiveData<FaceAnalysisResult>()

    val saveEvent = SingleLiveEvent<Boolean>()
    val shareEvent = SingleLiveEvent<Boolean>()

    /**
     * Time of the last accepted save; starting at 0 lets the first save through.
     */
    private var lastSaveTime = 0L

    val scoreImageUri =
        MutableLiveData<Result2<Uri>>(Result2.Default())
    val alternateImageUri =
        MutableLiveData<Result2<Uri>>(Result2.Default())

    val watermarkState = MutableLiveData(false)
    val adState = MutableLiveData<Boolean>(true)

    /**
     * Premium users get no ad. Everyone else gets watermarkState true and the ad shown;
     * watermarkState keeps false for premium users.
     */
    init {

        isPremium = getPrefs(input.application).isPremium


        if (checkIsPremium(input.application)) {
            adState.value = false
        } else {
            watermarkState.value = true
            adState.value = true
        }
    }

    /**
     * Renders the score image and the annotated image from one landmark on IO, both under
     * faceMarkLock, so the two results come from the same landmark.
     */
    private fun loadFaceMark(landmark: FaceLandMark) {
        viewModelScope.launch(Dispatchers.IO) {
            // A newer image has replaced, and recycled, this landmark: its results are stale.
            synchronized(faceMarkLock) {
                if (landmark !== faceMark) return@launch
                // The render flag is true only when isWatermarkShown() is false and isPremium is
                // false.
                _scoreResult.postValue(
                    Result2.Success(
                        ScoreResult(
                            landmark.renderToBitmap(input.application, !isWatermarkShown()&&!isPremium),
                            landmark.computeScore()
                        )
                    )
                )
                _bitmapResult.postValue(
                    Result2.Success(
                        landmark.createAnnotatedBitmap(
                            input.application
                        )
                    )
                )
            }
        }
    }

    /**
     * Called from scan's detect callback with the response body; the work runs in its own IO
     * coroutine, so the callback returns at once.
     */
    private fun readJson(json: String?, uri: Uri) {
        // A reload or parse failure ends both results in Error, as in scan.
        val onError = CoroutineExceptionHandler { _, e -> e.printStackTrace(); resetAnalysis() }
        viewModelScope.launch(Dispatchers.IO + onError) {
            // A malformed body throws here and reaches onError, which ends both results in Error.
            val detectResponse = Gson().fromJson(
                json,
                DetectResponse::class.java
            )
            val faces = detectResponse.faces
            if (faces.isEmpty()) {
                resetAnalysis()
                return@launch
            }
            sourceUri = uri


            // Loads the image again from the Uri because scan recycles its own copy after starting
            // detection.
            var faceImage = Glide.with(input.application).asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true).submit().get()

            // Only the first detected face is used; any others are ignored.
            val landmark = faces[0].landmark
            val attributes = faces[0].attributes

            val faceProportion = FaceProportionPainter(landmark, uri)


            // Each render has its own try, so an OutOfMemoryError in one still lets the other post
            // Success.
            try {
                val resultBM =
                    faceProportion.createAnnotatedBitmap(!isWatermarkShown(), input.application)
                val score = faceProportion.score
                _scoreResult.postValue(Result2.Success( ScoreResult(resultBM, score)))
            } catch (ex: OutOfMemoryError) {
                _scoreResult.postValue(Result2.Error())
            }
            try {
                val landmarkDrawer =
                    LandmarkDrawer(landmark, input.application)
                // Draws on an immutable ARGB_8888 copy; faceImage itself is recycled once both
                // renders are done.
                val immutableFaceImage = faceImage.copy(Bitmap.Config.ARGB_8888, false)
                val resultBM = landmarkDrawer.draw(immutableFaceImage)
                _bitmapResult.postValue(Result2.Success(resultBM))
            } catch (ex: OutOfMemoryError) {
                _bitmapResult.postValue(Result2.Error())
            }


            // The score is clamped to at least 1: 0.4 becomes 1.0, while 7.2 stays 7.2.
            val result = FaceAnalysisResult(
                max(1.0f, faceProportion.score),
                attributes.gender.value,
                FaceRules.toAgeGroup(attributes.age.value),
                attributes.glass.value,
                FaceRules.toLevel(attributes.smile.value),
                attributes.ethnicity.value,
                FaceRules.toLevel(attributes.faceQuality.value)
            )
            analysisResult.postValue(result)

            faceImage?.recycleBitmap()
            // Unless an ad was watched for this image, the stored ad-watched flag is cleared so
            // the next result needs a new ad.
            if (!isAdWatched) {
                getPrefs(input.application).isWatchedAd = false
            }
        }
    }

    /**
     * Runs on the detect callback's thread and only builds the attributes; the score comes from
     * the landmark, and the images are rendered later by loadFaceMark.
     */
    private fun parseFaceJson(json: String?, uri: Uri, score: Float) {
        val detectResponse = Gson().fromJson(json, DetectResponse::class.java)
        val faces = detectResponse.faces
        if (faces.isEmpty()) {
            // Only the analysis is cleared here; the score and bitmap results are still filled by
            // loadFaceMark afterwards.
            analysisResult.postValue(null)
            return
        }
        sourceUri = uri
        val attributes = faces[0].attributes

        val result = FaceAnalysisResult(
            max(1.0f, score),
            attributes.gender.value,
            FaceRules.toAgeGroup(attributes.age.value),
            attributes.glass.value,
            FaceRules.toLevel(attributes.smile.value),
            attributes.ethnicity.value,
            FaceRules.toLevel(attributes.faceQuality.value)
        )
        analysisResult.postValue(result)
    }

    /**
     * Returns both image results to Default and locks the ad again; setAdUnlocked sets LiveData
     * values directly, so this must run on the main thread.
     */
    fun resetForNewImage() {
        analysisResult.postValue(null)
        _scoreResult.postValue(Result2.Default())
        _bitmapResult.postValue(Result2.Default())
        setAdUnlocked(false)
    }

    /**
     * Skipped after an ad is watched, so the premium check cannot overwrite the state the ad
     * granted.
     */
    fun refreshWatermark() {
        if (!isAdWatched) {
            watermarkState.value = checkIsPremium(input.application)
        }
    }

    fun isWatermarkShown(): Boolean = watermarkState.value == true

    /**
     * Code 0 fires saveEvent once; any other code is logged as a failed result.
     */
    fun notifyResult(code: Int) {
        if (code == 0) {
            saveEvent.value = true
        } else {
            EventTracker.log(ResultFailedEvent())
        }
    }

    var isHandled = false
    /**
     * Debounced saves: forShare true writes a temporary file and reports on alternateImageUri,
     * while false saves to the gallery and reports on scoreImageUri. The result LiveData goes
     * Processing, then Success with the Uri or Error.
     */
    fun saveScoreImage(resultView: ConstraintLayout, forShare: Boolean) {
        // Ignore repeated requests within 500 ms
        if (System.currentTimeMillis() - lastSaveTime < 500) return
        // With taps at 1000, 1300 and 1600 ms, the 1300 tap is dropped (300 < 500), and the 1600
        // tap passes because only accepted taps move lastSaveTime (600 since 1000).
        lastSaveTime = System.currentTimeMillis()
        val targetLiveData = if (forShare) {
            alternateImageUri
        } else {
            scoreImageUri
        }

        viewModelScope.launch(Dispatchers.IO) {
            targetLiveData.postValue(Result2.Processing())
            try {
                val bitmapWithBanner =
                    ImageUtils.appendBanner(input.application, ImageUtils.viewToBitmap(resultView))
                val uri = if (forShare) {
                    ImageUtils.saveTempFileUri(input.application, bitmapWithBanner)
                } else {
                    ImageUtils.saveToGallery(input.application, bitmapWithBanner)
                }

                // A null Uri from the save helpers ends in Error, the same as a thrown exception.
                if (uri != null)
                    targetLiveData.postValue(Result2.Success(uri))
                else
                    targetLiveData.postValue(Result2.Error())
            } catch (ex: Exception) {
                ex.printStackTrace()
                targetLiveData.postValue(Result2.Error())
            }
        }
    }

    /**
     * Full-detection path: the detect response feeds readJson, and any failure before or during
     * detection ends both results in Error through resetAnalysis.
     */
    fun scan(uri: Uri) {
        isPremium = getPrefs(input.application).isPremium
        val context = Dispatchers.IO + ErrorHandler(CoroutineExceptionHandler.Key)
        viewModelScope.launch(context) {
            var faceImage: Bitmap? = null
            // Both results show Processing before the image loads, so the UI reacts at once.
            _scoreResult.postValue(Result2.Processing())
            _bitmapResult.postValue(Result2.Processing())
            try {
                faceImage = Glide.with(input.application).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .load(uri).submit()
                    .get()

                val facePPDetect = FacePPDetect(input.application)
                facePPDetect.setDetectCallback(object : DetectCallback {
                    override fun detectResult(response: Response) {
                        when (response.status) {
                            200 -> {
                                readJson(String(response.content), uri)
                            }

                            else -> {
                                // Any status other than 200 counts as a failed detection.
                                resetAnalysis()
                            }
                        }
                    }

                    override fun detectError() {
                        resetAnalysis()
                    }
                })
                // Detection gets a separate immutable copy, so recycling faceImage afterwards does
                // not touch the bitmap that was passed in.
                val immutableFaceImage = faceImage.copy(Bitmap.Config.ARGB_8888, false)
                facePPDetect.detect(
                    immutableFaceImage,
                    FacePPDetect.Detect.ANALYSIS
                )
                faceImage.recycleBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                resetAnalysis()
            }
        }
    }

    /**
     * Starts a scan from a landmark that is already computed and makes it the current faceMark.
     */
    override fun handleResult(
        uri: Uri,
        faceLandMark: FaceLandMark
    ) {
        // Under the lock that renders hold, so no render is still drawing the landmark recycled
        // here, and renders of it that start later find it replaced.
        synchronized(faceMarkLock) {
            // Frees the previous landmark's resources before dropping it.
            faceMark?.recycleBitmap()
            faceMark = null
            isPremium = getPrefs(input.application).isPremium
            _scoreResult.postValue(Result2.Processing())
            _bitmapResult.postValue(Result2.Processing())
            // scanWithFaceMark only launches a coroutine, and this block keeps the lock until the
            // next line, so any render that takes the lock sees faceLandMark already set.
            scanWithFaceMark(uri, faceLandMark)
            faceMark = faceLandMark
        }
    }

    /**
     * Fetches only the face attributes; the score comes from faceLandMark.computeScore(), and the
     * images from loadFaceMark.
     */
    fun scanWithFaceMark(uri: Uri, faceLandMark: FaceLandMark) {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val faceImage = Glide.with(input.application)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .load(uri).submit().get()
                val facePPDetect = FacePPDetect(input.application)
                facePPDetect.setDetectCallback(object : DetectCallback {
                    override fun detectResult(response: Response) {
                        when (response.status) {
                            200 -> {
                                parseFaceJson(
                                    String(response.content),
                                    uri,
                                    faceLandMark.computeScore()
                                )
                            }

                            else -> {
                                // A status other than 200 clears just the analysis; the images are
                                // still rendered from the landmark below.
                                clearAnalysisResult()
                            }
                        }
                        // Called for every status, so the score and bitmap results leave
                        // Processing even when the attributes fail.
                        loadFaceMark(faceLandMark)
                        if (!isAdWatched) {
                            getPrefs(input.application).isWatchedAd = false
                        }
                    }

                    // Clears the analysis and ends both results in Error, as in scan.
                    override fun detectError() {
                        resetAnalysis()
                        if (!isAdWatched) {
                            getPrefs(input.application).isWatchedAd = false
                        }
                    }
                })
                val immutableFaceImage = faceImage.copy(Bitmap.Config.ARGB_8888, false)
                facePPDetect.detect(
                    immutableFaceImage,
                    FacePPDetect.Detect.ANALYSIS
                )
            } catch (e: Exception) {
                e.printStackTrace()
                resetAnalysis()
            }
        }
    }

    private fun clearAnalysisResult() {
        analysisResult.postValue(null)
    }

    /**
     * Sets the watermark flag and renders the score image again with it.
     */
    fun onWatchAdSuccess() {
        watermarkState.value = true
        updateImageAfterWatchAd()
    }

    /**
     * Code 0 fires shareEvent once; any other code is logged as an error.
     */
    fun notifyError(code: Int) {
        if (code == 0) {
            shareEvent.value = true
        } else {
            EventTracker.log(ErrorOccurredEvent())
        }
    }

    /**
     * Renders the score image again with the current watermark flag, under the lock, so faceMark
     * cannot be recycled meanwhile; it does nothing before a face has been found or a landmark
     * set.
     */
    fun updateImageAfterWatchAd() {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(faceMarkLock) {
                val mark = faceMark
                if (sourceUri != null && mark != null) {
                    val bitmap = mark.renderToBitmap(input.application, !isWatermarkShown())
                    val scoreF = mark.computeScore()
                    val scoreResult = ScoreResult(bitmap, scoreF)
                    // Posted as Update rather than Success, so observers can tell a re-render from
                    // a first result.
                    _scoreResult.postValue(Result2.Update(scoreResult))
                }
            }
        }
    }

    /**
     * Unlocking hides the ad and sets watermarkState; locking shows the ad only to non-premium
     * users and then resets the watermark from premium status, since isAdWatched is now false.
     */
    fun setAdUnlocked(isWatchedAd: Boolean) {
        isAdWatched = isWatchedAd
        if (isWatchedAd) {
            adState.value = false
            watermarkState.value = true
        } else {
            adState.value = !checkIsPremium(input.application)

            refreshWatermark()
        }
    }

    /**
     * Common failure end: clears the analysis and puts both image results in Error.
     */
    private fun resetAnalysis() {
        analysisResult.postValue(null)
        _scoreResult.postValue(Result2.Error())
        _bitmapResult.postValue(Result2.Error())
        // Only asks the runtime to collect garbage after large bitmaps; collection is not
        // guaranteed.
        System.gc()
    }
}
