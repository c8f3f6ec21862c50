/*
 * Checks SaleOffers against its calendar of fixed sale stages and against the limited offer that
 * runs from a saved last-shown time. Each check moves Robolectric's clock with at(), which then
 * asks findActiveOffer for the stage and its time window; assertStage compares only the stage name
 * and the window's end. A fresh test gets fresh preferences, so no last-shown time exists until
 * one is saved. Day bounds come from startOfDayMillis and endOfDayMillis in the default time zone.
 */
package app.sale

import android.app.Application
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.billing.ext.endOfDayMillis
import com.lanbenix.billing.ext.startOfDayMillis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import premium.PremiumPrefs
import java.util.TimeZone

/**
 * Which sale is running at a given moment. app.sale is instrumented so that its clock is
 * Robolectric's, which the tests set (forward only, so each test goes through time in order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.sale"])
class SaleOffersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val hour = 3_600_000L

    /**
     * The clock is set first, so the lookup sees exactly this moment; the result pairs the stage,
     * or null, with a window whose second value is the offer's end.
     */
    private fun at(millis: Long): Pair<SaleStage?, Pair<Long, Long>?> {
        SystemClock.setCurrentTimeMillis(millis)
        return SaleOffers.findActiveOffer(app)
    }

    /**
     * Both parts are read null-safely: a missing stage or window gives null, which then fails
     * against the expected name or end.
     */
    private fun assertStage(name: String, end: Long, found: Pair<SaleStage?, Pair<Long, Long>?>) {
        assertEquals(name, found.first?.name)
        assertEquals(end, found.second?.second)
    }

    @Test
    fun fixedStagesIncludeBothEndsAndTheEarlierStageWinsAnOverlapDay() {
        // A stage's first moment and its last millisecond both count as inside it. At noon on the
        // day two stages share, the stage ending that day is returned.
        assertStage("Black Friday", endOfDayMillis(2024, 11, 25), at(startOfDayMillis(2024, 11, 18)))
        assertStage("Black Friday", endOfDayMillis(2024, 11, 25), at(startOfDayMillis(2024, 11, 25) + 12 * hour))
        assertStage("Black Friday", endOfDayMillis(2024, 12, 3), at(startOfDayMillis(2024, 11, 26)))
        assertStage("Black Friday", endOfDayMillis(2024, 12, 3), at(endOfDayMillis(2024, 12, 3)))
        // One millisecond past a stage's end, with no last-shown time saved, nothing is active and
        // both parts are null.
        assertEquals(null to null, at(endOfDayMillis(2024, 12, 3) + 1))
        assertStage("Christmas Sale", endOfDayMillis(2024, 12, 15), at(startOfDayMillis(2024, 12, 15) + hour))
        // Some stage is still running five days after the Christmas Sale's last day, and it
        // carries this background ratio.
        assertEquals(322 to 552, at(startOfDayMillis(2024, 12, 20)).first?.backgroundRatio)
        assertStage("New Year Sale", endOfDayMillis(2024, 12, 28), at(startOfDayMillis(2024, 12, 26)))
        assertStage("New Year Sale", endOfDayMillis(2025, 1, 5), at(endOfDayMillis(2025, 1, 5)))
        SystemClock.setCurrentTimeMillis(endOfDayMillis(2025, 1, 5) + 1)
        assertFalse(SaleOffers.isOfferActive(app))
    }

    @Test
    fun outsideTheCalendarTheLimitedOfferRunsThreeDaysFromItsFirstShow() {
        // 9 a.m. on a day outside every stage; the limited offer's window is counted from this
        // moment.
        val start = startOfDayMillis(2026, 3, 2) + 9 * hour
        SystemClock.setCurrentTimeMillis(start)
        assertFalse(SaleOffers.isOfferActive(app))

        PremiumPrefs.saveLastShown(app, start)
        // 259_200_000 ms is 72 hours, so the window ends three days after the saved show time.
        assertStage("Limited Time Offer", start + 259_200_000L, at(start))
        // Saving a later show time does not move the window. At its last millisecond the end is
        // still three days after the first saved time.
        PremiumPrefs.saveLastShown(app, start + hour)
        assertStage("Limited Time Offer", start + 259_200_000L, at(start + 259_200_000L))
        assertTrue(SaleOffers.isOfferActive(app))
        assertEquals(null to null, at(start + 259_200_001L))
        // A second lookup after expiry still finds no stage, so the expired offer does not start
        // over.
        assertNull(SaleOffers.findActiveOffer(app).first)
    }

    @Test
    fun daysRunFromLocalMidnightToTheLastMillisecondWithOneBasedMonths() {
        // The default zone is JVM-wide, so it is saved here and put back in finally for the tests
        // that follow.
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            assertEquals(1_731_906_000_000L, startOfDayMillis(2024, 11, 18)) // 2024-11-18T00:00-05:00
            assertEquals(startOfDayMillis(2024, 11, 26) - 1, endOfDayMillis(2024, 11, 25))
            // Month 12, day 31 ends just before month 1, day 1 of the next year, so months are
            // one-based and roll over the year.
            assertEquals(startOfDayMillis(2025, 1, 1) - 1, endOfDayMillis(2024, 12, 31))
            // the day clocks go back is 25 hours long
            assertEquals(25 * hour - 1, endOfDayMillis(2024, 11, 3) - startOfDayMillis(2024, 11, 3))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
