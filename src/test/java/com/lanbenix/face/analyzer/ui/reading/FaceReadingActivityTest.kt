/*
 * Tests the face reading screen from end to end: a photo is picked through the GET_CONTENT
 * request, the view model's Result2 is awaited, and then the current pager page is read. The ABI
 * set through ShadowBuild picks the path: under arm64-v8a the tests first wait for isModelLoaded,
 * under x86_64 they do not, and the no-face test runs both. Photos come from DrawnFaces, whose
 * FileProvider roots are forgotten before each test so shared URIs point into this test's cache
 * dir. page reads the view holder of the pager's current item, so after a page change the looper
 * must be idled before page is called.
 */
package com.lanbenix.face.analyzer.ui.reading

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.models.FaceReadingType
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import premium.PremiumPrefs
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceReadingActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun freshFileProvider() = DrawnFaces.forgetFileProviderRoots()

    /** Main screen → face reading → photo → six readings (unlocked by an ad) → save → share. */
    @Test
    fun aPhotoGivesSixMarkedReadingsThatSaveAndShare() {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // card2 opens face reading; the started intent is checked before the screen is built from
        // it.
        main.binding.card2.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FaceReadingActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(FaceReadingActivity::class.java, opened).setup().get()
        val tabs = activity.binding.tabLayout
        // Six tabs in FaceReadingType order. The loop below pairs tab index, type and name array
        // by that same order.
        assertEquals(listOf("Face", "Lips", "Eyes", "Nose", "Eyebrows", "Chin"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // On the arm64-v8a path, the photo is picked only once isModelLoaded is true.
        waitFor { activity.viewModel.isModelLoaded() }

        pick(activity, DrawnFaces.face(app, "reading"))
        waitFor { activity.viewModel.result.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        // Without premium or pro the first reading shows reading_locked. Tapping its action
        // unlocks the readings, which the loop then shows with the action hidden.
        assertEquals(app.getString(R.string.reading_locked), page(activity).name.text)
        page(activity).action.performClick()
        ShadowLooper.idleMainLooper()

        // The readings form a map keyed by FaceReadingType; getValue throws if a type is missing.
        val readings = (activity.viewModel.result.value as Result2.Success).data
        val names = listOf(
            R.array.reading_face_names, R.array.reading_lips_names, R.array.reading_eyes_names,
            R.array.reading_nose_names, R.array.reading_eyebrows_names, R.array.reading_chin_names,
        )
        FaceReadingType.values().forEachIndexed { index, type ->
            tabs.getTabAt(index)!!.select()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pager scrolls to the page
            val reading = readings.getValue(type)
            val shown = page(activity)
            // reading.shape indexes the tab's name array, so a shape outside the array's range
            // throws here.
            assertEquals(app.resources.getStringArray(names[index])[reading.shape], shown.name.text)
            assertEquals(View.GONE, shown.action.visibility)
            val image = (shown.image.drawable as BitmapDrawable).bitmap
            // sameAs compares size, config and pixels, so the page must show exactly the bitmap
            // the view model produced.
            assertTrue(image.sameAs(reading.bitmap))
            val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            // More than 20 pure red pixels means the feature was marked. The drawn face and its
            // background contain no pure red, so those pixels can only come from the marking.
            assertTrue("$type is marked", pixels.count { it == Color.RED } > 20)
        }
        // Selecting the last tab leaves tabIndex at 5, the sixth page.
        assertEquals(5, activity.viewModel.tabIndex)

        shadowOf(activity).clickMenuItem(R.id.reading_save)
        waitFor { activity.viewModel.saveResult.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.reading_saved), ShadowToast.getTextOfLatestToast())

        Thread.sleep(300) // save and share share one 300 ms tap guard
        shadowOf(activity).clickMenuItem(R.id.reading_share)
        // Sharing runs off the main thread. waitFor keeps peeking, without taking anything, until
        // the chooser is the next started intent.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream URI must use the app's provider authority, and opening it must yield a
        // non-empty file; this resolves into this test's cache dir only because the roots were
        // forgotten in @Before.
        assertEquals("${app.packageName}.provider", shared.authority)
        assertTrue(app.contentResolver.openInputStream(shared)!!.use { it.readBytes().size } > 0)
    }

    /** No face: the on-device check refuses the photo; the cloud detect answers with no face. */
    @Test
    fun aPictureWithoutAFaceShowsTheErrorOnBothPaths() {
        // Each ABI gets its own activity. On both paths the blank picture must end on
        // reading_no_face, with reading_pick on the action and no Success result.
        for (abi in listOf("arm64-v8a", "x86_64")) {
            ShadowBuild.setSupportedAbis(arrayOf(abi))
            val activity = Robolectric.buildActivity(FaceReadingActivity::class.java).setup().get()
            if (abi != "x86_64") waitFor { activity.viewModel.isModelLoaded() }
            pick(activity, DrawnFaces.blank(app, "blank"))
            waitFor { page(activity).name.text == app.getString(R.string.reading_no_face) }
            assertEquals(app.getString(R.string.reading_pick), page(activity).action.text)
            assertFalse(activity.viewModel.result.value is Result2.Success)
        }
    }

    /**
     * The gate: premium opens every reading; a one-time pro unlock opens one reading and is used up,
     * so the next photo is locked again.
     */
    @Test
    fun premiumOpensReadingsAndAProUnlockOpensOnlyOne() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        val face = DrawnFaces.face(app, "gate")
        // Premium is set before the activity is built and turned off again in finally, so a
        // failure cannot leave premium on for later tests.
        PremiumPrefs.setPremium(app, true)
        try {
            val premium = Robolectric.buildActivity(FaceReadingActivity::class.java).setup().get()
            pick(premium, face)
            waitFor { premium.viewModel.result.value is Result2.Success }
            assertEquals(View.GONE, page(premium).action.visibility)
        } finally {
            PremiumPrefs.setPremium(app, false)
        }

        // A one-time pro unlock stored in the pro preferences.
        ActivityUtils.getProPreferences(app).setPro(true)
        val activity = Robolectric.buildActivity(FaceReadingActivity::class.java).setup().get()
        val readings = mutableListOf<Any>()
        // observeForever records every Success, so two photos count as two even if the LiveData
        // holds a Success the whole time; the value alone could not tell the two readings apart.
        activity.viewModel.result.observeForever { if (it is Result2.Success) readings += it }
        pick(activity, face)
        waitFor { readings.size == 1 }
        assertEquals(View.GONE, page(activity).action.visibility)
        // The first reading uses up the unlock, so isPro turns false.
        assertFalse(ActivityUtils.getProPreferences(app).isPro())

        // The new-photo menu item sends the GET_CONTENT request itself, so pick is called with
        // fromMenu and does not tap the page button.
        shadowOf(activity).clickMenuItem(R.id.reading_new_photo)
        pick(activity, face, fromMenu = true)
        waitFor { readings.size == 2 }
        assertEquals(app.getString(R.string.reading_locked), page(activity).name.text)
        assertEquals(app.getString(R.string.reading_unlock), page(activity).action.text)
    }

    /**
     * The three views of one reading page, looked up once per call to page.
     */
    private class Page(view: View) {
        val name: TextView = view.findViewById(R.id.reading_name)
        val action: Button = view.findViewById(R.id.reading_action)
        val image: ImageView = view.findViewById(R.id.reading_image)
    }

    private fun page(activity: FaceReadingActivity): Page {
        val pager = activity.binding.viewPager
        val recycler = pager.getChildAt(0) as RecyclerView
        // The pager's first child is the RecyclerView that holds its pages. The holder for
        // currentItem is null if that page is not laid out, and the !! then throws.
        return Page(recycler.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
    }

    /** Taps the page's "Choose a photo" (or uses the menu's request) and answers the picker with [uri]. */
    private fun pick(activity: FaceReadingActivity, uri: Uri, fromMenu: Boolean = false) {
        // Idles first so that a page rebuilt by an earlier result is laid out before its button is
        // looked up.
        ShadowLooper.idleMainLooper()
        if (!fromMenu) page(activity).action.performClick()
        // Takes the pending request; receiveResult needs that same intent to match the request it
        // answers.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
