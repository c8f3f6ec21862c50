/*
 * Builds SymmetryResult directly from six ratios and one shared 1×1 bitmap, then reads its score
 * and its band's label and description resources. It also binds SymmetryScoreAdapter rows by hand
 * into a FrameLayout parent, with no activity or layout pass.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.app.Application
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.face.analyzer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SymmetryResultTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** Ratios in the constructor's order: eyes, eyebrows, mouth, nose, upper cheek, lower cheek. */
    private fun result(vararg ratios: Float) =
        SymmetryResult(pixel, pixel, pixel, ratios[0], ratios[1], ratios[2], ratios[3], ratios[4], ratios[5])

    private fun all(ratio: Float) = result(ratio, ratio, ratio, ratio, ratio, ratio)

    @Test
    fun overallIsTheMeanOfTheSixRatiosInPercentCappedAt100() {
        // (0.5 + 0.25 + 0.75 + 1 + 0.5 + 0.75) / 6 = 0.625, so 62.5; six ratios of 1.25 give 125,
        // capped to 100.
        assertEquals(62.5f, result(0.5f, 0.25f, 0.75f, 1f, 0.5f, 0.75f).getOverallScore(), 0f)
        assertEquals(100f, all(1.25f).getOverallScore(), 0f)
    }

    @Test
    fun aScoreOnASharedBoundGoesToTheLowerBand() {
        // These two ratios land exactly on 85 and 90, so the rows below test the bounds
        // themselves.
        assertEquals(85f, all(0.85f).getOverallScore(), 0f)
        assertEquals(90f, all(0.9f).getOverallScore(), 0f)
        // A score equal to 85 or 90 keeps the lower band, and only a score above a bound moves up.
        listOf(
            0.7f to (R.string.attractive_label to R.string.attractive_description), // 69.99999
            0.7000001f to (R.string.handsome_label to R.string.handsome_description), // 70.00001
            0.85f to (R.string.handsome_label to R.string.handsome_description),
            0.86f to (R.string.extremely_handsome_label to R.string.extremely_handsome_description),
            0.9f to (R.string.extremely_handsome_label to R.string.extremely_handsome_description),
            0.91f to (R.string.outer_space_label to R.string.outer_space_description),
            1.25f to (R.string.outer_space_label to R.string.outer_space_description)
        ).forEach { (ratio, band) ->
            assertEquals("label at $ratio", band.first, all(ratio).getRatingLabelRes())
            assertEquals("description at $ratio", band.second, all(ratio).getRatingDescriptionRes())
        }
    }

    @Test
    fun scoreRowsShowEachRatioAsAWholePercentCappedAt100InFixedOrder() {
        val adapter = SymmetryScoreAdapter()
        // In constructor order: eyes 0.5, eyebrows 0.625, mouth 0.75, nose 0.875, upper cheek
        // 1.25, lower cheek 0.375. So the upper cheek row is capped to 100 and the lower cheek's
        // 37.5 is truncated to 37.
        adapter.setResult(result(0.5f, 0.625f, 0.75f, 0.875f, 1.25f, 0.375f))
        val parent = FrameLayout(app)
        listOf(
            R.string.face_aspects_103 to 100,
            R.string.lower_cheek to 37,
            R.string.eye_brows to 62,
            R.string.eyes to 50,
            R.string.nose to 87,
            R.string.mouth to 75
        ).forEachIndexed { position, (label, percent) ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            assertEquals(app.getString(label), holder.binding.labelText.text.toString())
            assertEquals("$percent%", holder.binding.percentText.text.toString())
            // The progress bar holds the same capped percent as the text.
            assertEquals(percent, holder.binding.progressBar.progress)
        }
    }
}
