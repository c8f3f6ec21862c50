/*
 * Makes test photos as PNG files and returns file URIs to them, along with two helpers the reading
 * tests need. save holds the common part: a 480 by 640 ARGB canvas filled with light blue-grey, a
 * draw step from the caller, then a PNG written to cacheDir as name.png, replacing any earlier
 * file of that name. face draws a face shaped by its parameters, centred at (240, 320); blank
 * draws nothing. forgetFileProviderRoots is run before tests that share these files through
 * FileProvider, and waitFor lets background work finish while the main looper keeps moving.
 */
package com.lanbenix.face.analyzer.ui.reading

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.FileProvider
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Photos the tests make: a drawn face (skin-coloured oval, two dark eye ellipses, a nose mark, a red
 * mouth; optionally red spots and a mole on the cheeks) or an empty picture, saved as PNG in the
 * cache dir. Needs @GraphicsMode(NATIVE).
 */
object DrawnFaces {

    /**
     * Sizes scale with width and height. eyeGap places each eye centre width*eyeGap from the
     * middle, and mouth is the mouth's half-width as a fraction of width. With the defaults, the
     * oval spans x 140..340 and y 185..455, the eyes sit at x 200 and 280 on y 293, and the mouth
     * spans x 206..274 at y 392.9.
     */
    fun face(
        context: Context,
        name: String,
        skin: Int = Color.rgb(224, 172, 140),
        width: Float = 200f,
        height: Float = 270f,
        eyeGap: Float = 0.2f,
        mouth: Float = 0.17f,
        blemishes: Boolean = false,
    ): Uri = save(context, name) { canvas ->
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val cx = 240f
        val cy = 320f
        paint.color = skin
        canvas.drawOval(RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2), paint)
        paint.color = Color.rgb(40, 30, 30)
        for (side in listOf(-1, 1)) {
            val ex = cx + side * width * eyeGap
            val ey = cy - height * 0.1f
            // Each eye is 0.16*width wide and 0.08*width tall, which is 32 by 16 px at the default
            // width.
            canvas.drawOval(RectF(ex - width * 0.08f, ey - width * 0.04f, ex + width * 0.08f, ey + width * 0.04f), paint)
        }
        paint.color = Color.rgb(150, 100, 80)
        // An 8 px wide nose bar that runs down from the centre for 12% of the height.
        canvas.drawRect(RectF(cx - 4, cy, cx + 4, cy + height * 0.12f), paint)
        paint.color = Color.rgb(170, 40, 50)
        val my = cy + height * 0.27f
        canvas.drawOval(RectF(cx - width * mouth, my - width * 0.04f, cx + width * mouth, my + width * 0.04f), paint)
        // A red spot sits left of centre by 28% of the width and 12% of the height down, and
        // another sits right by 28% and down by 30%. A brown mole sits right by 26% and down by
        // 12%.
        if (blemishes) {
            paint.color = Color.rgb(200, 60, 70)
            canvas.drawCircle(cx - width * 0.28f, cy + height * 0.12f, 5f, paint)
            canvas.drawCircle(cx + width * 0.28f, cy + height * 0.3f, 5f, paint)
            paint.color = Color.rgb(70, 45, 35)
            canvas.drawCircle(cx + width * 0.26f, cy + height * 0.12f, 6f, paint)
        }
    }

    fun blank(context: Context, name: String): Uri = save(context, name) {}

    private fun save(context: Context, name: String, draw: (Canvas) -> Unit): Uri {
        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(200, 210, 230))
        draw(canvas)
        val file = File(context.cacheDir, "$name.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality value of
        // 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, so a later test in the same JVM
     * (with its own data dir) would get the first test's cache dir: forget them.
     */
    fun forgetFileProviderRoots() {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field named sCache.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs the main looper, its clock moving with real time, until [done] holds; the work runs on
     * Glide's, the coroutines' and the stand-ins' threads.
     */
    fun waitFor(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        // The deadline uses wall-clock time, so timeoutMillis limits real elapsed time rather than
        // the looper's clock.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock on by 20 ms and runs what is due. It then sleeps
            // 20 ms so worker threads can post more work.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes; otherwise it throws IllegalStateException with "timed out".
        check(done()) { "timed out" }
    }
}
