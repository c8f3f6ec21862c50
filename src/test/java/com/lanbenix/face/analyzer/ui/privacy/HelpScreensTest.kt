/*
 * Runs the app's help screens in Robolectric by starting each one the way the app does and then
 * building it from the intent that was captured, so the launch and the screen's content are
 * checked together. The helper follow takes the next started intent from the launching activity,
 * checks its target class and builds that class. Order matters because each follow uses up one
 * intent from its source activity's queue. The face-model step peeks at the for-result request
 * before follow uses it up, so the result can later be delivered against that same request.
 */
package com.lanbenix.face.analyzer.ui.privacy

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.AppResources
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.beauty.image.BeautyScanActivity
import com.lanbenix.face.analyzer.ui.crop.CropActivity
import com.lanbenix.face.analyzer.ui.instructs.InstructsTakePhotoActivity
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.model.FaceModelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The help screens, each opened from where the app starts it: how to use and the privacy policy
 * from the main screen's drawer; the take-photo instructions and the sample faces from the beauty
 * screen's photo step.
 */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {

    /**
     * Takes the oldest started intent of from that has not been read yet. If there is none, the
     * component access throws a NullPointerException; a different target fails the assert.
     * Building with the captured intent gives the screen whatever extras the launcher set.
     */
    private fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun drawerOpensHowToUseAndPrivacy_photoStepOpensInstructionsAndSampleFaces() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.binding.navigationView.menu

        // Runs the drawer item's selection handler as a tap would; flag 0 requests no special
        // behaviour.
        menu.performIdentifierAction(R.id.nav_how_to_use, 0)
        val howTo = follow(main, HowToUseActivity::class.java)
        assertTrue(howTo.findViewById<TextView>(AppResources.Ids.titleText).text.isNotBlank())
        // Back on the how-to screen must finish it, and isFinishing reports that even though the
        // activity is never destroyed here.
        howTo.onBackPressedDispatcher.onBackPressed()
        assertTrue(howTo.isFinishing)

        menu.performIdentifierAction(R.id.nav_privacy, 0)
        val privacy = follow(main, PrivacyPolicyActivity::class.java)
        // The WebView must load the policy page bundled in the assets, read back through
        // lastLoadedUrl.
        assertEquals(
            "file:///android_asset/privacy_policy/privacy_policy.html",
            shadowOf(privacy.findViewById<WebView>(AppResources.Ids.webView)).lastLoadedUrl
        )

        val beauty = Robolectric.buildActivity(BeautyScanActivity::class.java).setup().get()
        // onResult is called directly to reach the photo step, which must start the instructions
        // screen that follow then checks.
        beauty.onResult()
        val instructions = follow(beauty, InstructsTakePhotoActivity::class.java)
        instructions.findViewById<View>(AppResources.Ids.btnGotIt).performClick()
        assertTrue(instructions.isFinishing)

        shadowOf(beauty).clickMenuItem(R.id.action_face_models)
        // Peeked rather than taken, so follow below can still take the same intent from the
        // started-activity queue, while request keeps the request code that receiveResult needs
        // later.
        val request = shadowOf(beauty).peekNextStartedActivityForResult()
        val models = follow(beauty, FaceModelActivity::class.java)
        val list = models.findViewById<RecyclerView>(AppResources.Ids.recyclerView)
        // Measuring and laying out in a fixed 1000 by 1000 box makes the RecyclerView bind its
        // first rows. Without it, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first sample face comes back as an android.resource URI in the result intent's data.
        val chosen = shadowOf(models).resultIntent.data!!
        assertEquals(Activity.RESULT_OK, shadowOf(models).resultCode)
        assertEquals(ContentResolver.SCHEME_ANDROID_RESOURCE, chosen.scheme)

        // The chosen face goes on like a picked photo: to the crop step, then the analysis.
        shadowOf(beauty).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(chosen))
        // Runs posted work so the result handler's start of the crop screen is recorded before it
        // is read; the crop intent must carry the chosen URI unchanged.
        ShadowLooper.idleMainLooper()
        val crop = shadowOf(beauty).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        assertEquals(chosen, crop.data)
    }
}
