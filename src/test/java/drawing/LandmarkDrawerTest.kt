/*
 * Checks that LandmarkDrawer paints its marks on a new bitmap: the white source photo is left
 * untouched, both exactly placed points come out yellow at their pixels, and a pixel far from
 * every point stays white.
 */
package drawing

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.face.analyzer.models.TestLandMarks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The beauty marks page: the 83 Face++ points drawn on a copy of the photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LandmarkDrawerTest {

    @Test
    fun everyPointIsMarkedOnACopy() {
        val landmark = TestLandMarks.face(
            mapOf("contour_left1" to (100f to 300f)),
            exact = mapOf("nose_tip" to (500f to 520f), "mouth_lower_lip_left_contour3" to (450f to 700f))
        )
        val photo = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The !! makes the test fail at once if draw returns null.
        val marked = LandmarkDrawer(landmark, ApplicationProvider.getApplicationContext()).draw(photo)!!

        assertNotSame(photo, marked)
        assertEquals(Color.WHITE, photo.getPixel(500, 520))
        assertEquals(Color.YELLOW, marked.getPixel(500, 520))
        assertEquals(Color.YELLOW, marked.getPixel(450, 700))
        // (500, 10) lies far from all three given points, so it must stay white.
        assertEquals(Color.WHITE, marked.getPixel(500, 10))
    }
}
