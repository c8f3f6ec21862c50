/*
 * Checks that the eight premium readers of the app and its ads module all follow the flag
 * PremiumPrefs stores. A purchase turns every reader true, and clearing through userPrefs turns
 * them all false again. The pro unlock stays apart from premium, and a started main screen copies
 * the stored flag into the ads module's in-memory flag. The limited offer's start time is fixed by
 * the first saveLastShown. The @After hook clears premium, so each test starts unpaid.
 */
package premium

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.adsmodule.AdsConstant
import com.lanbenix.adsmodule.AdsManager
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.extension.getPrefs
import com.lanbenix.face.analyzer.extension.userPrefs
import com.lanbenix.face.analyzer.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The premium flag that a purchase stores is the one every premium check of the app reads.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPrefsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun unpaid() {
        PremiumPrefs.setPremium(app, false)
    }

    /** What each premium check of the app answers, in one list. */
    private fun readers() = listOf(
        checkIsPremium(app),
        PremiumPrefs.isPremium(app),
        getPrefs(app).isPremium,
        app.userPrefs().isPremium(),
        ActivityUtils.isPremium(app),
        ActivityUtils.getProPreferences(app).isPro(),
        AdsManager.get().isPurchased(),
        AdsConstant.isPurchased,
    )

    @Test
    fun aPurchaseOpensEveryGateAndTheSkinTrialClosesThemAll() {
        // List(8) matches the eight readers, so adding a reader means changing this count in all
        // three asserts.
        assertEquals(List(8) { false }, readers())

        // what BaseBillingActivity stores once billing reports a premium product
        PremiumPrefs.setPremium(app, true)
        assertEquals(List(8) { true }, readers())

        // SkinAnalyzerViewModel's trial rule: a result obtained without unlocking clears premium
        app.userPrefs().setPremium(false)
        assertEquals(List(8) { false }, readers())
    }

    @Test
    fun aOneTimeProUnlockNeitherGrantsNorClearsPremium() {
        val pro = ActivityUtils.getProPreferences(app)
        pro.setPro(true)
        assertEquals(true, pro.isPro())
        assertEquals(false, PremiumPrefs.isPremium(app))

        PremiumPrefs.setPremium(app, true)
        pro.setPro(false) // FaceReadingViewModel uses the unlock up after a reading
        // isPro still reads true after setPro(false) while premium is set, so clearing the unlock
        // does not turn the pro check off for a premium user.
        assertEquals(true, pro.isPro())
        assertEquals(true, checkIsPremium(app))
    }

    @Test
    fun aScreenCopiesTheStoredFlagToTheAdsModuleAfterARestart() {
        PremiumPrefs.setPremium(app, true)
        AdsConstant.isPremium = false // a new process starts with the ads module's default

        // setup takes the main screen through resume, and that start must copy the stored flag
        // into AdsManager.
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(true, AdsManager.get().isPurchased())
    }

    @Test
    fun theLimitedOfferStartsAtTheFirstShowAndNeverMoves() {
        // 0 stands for an offer never shown yet.
        assertEquals(0L, PremiumPrefs.startMillis(app))

        PremiumPrefs.saveLastShown(app, 1_000L)
        PremiumPrefs.saveLastShown(app, 50_000L)

        assertEquals(1_000L, PremiumPrefs.startMillis(app))
    }
}
