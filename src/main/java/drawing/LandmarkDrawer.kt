/*
 * Copies a photo and paints every point of a landmark set onto the copy as a filled yellow dot,
 * finding the points by reflection.
 */
package drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.lanbenix.face.analyzer.models.LandMark

/**
 * Draws the 83 Face++ points of [landmark] as dots on a copy of a photo (the beauty marks page).
 * The dots grow with the face and never get smaller than 1.5 dp.
 */
class LandmarkDrawer(private val landmark: LandMark, private val context: Context) {

    /** Returns a new mutable bitmap with the dots; the passed bitmap is left as it is. */
    fun draw(bitmap: Bitmap): Bitmap? {
        // copy() returns null when the bitmap can't be copied, and then draw() returns null too.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.YELLOW
            style = Paint.Style.FILL
        }
        val faceWidth = landmark.contourRight1.x - landmark.contourLeft1.x
        // For a face 600 px wide at density 2, 600 / 150 = 4 beats the 3 px floor; a narrower or
        // reversed contour falls back to the floor.
        val radius = maxOf(faceWidth / 150, 1.5f * context.resources.displayMetrics.density)
        for (field in LandMark::class.java.declaredFields) {
            // Only PointF fields become dots, and isAccessible opens the private ones to get().
            if (field.type != PointF::class.java) continue
            field.isAccessible = true
            val point = field.get(landmark) as PointF
            canvas.drawCircle(point.x, point.y, radius, paint)
        }
        return result
    }
}
