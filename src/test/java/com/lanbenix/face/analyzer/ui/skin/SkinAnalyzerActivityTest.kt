/*
 * Drives the skin analysis screen under Robolectric against a SkinServer started before each test
 * and stopped after it. Each test builds the activity and feeds it a drawn photo by answering the
 * pick button's ACTION_GET_CONTENT request. It then waits for the view model's result and idles
 * the main looper, so the result reaches the list, the status text and the lock overlay. The
 * supported ABI, set before the activity is built, decides the analysis path.
 */
package com.lanbenix.face.analyzer.ui.skin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.reading.Result2
import app.res.AppResources
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import premium.PremiumPrefs
import standin.skin.SkinServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkinAnalyzerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: SkinServer

    @Before
    fun startServer() {
        server = SkinServer.start(0)
    }

    @After
    fun stopServer() {
        server.stop()
        // Reset here because a test that turns premium on would otherwise leave it on for the next
        // test, which expects the screen to start locked.
        PremiumPrefs.setPremium(app, false)
    }

    /**
     * Main screen → skin (locked) → an ad opens one analysis → a photo with spots and a mole gives
     * the 17 rows computed from it, a row with tips expands → the next analysis is locked again.
     */
    @Test
    fun anAdOpensOneAnalysisWhoseRowsComeFromThePhoto() {
        // Under this ABI the view model loads its model, which the wait below relies on.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.card4.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SkinAnalyzerActivity::class.java.name, opened.component!!.className)
        // Built from the intent the main screen started, so whatever that intent carries reaches
        // the screen under test.
        val activity = Robolectric.buildActivity(SkinAnalyzerActivity::class.java, opened).setup().get()
        assertLocked(activity)

        // The lock overlay is checked straight after the click with no idling, so one ad unlocks
        // the screen at once.
        activity.findViewById<View>(R.id.skin_watch_ad).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skin_lock).visibility)
        waitFor(30_000) { activity.viewModel.isModelLoaded() }
        // The blemishes must yield the acne row and the mole row checked below.
        pick(activity, DrawnFaces.face(app, "skin", blemishes = true))
        waitFor(30_000) { activity.viewModel.result.value is Result2.Success }
        // Idling runs the main-thread work queued by the result, so the list and status are
        // updated before they are read.
        ShadowLooper.idleMainLooper()

        val rows = activity.findViewById<RecyclerView>(R.id.skin_results)
        assertEquals(17, rows.adapter!!.itemCount)
        assertEquals(app.getString(R.string.skin_done), activity.findViewById<TextView>(R.id.skin_status).text)
        // Positions are fixed: 14 is acne, 15 is mole and 4 the no-forehead-wrinkle row, so
        // reordering the rows breaks these checks.
        val acne = row(rows, 14)
        assertEquals(app.getString(AppResources.Strings.acne_title), acne.title.text)
        assertEquals(app.getString(AppResources.Strings.mole_title), row(rows, 15).title.text)
        assertEquals(app.getString(AppResources.Strings.forehead_wrinkle_none_title), row(rows, 4).title.text)
        // A row with tips shows the expand icon and keeps its tips hidden until the row itself is
        // clicked.
        assertEquals(View.VISIBLE, acne.imgExtend.visibility)
        assertEquals(View.GONE, acne.tvTips.visibility)
        acne.root.performClick()
        assertEquals(View.VISIBLE, acne.tvTips.visibility)
        assertEquals(app.getString(AppResources.Strings.acne_tips), acne.tvTips.text)
        // A row without tips ignores the click and stays collapsed.
        val noTips = row(rows, 4)
        noTips.root.performClick()
        assertEquals(View.GONE, noTips.tvTips.visibility)

        // One ad buys exactly one analysis: once its result arrives the view model locks again and
        // the pick button starts nothing.
        assertTrue(activity.viewModel.isLocked())
        assertLocked(activity)
    }

    /** A photo the server can't analyse (no face) shows the error state; nothing is unlocked. */
    @Test
    fun aServerErrorShowsTheErrorState() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        val activity = Robolectric.buildActivity(SkinAnalyzerActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.skin_watch_ad).performClick()
        pick(activity, DrawnFaces.blank(app, "no-face"))
        waitFor(30_000) { activity.viewModel.result.value is Result2.Error }
        ShadowLooper.idleMainLooper()
        // The failed path sets the failure status, leaves the list empty and hides the progress
        // indicator.
        assertEquals(app.getString(R.string.skin_failed), activity.findViewById<TextView>(R.id.skin_status).text)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.skin_results).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skin_progress).visibility)
    }

    /** Pro keeps the screen open: its results neither lock it nor clear the premium flag. */
    @Test
    fun proAnalysesStayOpenAndKeepPremium() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        // Set before the activity is built, so the screen is already premium when it reads the
        // flag and the lock is hidden without an ad.
        PremiumPrefs.setPremium(app, true)
        val activity = Robolectric.buildActivity(SkinAnalyzerActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skin_lock).visibility)
        pick(activity, DrawnFaces.face(app, "pro"))
        waitFor(30_000) { activity.viewModel.result.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        // After a premium result the view model stays unlocked and the premium flag is left as it
        // was.
        assertFalse(activity.viewModel.isLocked())
        assertTrue(PremiumPrefs.isPremium(app))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skin_lock).visibility)
    }

    /**
     * Idles first so pending lock updates reach the view, then checks that a click on pick starts
     * no activity for result.
     */
    private fun assertLocked(activity: SkinAnalyzerActivity) {
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.skin_lock).visibility)
        // Robolectric hands out each started-for-result intent once, so draining them first means
        // the null check below sees only what the pick click starts.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the screens opened so far
        activity.findViewById<View>(R.id.skin_pick).performClick()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    /**
     * Answers the picker request with RESULT_OK and the photo's Uri, the way a gallery would.
     */
    private fun pick(activity: SkinAnalyzerActivity, uri: Uri) {
        activity.findViewById<View>(R.id.skin_pick).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun row(rows: RecyclerView, position: Int): databinding.ItemSkinAnalysisResultBinding {
        // Only laid-out positions have a view holder, so the list scrolls there and idles before
        // the lookup; the binding is then bound onto the existing row view.
        rows.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        val view = rows.findViewHolderForAdapterPosition(position)!!.itemView
        return databinding.ItemSkinAnalysisResultBinding.bind(view)
    }
}
