/*
 * Runs the symmetry screen end to end under Robolectric on both the on-device path, with the model
 * loaded, and the cloud path, chosen by the ABI set before the activity is built. A photo reaches
 * the screen by answering the pick button's ACTION_GET_CONTENT request with RESULT_OK.
 * FacePhotos.waitUntil then pumps the main looper until the view model's resultData settles. The
 * result is checked in the image pager, the overall text, the score rows, the saved MediaStore row
 * and the share chooser.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.face.landmark.FaceLandMark
import app.reading.Result2
import app.res.AppResources
import com.bumptech.glide.Glide
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces
import com.lanbenix.face.analyzer.ui.instructs.InstructsSymmetryActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SymmetryActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = DrawnFaces.forgetFileProviderRoots()

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun gotItThenAPhotoGivesThreeImagesSixScoresAndTheBand_thenSaveAndShare() {
        val instructs = Robolectric.buildActivity(InstructsSymmetryActivity::class.java).setup().get()
        // Got it leads straight to the symmetry screen, and its intent is reused so the screen
        // starts as it would from there.
        instructs.findViewById<View>(AppResources.Ids.btnGotIt).performClick()
        val next = shadowOf(instructs).nextStartedActivity
        assertEquals(SymmetryActivity::class.java.name, next.component?.className)

        val activity = open(onDevice = true, intent = next)
        pick(activity, FacePhotos.face(app, "symmetry_face"))
        FacePhotos.waitUntil { viewModel(activity).isResultReady() }
        // Once the wait returns, resultData is expected to hold a Success.
        val result = (viewModel(activity).resultData.value as Result2.Success).data

        // Three pages: the original and the two mirrored halves.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.symmetry_images).adapter!!.itemCount)
        // the original carries the red split line down its middle, through the nose
        assertEquals(app.getColor(resources.R.color.red), result.origin.getPixel(result.origin.width / 2, 20))
        // The overall line formats the score, truncated to a whole number, together with the
        // band's label.
        val band = app.getString(result.getRatingLabelRes())
        assertEquals(
            app.getString(R.string.symmetry_overall, result.getOverallScore().toInt(), band),
            activity.findViewById<TextView>(R.id.symmetry_overall).text.toString()
        )
        val rows = activity.findViewById<RecyclerView>(R.id.symmetry_scores)
        // Rows appear only after a layout pass, which the looper clock advanced by waitUntil lets
        // happen.
        FacePhotos.waitUntil { rows.childCount == 6 }
        val ratios = listOf(
            result.upperCheekSymmetryRatio, result.lowerCheekSymmetryRatio, result.eyebrowsSymmetryRatio,
            result.eyesSymmetryRatio, result.noseSymmetryRatio, result.mouthSymmetryRatio
        )
        // Rows run upper cheek, lower cheek, eyebrows, eyes, nose, mouth, and each shows the
        // truncated percent capped at 100, so 0.873 gives 87% and 1.2 gives 100%.
        ratios.forEachIndexed { index, ratio ->
            val row = rows.findViewHolderForAdapterPosition(index) as SymmetryScoreAdapter.ScoreViewHolder
            assertEquals("${min((ratio * 100).toInt(), 100)}%", row.binding.percentText.text.toString())
        }

        activity.findViewById<View>(R.id.symmetry_save).performClick()
        FacePhotos.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.symmetry_saved) }
        // Saving inserts exactly one row, into external images.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)

        Thread.sleep(400) // taps closer than 300 ms are dropped
        activity.findViewById<View>(R.id.symmetry_share).performClick()
        var chooser: Intent? = null
        // the queue still holds the picker requests: skip to the share sheet
        FacePhotos.waitUntil {
            // nextStartedActivity removes each intent it returns, so non-chooser intents are
            // dropped until the chooser turns up and is kept.
            shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null
        }
        // The chooser wraps the send intent, whose stream must be a content Uri rather than a file
        // one.
        val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", shared.scheme)
    }

    @Test
    fun withoutTheModelTheCloudScanSplitsTheFaceAtTheNose() {
        // With this ABI the model is never loaded, so the cloud scan does the work.
        val activity = open(onDevice = false)
        assertFalse(viewModel(activity).isModelLoaded())
        pick(activity, FacePhotos.face(app, "symmetry_cloud"))
        FacePhotos.waitUntil { viewModel(activity).isResultReady() }
        val result = (viewModel(activity).resultData.value as Result2.Success).data

        // The strip is cut so the nose sits on its centre line; the left image is the left half
        // followed by its mirror, the right image the mirrored right half followed by the right half.
        val half = result.origin.width / 2
        for (y in listOf(120, 250, 300, 410)) {
            for (x in listOf(0, half / 3, half / 2, half - 1)) {
                // Pixel x mirrors to 2 × half − 1 − x; with half = 240, x = 80 pairs with 399 and
                // x = 239 with 240.
                assertEquals(result.leftSymmetry.getPixel(x, y), result.leftSymmetry.getPixel(2 * half - 1 - x, y))
                assertEquals(result.rightSymmetry.getPixel(x, y), result.rightSymmetry.getPixel(2 * half - 1 - x, y))
            }
        }
        // A ready result enables sharing.
        assertTrue(activity.findViewById<View>(R.id.symmetry_share).isEnabled)

        // the next photo drops the result at once, as its bitmaps are recycled
        pick(activity, FacePhotos.face(app, "symmetry_cloud"))
        // The previous result's bitmaps are recycled as soon as the next photo is picked, and the
        // ready state stays cleared until the new result arrives.
        assertTrue(result.origin.isRecycled)
        assertFalse(viewModel(activity).isResultReady())
        FacePhotos.waitUntil { viewModel(activity).isResultReady() }
    }

    @Test
    fun aPhotoWithoutAFaceShowsTheNoFaceMessageOnBothPaths() {
        // Each pass builds its own activity, so the two paths don't share a view model.
        for (onDevice in listOf(true, false)) {
            val activity = open(onDevice)
            pick(activity, FacePhotos.noFace(app, "symmetry_blank"))
            val overall = activity.findViewById<TextView>(R.id.symmetry_overall)
            // No result is produced, so the wait is on the no-face text, and save stays disabled.
            FacePhotos.waitUntil { overall.text.toString() == app.getString(R.string.symmetry_no_face) }
            assertFalse(viewModel(activity).isResultReady())
            assertFalse(activity.findViewById<View>(R.id.symmetry_save).isEnabled)
        }
    }

    @Test
    fun aCheckedPhotoThatCanNoLongerBeReadEndsInTheError() {
        // This test never writes gone.png, so the photo behind the landmark can't be read and
        // handleResult must end in Error.
        val viewModel = viewModel(open(onDevice = false))
        val mark = FaceLandMark(List(478) { NormalizedLandmark.create(0.5f, 0.5f, 0f) },
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 8, 8)
        viewModel.handleResult(Uri.fromFile(File(app.cacheDir, "gone.png")), mark)
        FacePhotos.waitUntil { viewModel.resultData.value is Result2.Error }
    }

    /** The screen on the on-device path (model loaded) or the cloud one, chosen by the ABI. */
    private fun open(onDevice: Boolean, intent: Intent? = null): SymmetryActivity {
        ShadowBuild.setSupportedAbis(arrayOf(if (onDevice) "arm64-v8a" else "x86_64"))
        // With a null intent, Robolectric builds the activity with a default one.
        val activity = Robolectric.buildActivity(SymmetryActivity::class.java, intent).setup().get()
        // Only the on-device path loads a model, so only that path is waited on before a photo is
        // picked.
        if (onDevice) FacePhotos.waitUntil { viewModel(activity).isModelLoaded() }
        return activity
    }

    /**
     * ViewModelProvider on the activity returns the same instance the activity itself holds.
     */
    private fun viewModel(activity: SymmetryActivity) =
        ViewModelProvider(activity)[SymmetryViewModel::class.java]

    private fun pick(activity: SymmetryActivity, photo: Uri) {
        activity.findViewById<View>(R.id.symmetry_pick).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
    }
}
