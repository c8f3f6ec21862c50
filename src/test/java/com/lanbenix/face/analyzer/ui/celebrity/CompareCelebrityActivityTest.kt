/*
 * Drives the celebrity look-alike flow from the main screen. A drawn photo is picked and matched
 * against the app's celebrity data, and the matches are listed by confidence with name, careers,
 * date and country. The first match then opens a result card that can be saved and shared through
 * a content URI. A second test picks a faceless picture and expects the error text, no list and no
 * open button. pick returns each picture as the result of the ACTION_GET_CONTENT request the
 * screen starts, so every flow goes through the screen's real result handling.
 */
package com.lanbenix.face.analyzer.ui.celebrity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.ResultCardBinding
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.celebrity.prepare.CompareCelebrityPrepareActivity
import com.lanbenix.face.analyzer.ui.celebrity.result.CompareCelebrityResultActivity
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompareCelebrityActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Main screen → celebrity look-alike → a photo drawn like one celebrity of the data gives the
     * matches, most alike first, with name, careers, date and country → its card saves and shares.
     */
    @Test
    fun aPhotoListsTheLookAlikesAndTheirCardSavesAndShares() {
        DrawnFaces.forgetFileProviderRoots()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // card6 must open the celebrity prepare screen, which the next lines assert.
        main.binding.card6.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CompareCelebrityPrepareActivity::class.java.name, opened.component!!.className)
        val prepare = Robolectric.buildActivity(CompareCelebrityPrepareActivity::class.java, opened).setup().get()

        // drawn with the face of "Zoë Marlow" in assets/celebrities.json
        pick(prepare, DrawnFaces.face(app, "celebrity", width = 200f, height = 270f, eyeGap = 0.2f, mouth = 0.17f))
        // Matching runs off the main thread and may take long, so the poll waits up to 30 seconds
        // for a Success.
        waitFor(30_000) { prepare.viewModel.result.value is Result2.Success }
        // One more idle lets the result observer fill the list before its rows are read.
        ShadowLooper.idleMainLooper()
        val matches = (prepare.viewModel.result.value as Result2.Success).data
        assertTrue(matches.size > 3)
        // Comparing with a sorted copy checks the order: the list must already be descending by
        // confidence. Because sortedByDescending is stable, ties in their current order also pass.
        assertEquals(matches.sortedByDescending { it.confidence }, matches)
        // The adapter must hold exactly one row per match.
        val list = prepare.findViewById<RecyclerView>(R.id.celebrity_matches)
        assertEquals(matches.size, list.adapter!!.itemCount)
        val first = ResultCardBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Zoë Marlow", first.text4.text)
        assertEquals("Actor Model", first.text1.text)
        assertEquals("05-03-1990", first.text3.text)
        assertEquals("France", first.text2.text)
        assertTrue(first.avatar.drawable is ColorDrawable) // no remote host: the placeholder stays

        prepare.findViewById<View>(R.id.celebrity_open_result).performClick()
        // generateSequence keeps taking started activities until one targets the result screen,
        // skipping any started before it. If none does, first throws NoSuchElementException.
        val toResult = generateSequence { shadowOf(prepare).nextStartedActivity }
            .first { it.component?.className == CompareCelebrityResultActivity::class.java.name }
        val result = Robolectric.buildActivity(CompareCelebrityResultActivity::class.java, toResult).setup().get()
        ShadowLooper.idleMainLooper()
        // The card formats the top match's confidence with the celebrity_alike string, so the card
        // and the first list row agree.
        assertEquals(app.getString(R.string.celebrity_alike, matches[0].confidence), result.findViewById<TextView>(R.id.celebrity_card_alike).text)
        result.findViewById<View>(R.id.celebrity_save).performClick()
        // Saving runs asynchronously, and its outcome is published in saveResult.
        waitFor(30_000) { result.viewModel.saveResult.value is Result2.Success }
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.celebrity_saved), ShadowToast.getTextOfLatestToast())

        Thread.sleep(300) // save and share share one 300 ms tap guard
        result.findViewById<View>(R.id.celebrity_share).performClick()
        // The chooser intent arrives once sharing has prepared its file, and it wraps the actual
        // send intent in EXTRA_INTENT.
        waitFor(30_000) { shadowOf(result).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val send = shadowOf(result).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared URI must open through the content resolver and yield at least one byte.
        assertTrue(app.contentResolver.openInputStream(shared)!!.use { it.readBytes().size } > 0)
    }

    /** A picture without a face gives no matches: the error text shows and no card can be opened. */
    @Test
    fun aPictureWithoutAFaceShowsTheError() {
        // Built directly, without the main screen, since only the error path is checked.
        val prepare = Robolectric.buildActivity(CompareCelebrityPrepareActivity::class.java).setup().get()
        pick(prepare, DrawnFaces.blank(app, "no-face"))
        waitFor(30_000) { prepare.viewModel.result.value is Result2.Error }
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.celebrity_no_face), prepare.findViewById<TextView>(R.id.celebrity_status).text)
        // With no matches there is nothing to open, so the open button stays gone.
        assertEquals(View.GONE, prepare.findViewById<View>(R.id.celebrity_open_result).visibility)
        // A null adapter shows that the list was never filled.
        assertEquals(null, prepare.findViewById<RecyclerView>(R.id.celebrity_matches).adapter)
    }

    private fun pick(activity: Activity, uri: Uri) {
        activity.findViewById<View>(R.id.celebrity_pick).performClick()
        // Skips any other started activities until the picker request, then returns RESULT_OK with
        // the URI as data, as a document picker would.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == Intent.ACTION_GET_CONTENT }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
