/*
 * Runs LandMarkerDetector on JPEG files in the cache folder, each with simply drawn faces. It
 * checks the face count, the 478 points per face and where a few normalized points lie. photo()
 * draws the faces, saves the file and returns its Uri, so detection goes through the Uri path. One
 * detector handles the one-face, two-face and missing-file cases, and once released it must report
 * no model and return null.
 */
package com.lanbenix.face.analyzer.faceplusplus

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The on-device landmarks of a picture: read from its Uri, one list of 478 points per face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LandMarkerDetectorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A photo the size of a phone camera's, with drawn faces (skin oval, eyes, nose, mouth). */
    private fun photo(vararg centres: Float): Uri {
        // 3000 by 4000 pixels, portrait. Each face oval is 1200 wide and 1600 tall, running from y
        // 1200 to 2800.
        val bitmap = Bitmap.createBitmap(3000, 4000, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(70, 110, 160))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (cx in centres) {
            paint.color = Color.rgb(224, 172, 140)
            canvas.drawOval(RectF(cx - 600, 1200f, cx + 600, 2800f), paint)
            paint.color = Color.rgb(40, 30, 30)
            // The eyes lie 130 to 350 px either side of the centre, the nose at y 2100 and the
            // mouth at y 2380 to 2460, all inside the oval.
            canvas.drawOval(RectF(cx - 350, 1700f, cx - 130, 1800f), paint)
            canvas.drawOval(RectF(cx + 130, 1700f, cx + 350, 1800f), paint)
            canvas.drawOval(RectF(cx - 60, 2100f, cx + 60, 2160f), paint)
            paint.color = Color.rgb(180, 40, 60)
            canvas.drawOval(RectF(cx - 220, 2380f, cx + 220, 2460f), paint)
        }
        // The file name carries the face count, so the one-face and two-face photos do not
        // overwrite each other.
        val file = File(context.cacheDir, "photo${centres.size}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
        return Uri.fromFile(file)
    }

    @Test
    fun eachFaceOfAPhotoGetsItsMesh() {
        val detector = LandMarkerDetector(context)
        assertTrue(detector.isLoadModelSuccess())

        // The face is centred at x 1500 of 3000, so its nose tip should sit near 0.5 in normalized
        // x.
        val one = detector.detectImage(photo(1500f))!!.faceLandmarks()
        assertEquals(1, one.size)
        assertEquals(478, one[0].size)
        // Normalized to the picture: the nose tip (4) lies between the eyes' x and below them.
        assertEquals(0.5f, one[0][4].x(), 0.02f)
        // Image y grows downward, so a larger y means the nose is below the eye point.
        assertTrue(one[0][4].y() > one[0][468].y() && one[0][468].x() < one[0][473].x())

        // Centres at 750 and 2250 put the 1200-wide ovals at 150 to 1350 and 1650 to 2850, so they
        // stay apart.
        assertEquals(2, detector.detectImage(photo(750f, 2250f))!!.faceLandmarks().size)
        // A Uri to a file that was never written yields null, not an exception.
        assertNull(detector.detectImage(Uri.fromFile(File(context.cacheDir, "missing.jpg"))))

        detector.release()
        assertFalse(detector.isLoadModelSuccess())
        // After release, the Bitmap overload also returns null.
        assertNull(detector.detectImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
    }
}
