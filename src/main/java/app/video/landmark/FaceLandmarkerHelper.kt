package app.video.landmark

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import com.google.mediapipe.framework.MediaPipeException
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.google.mediapipe.tasks.vision.core.RunningMode

class FaceLandmarkerHelper(
    var numFaces: Int = DEFAULT_NUM_FACES,
    val context: Context,
    val listener: FaceLandmarkerListener
) {

    // Closes the Face Landmarker, ignoring any failure
    fun close() {
        // Any failure while closing is discarded. Setting the field to null is what makes isClosed
        // report true.
        runCatching {
            faceLandmarker?.close()
            faceLandmarker = null
        }
    }

    private var faceLandmarker: FaceLandmarker? = null

    // Switched to CPU if creating the landmarker with the current delegate fails.
    private var delegate: Delegate = Delegate.GPU

    /**
     * This must stay below the faceLandmarker and delegate initializers. If it moved above them,
     * those initializers would run after setup and reset both fields.
     */
    init {
        setupLandmarker()
    }

    // Return running status of this object
    val isClosed: Boolean
        get() = faceLandmarker == null

    // Initialize the Face Landmarker using current settings
    private fun setupLandmarker() {
        // Set general face Landmarker options
        val baseOptionBuilder = BaseOptions.builder()
        baseOptionBuilder.apply {

            setDelegate(delegate)
            setModelAssetPath(MODEL_ASSET_PATH)
        }

        try {
            val baseOptions = baseOptionBuilder.build()
            val optionsBuilder =
                FaceLandmarker.FaceLandmarkerOptions.builder()
                    .setBaseOptions(baseOptions)
                    .setMinFaceDetectionConfidence(MIN_FACE_DETECTION_CONFIDENCE)
                    .setMinTrackingConfidence(MIN_TRACKING_CONFIDENCE)
                    .setMinFacePresenceConfidence(MIN_FACE_PRESENCE_CONFIDENCE)
                    .setNumFaces(numFaces)
                    .setOutputFaceBlendshapes(true)
                    .setRunningMode(RunningMode.LIVE_STREAM)

            optionsBuilder
                .setResultListener { result, input -> this.onResult(result, input) }
                .setErrorListener { this.onError(it) }
            val options = optionsBuilder.build()
            faceLandmarker = FaceLandmarker.createFromOptions(context, options)
        } catch (e: RuntimeException) {
            // Retry once with the CPU delegate
            e.printStackTrace()
            // The CPU delegate has already failed, so stop here to end the retry recursion and report
            // the init failure. faceLandmarker stays null and detection calls do nothing.
            if (delegate == Delegate.CPU) {
                listener.onError("Face LandMarker failed to initialize. See error logs for " + "details", 1)
                return
            }
            delegate = Delegate.CPU
            // Clears any landmarker left from the failed attempt before retrying on CPU.
            close()
            setupLandmarker()
        } catch (t: Throwable) {
            listener.onError(
                "Face LandMarker failed to initialize. See error logs for " + "details", 1
            )
            Log.e(
                TAG, "Face Landmarker failed to load model with error: " + t.message
            )
        }

    }

    // Runs asynchronous face landmark detection on the given image.
    fun detectAsync(mpImage: MPImage, frameTime: Long) {
        try {
            // Does nothing while the landmarker is null, either after close() or after setup
            // failed.
            faceLandmarker?.detectAsync(mpImage, frameTime)
        } catch (e: MediaPipeException) {
            e.printStackTrace()
        }
    }

    fun detectBitmap(bitmap: Bitmap) {
        // Uses the same clock as onResult, which subtracts this timestamp from
        // SystemClock.uptimeMillis() to get the inference time.
        val frameTime = SystemClock.uptimeMillis()
        val mpImage = BitmapImageBuilder(bitmap).build()
        detectAsync(mpImage, frameTime)
    }

    // Return the landmark result to this FaceLandmarkerHelper's listener
    fun onResult(
        result: FaceLandmarkerResult, input: MPImage
    ) {
        // A result with no faces goes to onEmpty, which does nothing unless the listener overrides
        // it.
        if (result.faceLandmarks().size > 0) {
            val finishTimeMs = SystemClock.uptimeMillis()
            // For example, a frame stamped at 10_000 ms whose result arrives at 10_035 ms gives an
            // inference time of 35 ms.
            val inferenceTime = finishTimeMs - result.timestampMs()

            listener.onResults(
                ResultBundle(result, inferenceTime, input.height, input.width)
            )
        } else {
            listener.onEmpty()
        }

    }

    // Return errors thrown during detection to this FaceLandmarkerHelper's
    // caller
    fun onError(error: RuntimeException) {
        listener.onError(error.message ?: "An unknown error has occurred")
    }

    companion object {
        const val TAG = "FaceLandmarkerHelper"

        const val MODEL_ASSET_PATH = "face_landmarker.task"
        const val MIN_FACE_DETECTION_CONFIDENCE = 0.7f
        const val MIN_TRACKING_CONFIDENCE = 0.7f
        const val MIN_FACE_PRESENCE_CONFIDENCE = 0.7f
        const val DEFAULT_NUM_FACES = 1

        const val DEFAULT_DELAY = 0
        const val DEFAULT_MODE = 1
    }

    data class ResultBundle(
        val result: FaceLandmarkerResult, val inferenceTime: Long, // Dimensions of the image (height, width)
        val inputImageHeight: Int, val inputImageWidth: Int,
    )

    interface FaceLandmarkerListener {
        /**
         * errorCode is 0 for detection errors and 1 for initialization failures.
         */
        fun onError(error: String, errorCode: Int = 0)
        fun onEmpty() {}
        fun onResults(
            resultBundle: ResultBundle
        )
    }
}
