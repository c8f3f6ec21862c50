/*
 * Runs a face reading on an image and exposes the result to the UI. The image at a given uri is
 * decoded on an IO coroutine with Glide and sent to FacePPDetect. The JSON reply is then parsed so
 * that the first face's landmarks and head pose can be analysed for six facial regions. Results
 * reach observers as Result2 values that move from Default to Processing and then to Success or
 * Error. Each value is posted with postValue, because the work runs off the main thread. A second
 * flow renders the result view with a banner and either saves it or shares it. showAds decides
 * proReady and whether the pro preference is reset after a reading.
 */
package com.lanbenix.face.analyzer.ui.reading

import android.graphics.Bitmap
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.face.analyzer.base.BaseDetectViewMode
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.DetectResponse
import com.lanbenix.face.analyzer.models.FaceReadingResult
import com.lanbenix.face.analyzer.models.FaceReadingType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.megvii.cloud.http.Response
import app.face.report.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.face.landmark.BitmapFaceReader
import app.face.landmark.FaceLandMark
import premium.PremiumPrefs
import app.reading.Result2

class FaceReadingViewModel(
    private val input: BaseInput.FaceReadingInput,
) : BaseDetectViewMode(input) {
    private val facePPDetect = FacePPDetect(input.application)

    private val resultState = MutableLiveData<Result2<Map<FaceReadingType, FaceReadingResult>>>(Result2.Default())
    private val preferences = ActivityUtils.getProPreferences(input.application)
    val result: LiveData<Result2<Map<FaceReadingType, FaceReadingResult>>>
        get() = resultState
    /**
     * The true passed to the constructor is overwritten at once by apply, so the starting value is
     * the negation of premium status.
     */
    val showAds = MutableLiveData(true).apply { value = (!PremiumPrefs.isPremium(input.application)) }
    val saveResult = MutableLiveData<Result2<Uri>>(Result2.Default())
    val shareResult = MutableLiveData<Result2<Uri>>(Result2.Default())
    var tabIndex = 0
    private var imageUri: Uri? = null
    var proReady = true
    var selectedTab: TabLayout.Tab? = null

    /**
     * Time of the last accepted save or share tap, read by the 300 ms debounce in runSaveOrShare.
     */
    private var lastClickTime: Long = 0

    /**
     * A granted reward hides ads regardless of premium status. Example: a non-premium user gets
     * false with hasRewards true and true with hasRewards false.
     */
    fun setShowAds(hasRewards: Boolean) {
        if (!hasRewards) {
            showAds.value = !PremiumPrefs.isPremium(input.application)
        } else {
            showAds.value = false
        }
    }

    override fun handleResult(
        uri: Uri,
        faceLandMark: FaceLandMark,
    ) {
        imageUri = uri
        resultState.postValue(Result2.Processing())
        startScan()
        // Safe to recycle right away because startScan reloads the image from imageUri instead of
        // using this bitmap.
        faceLandMark.recycleBitmap()
    }

    fun scan(uri: Uri) {
        imageUri = uri
        resultState.postValue(Result2.Processing())
        startScan()
    }

    fun startScan() {
        // Runs on IO because submit().get() blocks until Glide has decoded the bitmap.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Both the disk cache and the memory cache are skipped, so each scan decodes the
                // current contents at imageUri.
                val bitmap: Bitmap =
                    Glide
                        .with(input.application)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(imageUri)
                        .submit()
                        .get()
                // Registered before detect is called; every startScan replaces the callback on the
                // one shared detector instance.
                facePPDetect.setDetectCallback(
                    object : DetectCallback {
                        override fun detectError() {
                            resultState.postValue(Result2.Error())
                        }

                        override fun detectResult(response: Response) {
                            // Only status 200 is parsed; any other status becomes Error without
                            // reading the body.
                            if (response.status == 200) {
                                val content = String(response.content, Charsets.UTF_8)
                                parseDetectResponse(content, bitmap)
                            } else {
                                resultState.postValue(Result2.Error())
                            }
                        }
                    },
                )
                // The detector receives an immutable ARGB_8888 copy, while the original bitmap is
                // kept for the landmark analysis in parseDetectResponse.
                facePPDetect.detect(
                    bitmap.copy(Bitmap.Config.ARGB_8888, false),
                    FacePPDetect.Detect.READING,
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures while loading the image or starting detection are reported as Error.
                resultState.postValue(Result2.Error())
            }
        }
    }

    fun parseDetectResponse(
        json: String,
        bitmap: Bitmap,
    ) {
        // Only faces[0] is used below, so when several faces are detected the rest are ignored.
        val detectRes = Gson().fromJson(json, DetectResponse::class.java)
        if (detectRes.faces.isEmpty()) {
            resultState.postValue(Result2.Error())
            return
        }
        // Example: if not pro and showAds is true, proReady is false; if not pro and a reward set
        // showAds to false, proReady is true.
        proReady = preferences.isPro() || showAds.value == false

        val bitmapFaceReader =
            BitmapFaceReader(
                detectRes.faces[0].landmark,
                detectRes.faces[0].attributes.headPose,
                bitmap,
            )
        // All six regions are analysed one after another on this thread, using the same landmarks,
        // pose and bitmap.
        val resultMap = mutableMapOf<FaceReadingType, FaceReadingResult>()
        resultMap[FaceReadingType.FACE] = bitmapFaceReader.analyze(FaceReadingType.FACE)
        resultMap[FaceReadingType.LIPS] = bitmapFaceReader.analyze(FaceReadingType.LIPS)
        resultMap[FaceReadingType.EYES] = bitmapFaceReader.analyze(FaceReadingType.EYES)
        resultMap[FaceReadingType.NOSE] = bitmapFaceReader.analyze(FaceReadingType.NOSE)
        resultMap[FaceReadingType.EYEBROWS] = bitmapFaceReader.analyze(FaceReadingType.EYEBROWS)
        resultMap[FaceReadingType.CHIN] = bitmapFaceReader.analyze(FaceReadingType.CHIN)
        // proReady for this reading was already computed above, so clearing the preference only
        // affects later parses.
        if (showAds.value == true) {
            preferences.setPro(false)
        }
        // The map is posted only after all six regions are filled, so observers never see a
        // partial result.
        resultState.postValue(Result2.Success(resultMap))
    }

    fun shareImage(resultView: ConstraintLayout) {
        runSaveOrShare(resultView, true)
    }

    fun saveImage(resultView: ConstraintLayout) {
        runSaveOrShare(resultView, false)
    }

    /**
     * Shared path for share and save; the flag picks both the LiveData to update and whether the
     * image goes to a temp file or to the gallery.
     */
    fun runSaveOrShare(
        resultView: ConstraintLayout,
        share: Boolean,
    ) {
        // Ignore repeated taps within 300 ms
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return
        }
        // Only accepted taps update the timestamp, and save and share use the same window, so a
        // share within 300 ms of a save is dropped.
        lastClickTime = System.currentTimeMillis()
        val liveData = if (share) shareResult else saveResult
        viewModelScope.launch(Dispatchers.IO) {
            // Processing is posted before any work starts, and every later state for this request
            // comes from the same coroutine.
            liveData.postValue(Result2.Processing())
            try {
                val bitmap = ImageUtils.viewToBitmap(resultView)
                val bitmapWithBanner = ImageUtils.appendBanner(input.application, bitmap)
                val uri =
                    if (share) {
                        ImageUtils.saveTempFileUri(
                            input.application,
                            bitmapWithBanner,
                        )
                    } else {
                        ImageUtils.saveToGallery(
                            input.application,
                            bitmapWithBanner,
                        )
                    }
                // A null uri from either writer is reported as Error, just like a thrown
                // exception.
                if (uri != null) liveData.postValue(Result2.Success(uri))
                else liveData.postValue(Result2.Error())
            } catch (exception: Exception) {
                exception.printStackTrace()
                liveData.postValue(Result2.Error())
            }
        }
    }
}
