/*
 * Produces face-symmetry results from a photo in two ways and saves a rendered result view as an
 * image. scan loads the photo through Glide and sends a copy to FacePPDetect; its callback parses
 * the JSON reply in analyzeSymmetry. handleResult does the same work from an already computed
 * FaceLandMark. Both rotate the photo upright around the nose point, trim it so that point sits on
 * the centre line, and build two composite faces, each from one half and its mirror. Progress goes
 * through mutableResult as Processing and then Success or Error, and releaseResult recycles the
 * bitmaps held by a Success.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.face.analyzer.base.BaseDetectViewMode
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.DetectResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.megvii.cloud.http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.face.landmark.FaceLandMark
import resources.R
import app.reading.Result2
import app.face.report.ImageUtils
import kotlin.math.abs
import kotlin.math.min

class SymmetryViewModel(private val input: BaseInput.SymmetryInput) : BaseDetectViewMode(input) {

    /**
     * Set to true after each successful build; nothing in this class sets it back to false.
     */
    var hasResult = false

    /**
     * Starts as Default. Both builders post Processing and then Success or Error, and
     * releaseResult puts it back to Default.
     */
    private val mutableResult = MutableLiveData<Result2<SymmetryResult>>(Result2.Default())

    val resultData: LiveData<Result2<SymmetryResult>> = mutableResult

    /**
     * Time of the last accepted saveScoreImage call, used to drop calls that come within 300 ms of
     * it.
     */
    private var lastClickTime = 0L

    /**
     * True only while the current value is a Success, so it turns false again during a new scan or
     * after releaseResult.
     */
    fun isResultReady(): Boolean {
        return resultData.value is Result2.Success
    }

    /**
     * postValue lets the error be set from the Default-dispatcher coroutine or from the detect
     * callback.
     */
    private fun postError() {
        mutableResult.postValue(Result2.Error())
    }

    fun scan(uri: Uri) {
        viewModelScope.launch(Dispatchers.Default) {
            mutableResult.postValue(Result2.Processing())

            try {
                // Both caches are skipped, so each call decodes the photo afresh from the uri.
                // get() blocks this background coroutine until decoding ends.
                val faceppBitmap = Glide.with(input.application)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(uri)
                    .submit()
                    .get()

                // The callback is set before detect is called. detect receives an immutable
                // ARGB_8888 copy, while faceppBitmap itself goes to analyzeSymmetry, which
                // recycles it. Any status other than 200, or detectError, posts Error.
                FacePPDetect(input.application).apply {
                    setDetectCallback(object : DetectCallback {
                        override fun detectResult(response: Response) {
                            if (response.status == 200) {
                                // Kotlin's String(ByteArray) decodes the response body as UTF-8
                                // into the JSON that analyzeSymmetry parses.
                                val json = String(response.content)
                                analyzeSymmetry(json, faceppBitmap)
                            } else {
                                postError()
                            }
                        }

                        override fun detectError() {
                            postError()
                        }
                    })
                }.detect(
                    faceppBitmap.copy(
                        Bitmap.Config.ARGB_8888,
                        false
                    ), FacePPDetect.Detect.ANALYSIS
                )
            } catch (e: Exception) {
                // Failures while loading the photo or starting detection end as Error.
                e.printStackTrace()
                postError()
            }
        }
    }

    /**
     * Builds the same result as analyzeSymmetry from a local FaceLandMark. Rotation uses
     * getFaceAngle around landmark4, and the ratios come from the FaceLandMark getters rather than
     * from a server reply.
     */
    override fun handleResult(uri: Uri, faceLandMark: FaceLandMark) {
        viewModelScope.launch(Dispatchers.Default) {
            mutableResult.postValue(Result2.Processing())

            try {
                val bitmapCrop = Glide.with(input.application)
                    .asBitmap()
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .submit()
                    .get()

                // A fresh ARGB_8888 bitmap starts fully transparent, so corners left uncovered by
                // the rotated photo stay transparent.
                val rotateBitmap =
                    Bitmap.createBitmap(bitmapCrop.width, bitmapCrop.height, Bitmap.Config.ARGB_8888)
                val paint = Paint()
                val drawCanvas = Canvas(rotateBitmap)
                drawCanvas.save()
                // Canvas.rotate takes degrees. Negating the face angle turns the drawn photo back
                // by that angle around landmark4, which keeps that point where it was.
                drawCanvas.rotate(faceLandMark.getFaceAngle().unaryMinus(), faceLandMark.landmark4.x , faceLandMark.landmark4.y  )
                drawCanvas.drawBitmap(bitmapCrop, 0f, 0f, paint)
                drawCanvas.restore()

                // Crop so that the nose tip lies on the vertical centre line
                val offset = rotateBitmap.width - faceLandMark.landmark4.x.toInt() * 2
                // Worked example: width 1000 and landmark4.x 600 give offset -200, so middle.x is
                // 400 and the strip below starts at 200 with width 800. landmark4.x 300 gives
                // offset 400, middle.x 300 and a strip from 0 with width 600. Either way, middle
                // is in strip coordinates.
                val middle = PointF(faceLandMark.landmark4.x + min(0, offset), faceLandMark.landmark4.y)

                // -min(0, offset) trims the left side only when the point is right of centre; a
                // positive offset trims the right side through the reduced width.
                val bitmapFirst = Bitmap.createBitmap(
                    rotateBitmap,
                    -min(0, offset),
                    0,
                    rotateBitmap.width - abs(offset),
                    rotateBitmap.height
                )
                // The left half spans 0 up to middle.x and the right half takes the rest. A
                // middle.x of 0 gives a zero-width crop, which createBitmap rejects with
                // IllegalArgumentException, caught below.
                val cropLeftBitmap = cropBitmap(
                    bitmapFirst, 0, 0,
                    middle.x.toInt(),
                    bitmapFirst.height
                )
                val cropRightBitmap = cropBitmap(
                    bitmapFirst,
                    middle.x.toInt(),
                    0,
                    bitmapFirst.width - middle.x.toInt(),
                    bitmapFirst.height
                )

                // Each half is flipped horizontally and placed beside itself, giving a whole face
                // made from only one side.
                val mirrorLeftBitmap = mirrorBitmap(cropLeftBitmap)
                val mirrorRightBitmap = mirrorBitmap(cropRightBitmap)

                // leftBitmap holds the left half followed by its mirror image.
                val leftBitmap =
                    Bitmap.createBitmap(
                        bitmapFirst.width,
                        bitmapFirst.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvasLeft = Canvas(leftBitmap)
                canvasLeft.drawBitmap(cropLeftBitmap, 0f, 0f, paint)
                canvasLeft.drawBitmap(mirrorLeftBitmap, cropLeftBitmap.width.toFloat(), 0f, paint)

                val rightBitmap =
                    Bitmap.createBitmap(
                        bitmapFirst.width,
                        bitmapFirst.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvasRight = Canvas(rightBitmap)
                // The mirrored right half goes first and the right half itself second, so the two
                // copies meet at the centre line.
                canvasRight.drawBitmap(mirrorRightBitmap, 0f, 0f, paint)
                canvasRight.drawBitmap(cropRightBitmap, mirrorRightBitmap.width.toFloat(), 0f, paint)

                paint.color = input.application.getColor(R.color.red)
                paint.strokeWidth = 2f
                // The red split line is drawn on bitmapFirst only after both halves were cut from
                // it, so the composites do not contain it.
                val canvasFaceSplit = Canvas(bitmapFirst)
                canvasFaceSplit.drawLine(
                    middle.x,
                    0f,
                    middle.x,
                    canvasFaceSplit.height.toFloat() + 100,
                    paint
                )

                // Pauses 1.5 s, after all drawing is done and before the Success is posted.
                delay(1500L)
                val symmetryResult = SymmetryResult(
                    bitmapFirst,
                    leftBitmap,
                    rightBitmap,
                    faceLandMark.getEyesSymmetryRatio(),
                    faceLandMark.getEyebrowsSymmetryRatio(),
                    faceLandMark.getMouthSymmetryRatio(),
                    faceLandMark.getNoseSymmetryRatio(),
                    faceLandMark.getUpperCheekSymmetryRatio(),
                    faceLandMark.getLowerCheekSymmetryRatio()
                )

                // Only bitmapFirst, leftBitmap and rightBitmap live on in the result. The
                // intermediates below are recycled after the post, and releaseResult later
                // recycles the three kept ones.
                mutableResult.postValue(Result2.Success(symmetryResult))

                hasResult = true

                cropLeftBitmap.recycleBitmap()
                cropRightBitmap.recycleBitmap()
                mirrorLeftBitmap.recycleBitmap()
                mirrorRightBitmap.recycleBitmap()
                rotateBitmap.recycleBitmap()
                bitmapCrop.recycleBitmap()

                // The FaceLandMark's own bitmap is recycled on both the success path and the
                // failure path.
                faceLandMark.recycleBitmap()
            } catch (e: Exception) {
                faceLandMark.recycleBitmap()
                postError()
            }
        }
    }

    /**
     * Thin wrapper over Bitmap.createBitmap, which throws IllegalArgumentException when the region
     * is empty or leaves the source bounds.
     */
    private fun cropBitmap(
        input: Bitmap,
        startX: Int,
        startY: Int,
        widthCrop: Int,
        heightCrop: Int
    ): Bitmap {
        return Bitmap.createBitmap(input, startX, startY, widthCrop, heightCrop)
    }

    /**
     * preScale(-1, 1) flips across the vertical axis. createBitmap shifts the result back into
     * positive coordinates, so the output has the input's size, and the true flag turns on
     * bilinear filtering.
     */
    private fun mirrorBitmap(input: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.preScale(-1f, 1f)
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }

    /**
     * Default is set, on the main thread, before the bitmaps are recycled, so observers and
     * readers of the value move away from the Success value that points at them.
     */
    fun releaseResult() {
        ((mutableResult.value) as? Result2.Success)?.data?.let {
            mutableResult.value = Result2.Default()
            it.leftSymmetry.recycleBitmap()
            it.rightSymmetry.recycleBitmap()
            it.origin.recycleBitmap()
        }
    }

    /**
     * Parses the JSON reply, uses only the first detected face and builds the result as
     * handleResult does. It rotates by -alpha around noseTip and takes the six ratios from the
     * parsed landmark, and it posts updates with postValue from the callback's thread.
     */
    private fun analyzeSymmetry(response: String, bitmap: Bitmap) {
        val detectResponse = Gson().fromJson(response, DetectResponse::class.java)
        if (detectResponse.faces.isEmpty()) {
            postError()
            return
        }

        val face = detectResponse.faces[0]
        val landmark = face.landmark

        try {
            // Drawing uses a mutable copy. Both the copy and the passed bitmap are recycled at the
            // end of the success path.
            val backgroundBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val rotateBitmap =
                Bitmap.createBitmap(backgroundBitmap.width, backgroundBitmap.height, Bitmap.Config.ARGB_8888)
            val paint = Paint()

            val drawCanvas = Canvas(rotateBitmap)
            drawCanvas.save()
            drawCanvas.rotate(
                - landmark.alpha,
                landmark.noseTip.x,
                landmark.noseTip.y,
            )
            drawCanvas.drawBitmap(backgroundBitmap , 0f, 0f, paint)
            drawCanvas.restore()

            // Crop so that the nose tip lies on the vertical centre line
            val offset = rotateBitmap.width - landmark.noseTip.x.toInt() * 2
            val middle = PointF(landmark.noseTip.x + min(0, offset), landmark.noseTip.y)

            // Same centring as in handleResult: the kept strip puts the nose tip at middle.x,
            // which is half the strip width.
            val bitmapFirst = Bitmap.createBitmap(rotateBitmap, -min(0, offset), 0, rotateBitmap.width - abs(offset), rotateBitmap.height)
            val cropLeftBitmap = cropBitmap(bitmapFirst, 0, 0, middle.x.toInt(), bitmapFirst.height)
            val cropRightBitmap = cropBitmap(bitmapFirst, middle.x.toInt(), 0, bitmapFirst.width - middle.x.toInt(), bitmapFirst.height)

            val mirrorLeftBitmap = mirrorBitmap(cropLeftBitmap)
            val mirrorRightBitmap = mirrorBitmap(cropRightBitmap)

            val leftBitmap = Bitmap.createBitmap(bitmapFirst.width, bitmapFirst.height, Bitmap.Config.ARGB_8888)
            val canvasLeft = Canvas(leftBitmap)
            canvasLeft.drawBitmap(cropLeftBitmap, 0F, 0F, paint)
            canvasLeft.drawBitmap(
                mirrorLeftBitmap,
                cropLeftBitmap.width.toFloat(),
                0F,
                paint
            )

            val rightBitmap = Bitmap.createBitmap(bitmapFirst.width, bitmapFirst.height, Bitmap.Config.ARGB_8888)
            val canvasRight = Canvas(rightBitmap)
            canvasRight.drawBitmap(
                mirrorRightBitmap,
                0F,
                0F,
                paint
            )
            canvasRight.drawBitmap(
                cropRightBitmap,
                mirrorRightBitmap.width.toFloat(),
                0F,
                paint
            )

            // No split line is drawn here, unlike in handleResult, so bitmapFirst is stored
            // exactly as cropped.
            val symmetryResult = SymmetryResult(
                bitmapFirst,
                leftBitmap,
                rightBitmap,
                landmark.eyesSymmetryRatio,
                landmark.eyebrowsSymmetryRatio,
                landmark.mouthSymmetryRatio,
                landmark.noseSymmetryRatio,
                landmark.upperCheekSymmetryRatio,
                landmark.lowerCheekSymmetryRatio
            )

            mutableResult.postValue(Result2.Success(symmetryResult))

            hasResult = true

            cropLeftBitmap.recycleBitmap()
            cropRightBitmap.recycleBitmap()
            mirrorLeftBitmap.recycleBitmap()
            mirrorRightBitmap.recycleBitmap()
            rotateBitmap.recycleBitmap()
            backgroundBitmap.recycleBitmap()
            bitmap.recycleBitmap()
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught here, as thrown by createBitmap for a
            // zero-width or out-of-bounds region.
            postError()
        }
    }

    /**
     * Feeds the non-gallery save, whose Uri comes from saveTempFileUri. The initial Default is
     * posted when the view model is built.
     */
    val saveScoreSideEvent = SingleLiveEvent<Result2<Uri>>().apply {
        postValue(Result2.Default())
    }

    /**
     * Feeds the gallery save path of saveScoreImage.
     */
    val saveScoreEvent = SingleLiveEvent<Result2<Uri>>().apply {
        postValue(Result2.Default())
    }

    fun saveScoreImage(resultView: View, toGallery: Boolean) {
        // A call within 300 ms of the last accepted one returns without posting anything. Rejected
        // calls do not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 300L) {
            return
        }

        lastClickTime = System.currentTimeMillis()

        val event = if (toGallery) {
            saveScoreEvent
        } else {
            saveScoreSideEvent
        }

        viewModelScope.launch(Dispatchers.Default) {
            event.postValue(Result2.Processing())

            try {
                // The view is drawn to a bitmap, and ImageUtils.appendBanner adds a banner to it
                // before saving.
                val scoreBitmap = ImageUtils.viewToBitmap(resultView)
                val watermarkedScoreBitmap = ImageUtils.appendBanner(input.application, scoreBitmap)

                val scoreUri =
                    when (toGallery) {
                        true -> ImageUtils.saveToGallery(input.application, watermarkedScoreBitmap)
                        else -> ImageUtils.saveTempFileUri(input.application, watermarkedScoreBitmap)
                    }

                // A null Uri from either save helper ends as Error, just as a thrown exception
                // does.
                if (scoreUri != null) {
                    event.postValue(Result2.Success(scoreUri))
                } else {
                    event.postValue(Result2.Error())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                event.postValue(Result2.Error())
            }
        }
    }
}
