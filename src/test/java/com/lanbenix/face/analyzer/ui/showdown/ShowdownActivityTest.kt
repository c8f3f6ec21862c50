/*
 * Covers the showdown flow from photo slots to the result screen. fill taps a slot and answers its
 * GET_CONTENT request with a photo URI. A photo with a face gives a scored entry in the prepare
 * view model's peopleResults; a photo without one leaves the slot null and shows the
 * showdown_no_face toast. people builds a result-screen intent straight from names and scores, and
 * reveal builds that screen and moves the main looper on by 600 ms before tests read it.
 * FileProvider roots are forgotten before each test and Glide is torn down after, so neither
 * carries state between tests.
 */
package com.lanbenix.face.analyzer.ui.showdown

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.face.report.ImageUtils
import app.reading.Result2
import app.res.AppResources
import com.bumptech.glide.Glide
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.showdown.prepare.ShowdownPrepareActivity
import com.lanbenix.face.analyzer.ui.showdown.result.ShowdownResultActivity
import com.lanbenix.face.analyzer.ui.reading.DrawnFaces
import com.lanbenix.face.analyzer.ui.symmetry.FacePhotos
import com.lanbenix.face.analyzer.widget.ItemFaceShowdown
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowdownActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = DrawnFaces.forgetFileProviderRoots()

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun twoScoredPhotosGiveTheWinner_aPhotoWithoutAFaceIsRefused_thenShareAndSave() {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val prepare = Robolectric.buildActivity(ShowdownPrepareActivity::class.java).setup().get()
        val slots = prepare.viewModel.peopleResults
        // The two faces differ in eye spread and mouth width, so they get different scores, which
        // assertNotEquals checks below.
        fill(prepare, prepare.binding.id1, FacePhotos.face(app, "showdown_a", eyeSpread = 0.3f, mouthWidth = 0.22f))
        // Each slot is awaited before the next fill, so the results arrive in slot order.
        FacePhotos.waitUntil { slots[0] != null }
        fill(prepare, prepare.binding.id2, FacePhotos.face(app, "showdown_b", eyeSpread = 0.2f, mouthWidth = 0.3f))
        FacePhotos.waitUntil { slots[1] != null }
        fill(prepare, prepare.binding.id3, FacePhotos.noFace(app, "showdown_blank"))
        FacePhotos.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.showdown_no_face) }
        // Only the faceless slot stays null.
        assertNull(slots[2])

        // vText starts the result screen with the filled slots packed under SHOWDOWN_RESULT. The
        // empty third slot is left out, so two people are sent, named by their slot.
        prepare.binding.vText.performClick()
        val intent = shadowOf(prepare).nextStartedActivity
        val people = intent.getParcelableArrayListExtra("SHOWDOWN_RESULT", PeopleResult::class.java)!!
        assertEquals(listOf("Person 1", "Person 2"), people.map { it.name })
        assertNotEquals(people[0].score, people[1].score)
        // Every score must fall between 5 and 9.99.
        people.forEach { assertTrue("score ${it.score}", it.score in 5f..9.99f) }

        val result = reveal(intent)
        val winner = people.maxBy { it.score }
        assertEquals(app.getString(R.string.person_is_most_famous, winner.name), result.binding.titleA.text.toString())
        // Two people use sideLayout; the next test shows that four use topLayout instead.
        assertEquals(View.VISIBLE, result.binding.sideLayout.visibility)
        // The names appear in slot order, whichever of them scored higher.
        assertEquals(listOf("Person 1", "Person 2"), listOf(result.binding.subtitleB.text, result.binding.subtitleC.text).map { it.toString() })

        shadowOf(result).clickMenuItem(resources.R.id.action_share_result)
        var chooser: Intent? = null
        // the queue still holds the picker requests: skip to the share sheet
        FacePhotos.waitUntil {
            // Each round takes one intent off the queue, dropping earlier intents until the
            // chooser turns up and is kept.
            shadowOf(result).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null
        }
        val shared = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared image goes out as a content URI.
        assertEquals("content", shared.scheme)

        Thread.sleep(400) // taps closer than 300 ms are dropped
        shadowOf(result).clickMenuItem(resources.R.id.action_save_result)
        FacePhotos.waitUntil { result.viewModel.saveResult.value is Result2.Success }
        // Saving inserts exactly one row into the external images table; single fails if there are
        // none or several.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.single().uri)
    }

    @Test
    fun threeOrMoreGiveThePodiumByScore_andASingleResultStillShowsItsWinner() {
        val photo = FacePhotos.face(app, "showdown_podium")
        // The scores are given out of order: Bob (8.25) wins, Cid (7) is second, Ann (6.5) third,
        // and Dan (5.5), being fourth, gets no podium place.
        val podium = reveal(people(photo, "Ann" to 6.5f, "Bob" to 8.25f, "Cid" to 7f, "Dan" to 5.5f))
        with(podium.binding) {
            assertEquals(app.getString(R.string.person_is_most_famous, "Bob"), titleA.text.toString())
            assertEquals(View.VISIBLE, topLayout.visibility)
            assertEquals(View.GONE, sideLayout.visibility)
            assertEquals(listOf("Bob", "Cid", "Ann"), listOf(titleB.text, titleC.text, subtitleA.text).map { it.toString() })
        }

        // A single person still gets the winner title.
        val single = reveal(people(photo, "Ann" to 6.5f))
        assertEquals(app.getString(R.string.person_is_most_famous, "Ann"), single.binding.titleA.text.toString())
    }

    @Test
    fun aFailedShareShowsTheFailureNotSuccess_andNoFirework() {
        val photo = FacePhotos.face(app, "showdown_fail")
        val result = reveal(people(photo, "Ann" to 6.5f, "Bob" to 8.25f))
        // A directory where the shared file should go: writing it fails.
        File(app.cacheDir, ImageUtils.IMAGE_TEMP_FILE_NAME).mkdirs()

        shadowOf(result).clickMenuItem(resources.R.id.action_share_result)
        // The share must end in Result2.Error, show showdown_save_failed in the dialog, keep the
        // firework animation hidden and start no chooser.
        FacePhotos.waitUntil { result.viewModel.shareResult.value is Result2.Error }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(AppResources.Ids.message)
        assertEquals(app.getString(R.string.showdown_save_failed), message.text.toString())
        assertEquals(View.GONE, result.binding.animationA.visibility)
        assertNull(shadowOf(result).nextStartedActivity)
    }

    /**
     * Each call takes one for-result request off the queue, so fills run one at a time, with the
     * wait between them done by the caller.
     */
    private fun fill(prepare: ShowdownPrepareActivity, slot: ItemFaceShowdown, photo: Uri) {
        slot.performClick()
        val request = shadowOf(prepare).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(prepare).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
    }

    /**
     * Every person gets the same photo; only names and scores differ.
     */
    private fun people(photo: Uri, vararg scores: Pair<String, Float>) =
        Intent(app, ShowdownResultActivity::class.java).putParcelableArrayListExtra(
            "SHOWDOWN_RESULT", ArrayList(scores.map { (name, score) -> PeopleResult(photo, score, name) })
        )

    /** The result screen once its half-second scan has run. */
    private fun reveal(intent: Intent): ShowdownResultActivity {
        val activity = Robolectric.buildActivity(ShowdownResultActivity::class.java, intent).setup().get()
        // 600 ms covers the half-second scan with some margin, so the titles and layouts are final
        // when read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return activity
    }
}
