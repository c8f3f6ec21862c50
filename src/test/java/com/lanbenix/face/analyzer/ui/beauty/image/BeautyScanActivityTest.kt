/*
 * Drives BeautyScanActivity through its whole flow: opening from the main screen, picking and
 * cropping a photo, reading the score and mark pages, saving and sharing, error dialogs, the
 * premium gate and the score bands. open() chooses the on-device or cloud path by setting the
 * supported ABI, then waits until both pages exist. analyse() skips the crop screen by answering
 * the crop request with the same photo. Work runs off the main thread, so every check goes through
 * waitFor, which idles the main looper between polls. Photos are drawn faces saved as PNG files in
 * the cache folder.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.face.landmark.FaceLandMark
import app.reading.Result2
import com.bumptech.glide.Glide
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.crop.CropActivity
import com.lanbenix.face.analyzer.ui.crop.CropImageView
import com.lanbenix.face.analyzer.ui.instructs.InstructsTakePhotoActivity
import com.lanbenix.face.analyzer.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import premium.PremiumPrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautyScanActivityTest {

    /**
     * The application, used for string lookups, the content resolver and the premium preferences.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Glide keeps one instance per process: let each test start its own. */
    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun photoGivesScoreAttributesAndMarksThenSavesAndShares() {
        // Card 1 on the main screen opens the beauty scan, which is checked through the next
        // started intent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.card1.performClick()
        val toBeauty = shadowOf(main).nextStartedActivity
        assertEquals(BeautyScanActivity::class.java.name, toBeauty.component!!.className)
        val activity = open(onDevice = true, toBeauty)
        // The camera button first opens the photo instructions for a result.
        scorePage(activity).binding.fab.performClick()
        val instructions = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(InstructsTakePhotoActivity::class.java.name, instructions.component!!.className)
        // Cancelling the instructions makes the screen fall back to a content picker.
        shadowOf(activity).receiveResult(instructions, Activity.RESULT_CANCELED, null)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked photo has one face at the centre.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo("face.png", 0.5f)))

        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        // The crop screen runs for real, with the intent the activity sent.
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
        // The photo loads into the crop view asynchronously.
        waitFor("photo in the crop step") { crop.findViewById<CropImageView>(R.id.crop_image).drawable != null }
        crop.findViewById<View>(R.id.crop_done).performClick()
        waitFor("crop saved") { crop.isFinishing }
        // The crop screen's result is handed back as if the system delivered it.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        val score = scorePage(activity).binding
        val marks = markPage(activity).binding
        // The score page shows "-" in textSix until the analysis ends. That text changing,
        // together with both images loading, marks the end.
        waitFor("score, attributes and marks") {
            score.textSix.text != "-" && score.image.drawable != null && marks.icon.drawable != null
        }
        // The score on screen must match the one held in the view model.
        val value = (activity.viewModel.scoreResults.value as Result2.Success).data.score
        // Two decimals in the default locale: for example, 7.456 shows as "7.46/10".
        assertEquals(String.format("%.2f/10", value), score.textNine.text.toString())
        // The bar runs from 0 to 100, so a score of 7.5 fills 75.
        assertEquals(10 * value, score.progressBar.progress, 0.01f)
        assertTrue(score.textSix.text in listOf(app.getString(res.R.string.male), app.getString(res.R.string.female)))
        // An age range: two numbers joined by a dash.
        assertTrue(Regex("\\d+-\\d+").matches(score.textTwo.text))
        listOf(score.textTen, score.textFive).forEach { assertTrue(it.text in listOf("Low", "Medium", "High")) }
        // The error text stays hidden on success.
        assertEquals(View.GONE, score.textOne.visibility)

        shadowOf(activity).clickMenuItem(R.id.beauty_action_save)
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.beauty_saved) }
        // single() also proves that the save inserted exactly one image.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("Pictures/BeautyScanner", insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))

        Thread.sleep(600) // saves closer than 500 ms are dropped
        shadowOf(activity).clickMenuItem(R.id.beauty_action_share)
        var chooser: Intent? = null
        waitFor("share sheet") {
            // Started intents are drained in order until the chooser appears. When none are left
            // the sequence ends, leaving chooser null for the next poll.
            chooser = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        // The chooser wraps the send intent, whose stream extra is the shared image.
        val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", shared.scheme)
        assertEquals("com.lanbenix.face.analyzer.provider", shared.authority)
        // The shared Uri goes through the app's provider and must decode to a bitmap.
        assertNotNull(app.contentResolver.openInputStream(shared)!!.use { BitmapFactory.decodeStream(it) })
    }

    @Test
    fun cloudPathScoresWhereTheModelIsNotUsed() {
        // The x86_64 ABI makes the screen score through the cloud.
        val activity = open(onDevice = false)
        analyse(activity, photo("face.png", 0.5f))
        val score = scorePage(activity).binding
        waitFor("cloud score and marks") {
            score.textSix.text != "-" && markPage(activity).binding.icon.drawable != null
        }
        assertTrue(score.textNine.text.endsWith("/10"))
        // The error text stays hidden on the cloud path too.
        assertEquals(View.GONE, score.textOne.visibility)
    }

    @Test
    fun rejectedPhotosShowTheErrorPath() {
        // The cases are a photo with no face on both paths, and one with two faces on the device
        // path, each with its expected dialog heading.
        listOf(
            Triple(false, photo("empty.png"), R.string.beauty_no_face),
            Triple(true, photo("empty.png"), R.string.beauty_no_face),
            Triple(true, photo("two.png", 0.27f, 0.73f), R.string.beauty_many_faces)
        ).forEach { (onDevice, photo, message) ->
            val activity = open(onDevice)
            // Each case opens a fresh screen, so no result carries over from the previous one.
            analyse(activity, photo)
            waitFor("error dialog, on device: $onDevice") {
                ShadowDialog.getLatestDialog()?.isShowing == true
            }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(message), dialog.findViewById<TextView>(R.id.tvHeading).text.toString())
            // On failure the score page shows its error text, and the view model holds no Success.
            assertEquals(View.VISIBLE, scorePage(activity).binding.textOne.visibility)
            assertTrue(activity.viewModel.scoreResults.value !is Result2.Success)
            dialog.dismiss()
            // reset forgets the previous dialog, so the next case waits for its own.
            ShadowDialog.reset()
        }
    }

    @Test
    fun failuresAfterTheFaceCheckEndInTheErrorPath() {
        // This file is never written, so reading it fails.
        val gone = Uri.fromFile(File(app.cacheDir, "gone.png"))
        // A face with 478 landmarks, all at the centre, and an 8x8 bitmap, passed along with the
        // unreadable photo.
        val mark = FaceLandMark(List(478) { NormalizedLandmark.create(0.5f, 0.5f, 0f) },
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 8, 8)
        // readJson is private, so it is reached by reflection using its String and Uri parameters.
        val readJson = BeautyScanViewModel::class.java
            .getDeclaredMethod("readJson", String::class.java, Uri::class.java).apply { isAccessible = true }
        listOf<(BeautyScanViewModel) -> Unit>(
            { it.handleResult(gone, mark) }, // the checked photo can no longer be read
            { readJson.invoke(it, "<html>", gone) } // the cloud's answer is not JSON
        ).forEach { fail ->
            val activity = open(onDevice = false)
            fail(activity.viewModel)
            waitFor("error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // Both failures end as an Error in bitmapResults, which the screen shows as a dialog.
            assertTrue(activity.viewModel.bitmapResults.value is Result2.Error)
            ShadowDialog.getLatestDialog().dismiss()
            ShadowDialog.reset()
        }
    }

    @Test
    fun premiumGateLocksTheVerdictUntilAnAdIsWatched() {
        val activity = open(onDevice = true)
        analyse(activity, photo("face.png", 0.5f))
        val score = scorePage(activity).binding
        waitFor("score") { activity.viewModel.scoreResults.value is Result2.Success && score.textSix.text != "-" }
        // Without premium the verdict is covered: the frame shows, and the two verdict labels are
        // INVISIBLE, so they keep their space in the layout.
        assertEquals(View.VISIBLE, score.frameContainer.visibility)
        assertEquals(View.INVISIBLE, score.textFour.visibility)
        assertEquals(View.INVISIBLE, score.textEight.visibility)

        // Clicking the frame redraws the image, which is reported as Update, and uncovers the
        // verdict.
        score.frameContainer.performClick()
        waitFor("image drawn again with its labels") { activity.viewModel.scoreResults.value is Result2.Update }
        assertEquals(View.GONE, score.frameContainer.visibility)
        assertEquals(View.VISIBLE, score.textEight.visibility)

        // Premium is set before the second screen opens and is turned off again in finally, even
        // if an assert fails.
        PremiumPrefs.setPremium(app, true)
        try {
            val premium = open(onDevice = true)
            analyse(premium, photo("face.png", 0.5f))
            val page = scorePage(premium).binding
            waitFor("premium score") { premium.viewModel.scoreResults.value is Result2.Success && page.textSix.text != "-" }
            // With premium the frame never shows.
            assertEquals(View.GONE, page.frameContainer.visibility)
            assertEquals(View.VISIBLE, page.textEight.visibility)
        } finally {
            PremiumPrefs.setPremium(app, false)
        }
    }

    @Test
    fun scoreBandsPickTheVerdictLabels() {
        val page = scorePage(open(onDevice = false))
        // A score of 7.0 opens level 1, while 8.0 and 9.0 still belong to the band below them;
        // below 7 there is no excellent text and the review is level 0.
        listOf(
            Triple(6.99f, null, res.R.string.review_level_0),
            Triple(7.0f, res.R.string.excellent_level_1, res.R.string.review_level_1),
            Triple(8.0f, res.R.string.excellent_level_1, res.R.string.review_level_1),
            Triple(8.01f, res.R.string.excellent_level_2, res.R.string.review_level_2),
            Triple(9.0f, res.R.string.excellent_level_2, res.R.string.review_level_2),
            Triple(9.01f, res.R.string.excellent_level_3, res.R.string.review_level_3)
        ).forEach { (value, excellent, review) ->
            page.binding.textFour.text = ""
            // textFour was cleared first, so a score below 7 must leave it empty rather than keep
            // an older label.
            page.updateScore(value)
            assertEquals(app.getString(review), page.binding.textEight.text.toString())
            assertEquals(excellent?.let { app.getString(it) } ?: "", page.binding.textFour.text.toString())
            // The bar is ten times the score: 9.01 gives 90.1.
            assertEquals(10 * value, page.binding.progressBar.progress, 0.001f)
        }
    }

    /** The screen with its two pages laid out; the on-device path or the cloud one by the ABI. */
    private fun open(onDevice: Boolean, intent: Intent? = null): BeautyScanActivity {
        // arm64-v8a selects the on-device path, and x86_64 the cloud one.
        ShadowBuild.setSupportedAbis(arrayOf(if (onDevice) "arm64-v8a" else "x86_64"))
        val activity = Robolectric.buildActivity(BeautyScanActivity::class.java, intent).setup().get()
        // The second page is ready once its view exists. On the device path, the model must also
        // have loaded.
        waitFor("pages") {
            activity.supportFragmentManager.findFragmentByTag("f1")?.view != null &&
                (!onDevice || activity.viewModel.isModelLoaded())
        }
        return activity
    }

    /** A photo coming back from the crop step. */
    private fun analyse(activity: BeautyScanActivity, photo: Uri) {
        // The crop request is answered directly, with the same photo as the cropped result.
        activity.startCrop(photo)
        val crop = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(photo))
    }

    private fun scorePage(activity: BeautyScanActivity) =
        activity.supportFragmentManager.findFragmentByTag("f0") as BeautyScoreFragment

    private fun markPage(activity: BeautyScanActivity) =
        activity.supportFragmentManager.findFragmentByTag("f1") as BeautyMarkFragment

    /** A 640x480 photo on a blue background with a drawn face centred at each x fraction. */
    private fun photo(name: String, vararg faces: Float): Uri {
        // At fraction 0.5 the face is centred at x 320 and is 200 by 270 from y 105, with the eyes
        // 40 px either side of centre at about y 208.
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(70, 110, 160))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Fractions 0.27 and 0.73 give centres 172.8 and 467.2, so the two 200-wide ovals span
        // 72.8 to 272.8 and 367.2 to 567.2 and do not touch.
        faces.forEach { fraction ->
            val cx = 640 * fraction
            val w = 200f
            val h = 270f
            val top = 240 - h / 2
            fun oval(color: Int, x: Float, y: Float, rx: Float, ry: Float) {
                paint.color = color
                canvas.drawOval(RectF(x - rx, y - ry, x + rx, y + ry), paint)
            }
            oval(Color.rgb(224, 172, 140), cx, 240f, w / 2, h / 2)
            oval(Color.rgb(40, 30, 30), cx - w * 0.2f, top + h * 0.38f, w * 0.08f, w * 0.04f)
            oval(Color.rgb(40, 30, 30), cx + w * 0.2f, top + h * 0.38f, w * 0.08f, w * 0.04f)
            oval(Color.rgb(180, 120, 100), cx, top + h * 0.58f, w * 0.04f, w * 0.07f)
            oval(Color.rgb(170, 50, 60), cx, top + h * 0.76f, w * 0.17f, w * 0.045f)
        }
        // Reusing a name rewrites the file.
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Waits up to 30 seconds of wall time; once that runs out, check throws with the
        // description.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling runs posted main-thread work, and the short sleep lets background threads
            // move on between polls.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
