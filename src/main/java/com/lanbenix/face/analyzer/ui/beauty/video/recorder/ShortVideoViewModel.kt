/*
 * Runs a timed face-scan video recording and publishes its state as LiveData. Camera frames enter
 * through detectFace: a half-size copy goes to the landmark helper, whose callbacks post the
 * detected faces, and the full frame, with an optional background drawn on it, is written to the
 * recorder. startRecord prepares the recorder, then a coroutine steps recordState through fixed
 * delays and ends by calling stopRecord. The landmark helper is built on a background coroutine
 * during init, so frames are ignored until it exists. onCleared stops recording, releases the
 * recorder and closes the helper.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaRecorder
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.extension.getFitMatrix
import com.lanbenix.face.analyzer.extension.hasStoragePermission
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.recorder.PairViewRecorder
import com.lanbenix.face.analyzer.ui.beauty.video.RecordStaged
import com.lanbenix.face.analyzer.ui.beauty.video.TimeEnum
import com.lanbenix.face.analyzer.utils.AppUtils
import com.lanbenix.face.analyzer.utils.FileUtils
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import events.FileEvent
import events.FileNotifier
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.video.landmark.FaceLandmarkerHelper
import app.video.landmark.timeEnumFromIndex

class ShortVideoViewModel(private val input: BaseInput.BeautyScanInput) :
    BaseViewModel(input),
    FaceLandmarkerHelper.FaceLandmarkerListener {

    /**
     * Starts at READY; isBusy treats every other stage as busy.
     */
    private val recordStateData = MutableLiveData(RecordStaged.READY)
    private val audioEnabledData = MutableLiveData(false)
    private val faceLandmarksData = MutableLiveData<List<List<NormalizedLandmark>>>(emptyList())

    /**
     * Set to true only by onError with errorCode 1 and never reset here.
     */
    private val recordErrorData = MutableLiveData(false)
    private val filePreviewData = MutableLiveData<File?>(null)

    val recordError: LiveData<Boolean> = recordErrorData
    val filePreview: LiveData<File?> = filePreviewData

    val faceLandmarks: LiveData<List<List<NormalizedLandmark>>> = faceLandmarksData
    val audioEnabled: LiveData<Boolean> = audioEnabledData
    val recordState: LiveData<RecordStaged> = recordStateData

    /**
     * Assigned from a Default-dispatcher coroutine started in init, so every use checks
     * isInitialized first.
     */
    private lateinit var faceLandMarkerHelper: FaceLandmarkerHelper

    /**
     * On S and later the recorder gets the application context, and prepareRecorder then passes it
     * a File instead of a path.
     */
    private var recorder =
            if (AppUtils.isAtLeastS()) {
                PairViewRecorder(input.application)
            } else {
                PairViewRecorder()
            }
    var outputFile: File? = null
    /**
     * App-private folder that receives new recordings; loadLatestPreview looks elsewhere, in the
     * public Movies/BeautyScanner folder.
     */
    private val videoDir = File(input.application.filesDir, "video")
    private var initJob: Job? = null

    /**
     * Read once per startRecord, so a change made during a recording applies to the next one.
     */
    var duration = TimeEnum._20S

    init {
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }
        loadLatestPreview()
        initJob =
                viewModelScope.launch(Dispatchers.Default) {
                    faceLandMarkerHelper =
                            FaceLandmarkerHelper(
                                    context = input.application,
                                    listener = this@ShortVideoViewModel
                            )
                }
    }

    fun isBusy(): Boolean = recordState.value != RecordStaged.READY

    /**
     * Written twice per recording; the second write, just after recorder.start(), leaves the
     * moment capture actually began.
     */
    var recordStartTime = 0L

    /**
     * Creates a new output file on every call, even when preparing then fails. The setters follow
     * MediaRecorder's required order: sources, then output format, then file, size and encoders,
     * then prepare. Any exception makes the result false.
     */
    fun prepareRecorder(): Boolean {
        outputFile = FileUtils.createVideoFile(videoDir)

        return runCatching {
            recorder.reset()

            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            // The audio source and the AAC encoder below both depend on this flag, so a recording
            // either has both or neither.
            if (audioEnabled.value == true) {
                recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            }

            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            if (AppUtils.isAtLeastS()) {
                recorder.setOutputFile(outputFile)
            } else {
                recorder.setOutputFile(outputFile!!.absolutePath)
            }
            // 2,000,000 bits per second, portrait 1080x1920, 30 frames per second.
            recorder.setVideoEncodingBitRate(2000000)
            recorder.setVideoSize(1080, 1920)
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (audioEnabled.value == true) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }

            recorder.setVideoFrameRate(30)

            recorder.setOnErrorListener(errorListener)
        }.mapCatching { recorder.prepare() }.isSuccess
    }

    fun setDurationByIndex(index: Int) {
        duration = timeEnumFromIndex(index)
    }

    private var lastClickTime = 0L
    private var recordJob: Job? = null
    fun startRecord() {
        // Taps less than 1000 ms after the last accepted tap are dropped. lastClickTime is set
        // before preparing, so a failed prepare also blocks a retry for a second.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        // The stage delays after recorder.start() add up to 100 + 4000 + 9100 = 13200 ms, so this
        // makes the whole recording last about duration.durationMillis. With 20000, SHOW_SCORE
        // lasts 6800 ms. A negative value makes delay() return at once.
        val scoreDuration = duration.durationMillis - 13200L
        // A failed prepare leaves recordState unchanged, still READY.
        if (!prepareRecorder()) {
            return
        }
        recordJob =
                viewModelScope.launch(Dispatchers.Default) {
                    runCatching {
                        recordStartTime = System.currentTimeMillis()
                        // postValue is used because this coroutine runs off the main thread.
                        recordStateData.postValue(RecordStaged.PREPARING)
                        delay(100L)
                        recorder.start()
                        recordStartTime = System.currentTimeMillis()
                        recordStateData.postValue(RecordStaged.STARTING)
                        delay(100L)
                        recordStateData.postValue(RecordStaged.SCORING_MASK)
                        delay(4000L)
                        recordStateData.postValue(RecordStaged.SCORING_RATIO)
                        delay(9100L)
                        recordStateData.postValue(RecordStaged.SHOW_SCORE)
                        delay(scoreDuration)
                        // The job is still active here, so stopRecord cancels it and posts the
                        // file event. The READY post below still runs, because postValue does not
                        // suspend.
                        stopRecord()
                        recordStateData.postValue(RecordStaged.READY)
                    }
                            .onFailure {
                                it.printStackTrace()
                                // A recorder that failed to start (or a cancelled recording)
                                // leaves the screen ready for the next tap.
                                recordStateData.postValue(RecordStaged.READY)
                            }
                }
    }

    /**
     * Called by the UI, by the recording job, by the recorder's error listener and by onCleared. A
     * failure to stop is only printed. The file event is posted only while recordJob is active, so
     * a second call after the job has ended posts nothing.
     */
    fun stopRecord() {
        runCatching {
                    recorder.stop()
                    recorder.reset()
                }
                .onFailure { it.printStackTrace() }
        recordJob?.let {
            if (it.isActive) {
                it.cancel()
                outputFile?.let { f -> FileNotifier.post(FileEvent.Created(f)) }
            }
        }

        recordStateData.postValue(RecordStaged.READY)
        loadLatestPreview()
    }

    /**
     * postValue updates the value later, so a read straight after this call may still see the old
     * flag. The new flag takes effect at the next prepareRecorder.
     */
    fun toggleAudioEnabled() {
        audioEnabledData.postValue(audioEnabled.value != true)
    }

    override fun onResults(resultBundle: FaceLandmarkerHelper.ResultBundle) {
        val faceLandmarkerResult = resultBundle.result
        val faces = mutableListOf<List<NormalizedLandmark>>()
        // A null landmark list posts an empty list of faces.
        faceLandmarkerResult.faceLandmarks()?.forEach { face -> faces.add(face) }
        faceLandmarksData.postValue(faces)
    }

    override fun onError(error: String, errorCode: Int) {
        if (errorCode == 1) {
            recordErrorData.postValue(true)
        }
    }

    /**
     * Clears the faces, so the UI sees no face instead of the last one detected.
     */
    override fun onEmpty() {
        faceLandmarksData.postValue(emptyList())
    }

    override fun onCleared() {
        super.onCleared()
        // The recorder is stopped before release, because a released recorder can no longer be
        // stopped.
        stopRecord()
        recorder.release()

        if (initJob?.isActive == true) {
            initJob?.cancel()
        }
        if (::faceLandMarkerHelper.isInitialized) {
            faceLandMarkerHelper.close()
        }
    }

    /**
     * Any recorder error ends the recording through stopRecord. runCatching swallows a second
     * failure there.
     */
    private val errorListener =
            MediaRecorder.OnErrorListener { _, _, _ ->
                runCatching { stopRecord() }
            }

    /**
     * Takes ownership of both bitmaps, which are recycled once the frame is written, so the caller
     * must not reuse them. Detection uses its own scaled copy, for example 540x960 from a
     * 1080x1920 frame.
     */
    fun detectFace(bitmap: Bitmap, background: Bitmap?) {
        if (!::faceLandMarkerHelper.isInitialized) return
        if (!faceLandMarkerHelper.isClosed) {
            val mpImageSafe =
                    Bitmap.createScaledBitmap(
                            bitmap,
                            bitmap.width / 2,
                            bitmap.height / 2,
                            false
                    )
            // Detection and frame writing run as separate coroutines, so their relative order is
            // not fixed.
            viewModelScope.launch(Dispatchers.Default) { faceLandMarkerHelper.detectBitmap(mpImageSafe) }
            viewModelScope.launch(context = Dispatchers.Default) {
                val bitmapSafe = Bitmap.createBitmap(bitmap)
                val canvas = Canvas(bitmapSafe)
                if (background != null) {
                    // The matrix fits the background to the frame's size before it is drawn over
                    // the frame.
                    val fitMatrix =
                            getFitMatrix(
                                    background.width,
                                    background.height,
                                    bitmapSafe.width,
                                    bitmapSafe.height
                            )
                    canvas.drawBitmap(background, fitMatrix, null)
                }
                recorder.writeFrame(bitmapSafe)
                background?.recycleBitmap()
                bitmap.recycleBitmap()
            }
        }
    }

    /**
     * Without storage permission nothing runs and filePreview keeps its previous value.
     */
    fun loadLatestPreview() {
        if (input.application.hasStoragePermission()) {
            viewModelScope.launch(Dispatchers.Default) {
                val file =
                        File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_MOVIES
                                ),
                                "BeautyScanner"
                        )
                // Newest playable video first
                val filePreview =
                        FileUtils.listFilesOnly(file)
                                .sortedByDescending { it.lastModified() }
                                .firstOrNull {
                                    // Skips files of 2000 bytes or less; for example, a 1500-byte
                                    // mp4 is passed over. null is posted when no file qualifies.
                                    it.extension == "mp4" && it.length() > 2000 && it.canWrite()
                                }
                filePreviewData.postValue(filePreview)
            }
        }
    }
}
