/*
 * Runs the real start-up path end to end. The package manager's launch intent opens the splash
 * screen, and start() builds each next started intent into a live Activity, then renders it to a
 * PNG. The test waits in real time for the splash timer and clicks through onboarding. It then
 * checks that the main screen shows all seven cards and seven menu items.
 */
package com.lanbenix.face.analyzer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.skin.SkinServer
import java.io.File

/**
 * Starts the app where Android would: the manifest's launcher Activity, then follows each screen it
 * opens (splash → onboarding → main) and saves a picture of each under target/screens. The skin
 * card's stand-in server runs meanwhile.
 * The README's start command runs just this test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherLeadsThroughOnboardingToTheMainScreen() {
        // Port 0 lets the system pick a free port.
        val skinServer = SkinServer.start(0) // the skin card's server, on this machine
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The launch intent comes from the merged manifest; !! fails the test at once if none is
        // declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = start(launch, "1-splash")

        Thread.sleep(5_500) // SplashViewModel's timer runs on RxJava's own clock
        // Drains the tasks the timer posted to the main looper, including the start of the next
        // screen.
        ShadowLooper.idleMainLooper()
        val toOnboarding = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component!!.className)

        val onboarding = start(toOnboarding, "2-onboarding")
        val arrow = onboarding.findViewById<View>(app.res.AppResources.Ids.image)
        // Each click is followed by idling so its page change settles; the third click leads to
        // the main screen.
        repeat(3) { arrow.performClick(); ShadowLooper.idleMainLooper() }
        val toMain = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = start(toMain, "3-main") as MainActivity
        val binding = main.binding
        val cards = listOf(binding.card1, binding.card2, binding.card3, binding.card4, binding.card5, binding.card6, binding.card7)
        // isShown needs the card and all its ancestors to be visible, so this counts only cards
        // really on screen.
        assertEquals(7, cards.count { it.isShown })
        assertEquals(7, binding.navigationView.menu.size())
        skinServer.stop()
    }

    private fun start(intent: Intent, name: String): Activity {
        // setup() drives create, start, post-create, resume and visible, so the view is attached
        // and laid out before it is drawn.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // createBitmap rejects zero sizes, so a root that has not been measured still gives a 1x1
        // picture rather than an exception.
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The screens.dir system property can redirect the pictures; mkdirs creates the folder if
        // it is missing.
        val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
        // PNG is lossless, so the quality of 100 is ignored; use closes the stream.
        File(dir, "$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return activity
    }
}
