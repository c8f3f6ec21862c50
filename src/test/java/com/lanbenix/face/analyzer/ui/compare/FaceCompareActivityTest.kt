/*
 * Covers the two-photo face compare screen. Each card starts an ACTION_GET_CONTENT pick whose
 * result is fed back, and each slot is analysed into image1Result or image2Result. A tap on the
 * footer compares the two slots into compareResult. The first test checks that one drawn face
 * twice scores higher than two different faces, and it exercises save, share and reset along the
 * way. The second checks that a faceless or unreadable pick fails its slot and that compare then
 * refuses to run. compare and assertMarked read what the screen shows: the confidence text and the
 * marked bitmaps.
 */
package com.lanbenix.face.analyzer.ui.compare

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCompareActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before every test, since both tests create their pictures through DrawnFaces and share
     * them through the file provider.
     */
    @Before
    fun freshFileProvider() = DrawnFaces.forgetFileProviderRoots()

    /**
     * Main screen → face compare: one face twice compares high, save and share the result, reset,
     * then two different faces compare lower.
     */
    @Test
    fun oneFaceTwiceComparesHigherThanTwoDifferentFaces() {
        // Both tests report x86_64 as the only supported ABI before the screen is built.
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // card5 must open FaceCompareActivity, which the next lines assert.
        main.binding.card5.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FaceCompareActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(FaceCompareActivity::class.java, opened).setup().get()
        val binding = activity.binding

        // Same drawing parameters under two names, so both slots get the same face in two separate
        // files.
        pick(activity, binding.firstCard, DrawnFaces.face(app, "compare-a1"))
        pick(activity, binding.secondCard, DrawnFaces.face(app, "compare-a2"))
        // Each slot is analysed off the main thread; both must succeed before the images and
        // compare are checked.
        waitFor { activity.viewModel.image1Result.value is Result2.Success && activity.viewModel.image2Result.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        assertMarked(binding.firstImage)
        assertMarked(binding.secondImage)
        val same = compare(activity)
        // A high score for one face shows the compare_same subtitle.
        assertEquals(app.getString(R.string.compare_same), binding.subtitleText.text)

        shadowOf(activity).clickMenuItem(R.id.compare_save)
        // Saving confirms with a toast, so the poll watches the toast text.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.reading_saved) }
        Thread.sleep(300) // save and share share one 300 ms tap guard
        shadowOf(activity).clickMenuItem(R.id.compare_share)
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared stream must come from the app's own FileProvider, whose authority is the
        // package name plus ".provider".
        assertEquals("${app.packageName}.provider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        // Reset clears the first image and the detail text, so the second pair starts from empty
        // slots.
        shadowOf(activity).clickMenuItem(R.id.compare_reset)
        ShadowLooper.idleMainLooper()
        assertNull(binding.firstImage.drawable)
        assertEquals("", binding.detailText.text.toString())

        pick(activity, binding.firstCard, DrawnFaces.face(app, "compare-a1"))
        // Drawn with another colour and other shape values than compare-a1, so the faces differ.
        pick(activity, binding.secondCard, DrawnFaces.face(app, "compare-b", Color.rgb(150, 95, 70), 240f, 290f, 0.26f))
        waitFor { activity.viewModel.image1Result.value is Result2.Success && activity.viewModel.image2Result.value is Result2.Success }
        val different = compare(activity)
        // Only the order of the two scores is asserted, not a threshold, so the test does not
        // depend on the scale compare uses.
        assertTrue("different faces: $different < same face: $same", different < same)
    }

    /** A photo without a face, or one that can't be loaded, is refused in its slot, and compare then asks for two faces. */
    @Test
    fun aPhotoWithoutAFaceOrThatWontLoadShowsTheErrorAndBlocksCompare() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        val activity = Robolectric.buildActivity(FaceCompareActivity::class.java).setup().get()
        pick(activity, activity.binding.firstCard, DrawnFaces.blank(app, "compare-blank"))
        pick(activity, activity.binding.secondCard, DrawnFaces.face(app, "compare-a2"))
        waitFor { activity.viewModel.image1Result.value is Result2.Error && activity.viewModel.image2Result.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        // A refused slot shows no image.
        assertNull(activity.binding.firstImage.drawable)

        activity.binding.footerText.performClick()
        ShadowLooper.idleMainLooper()
        // With only one face, the tap only shows the compare_pick_both toast.
        assertEquals(app.getString(R.string.compare_pick_both), ShadowToast.getTextOfLatestToast())
        // compareResult stays Default, so no comparison was started.
        assertTrue(activity.viewModel.compareResult.value is Result2.Default)

        // A picked file that can't be loaded fails its slot too, rather than staying in progress.
        pick(activity, activity.binding.secondCard, Uri.fromFile(File(app.cacheDir, "compare-missing.png")))
        waitFor { activity.viewModel.image2Result.value is Result2.Error }
        ShadowLooper.idleMainLooper()
        // compare_no_face is formatted with 2, naming the second slot as the one that failed.
        assertEquals(app.getString(R.string.compare_no_face, 2), activity.binding.subtitleText.text.toString())
    }

    private fun pick(activity: FaceCompareActivity, card: View, uri: Uri) {
        card.performClick()
        // nextStartedActivityForResult takes the request off the queue, so each pick consumes its
        // own request; the action check catches a card that starts something else.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Taps Compare and returns the confidence the screen shows once it arrives. */
    private fun compare(activity: FaceCompareActivity): Float {
        // The footer text serves as the Compare button.
        activity.binding.footerText.performClick()
        waitFor { activity.viewModel.compareResult.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        val confidence = (activity.viewModel.compareResult.value as Result2.Success).data.confidence
        // The screen shows the confidence rounded to the nearest whole number: 87.5 shows as 88
        // and 87.4 as 87.
        assertEquals(app.getString(R.string.compare_result, Math.round(confidence)), activity.binding.detailText.text)
        return confidence
    }

    /** The photo shown carries the landmarks drawn in red. */
    private fun assertMarked(image: ImageView) {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride equal to the width, covering the
        // whole bitmap.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Only exact opaque red counts, so blended edge pixels of the marks do not add to the
        // required 20.
        assertTrue(pixels.count { it == Color.RED } > 20)
    }
}
