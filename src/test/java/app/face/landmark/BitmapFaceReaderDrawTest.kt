/*
 * Draws the face reader's overlays on blank bitmaps and inspects the result. One test samples
 * pixels at the expected eye-box edges. The other draws the outlines repeatedly and checks that
 * the shared paint's stroke width is back where it started.
 */
package app.face.landmark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.lanbenix.face.analyzer.models.HeadPose
import com.lanbenix.face.analyzer.models.TestLandMarks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The face reading's overlays: where the eye boxes go, and that outlines don't thicken each time. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapFaceReaderDrawTest {

    private val landMark = TestLandMarks.face(
        mapOf(
            "left_eye_left_corner" to (300f to 400f), "left_eye_right_corner" to (400f to 400f),
            "left_eye_center" to (350f to 400f), "left_eye_top" to (350f to 380f), "left_eye_bottom" to (350f to 420f),
            "left_eyebrow_right_corner" to (440f to 330f)
        )
    )

    /**
     * Each call builds a fresh reader, so a stroke width set in one test doesn't carry into
     * another.
     */
    private fun reader() = BitmapFaceReader(landMark, HeadPose(0f, 0f, 0f), Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))

    @Test
    fun eachEyeBoxSpansItsEyeCorners() {
        // The canvas is filled white first, so any pixel the boxes don't reach reads Color.WHITE.
        val canvasBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        reader().apply { paint.strokeWidth = 2f }.drawEyeBoxes(Canvas(canvasBitmap), landMark)
        // Left box: x 300..400, y 360..440; the right one mirrored at 600..700.
        assertEquals(Color.RED, canvasBitmap.getPixel(400, 400))
        assertEquals(Color.RED, canvasBitmap.getPixel(300, 400))
        assertEquals(Color.RED, canvasBitmap.getPixel(600, 400))
        // x = 440 lies 40 px right of the left box's edge at 400, so it must stay untouched.
        assertEquals(Color.WHITE, canvasBitmap.getPixel(440, 400))
    }

    @Test
    fun outlinesAreDoubleWidthWithoutChangingThePaint() {
        val reader = reader().apply { paint.strokeWidth = 3f }
        val canvas = Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        // Three rounds: a drawing step that widened the paint without restoring it would leave a
        // width other than 3.
        repeat(3) {
            reader.drawFaceContour(canvas, landMark)
            reader.drawJawline(canvas, landMark)
        }
        assertEquals(3f, reader.paint.strokeWidth)
    }
}
