/*
 * Draws test photos into a 480×600 ARGB bitmap, writes each as a PNG into the cache dir and
 * returns its file Uri for a picker result. waitUntil lets a test block on work finished off the
 * main thread. It alternately advances the main looper's clock and sleeps in real time.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Photos the symmetry and showdown tests pick: a drawn face (skin oval, two dark eyes, a nose
 * mark, a red mouth) on a blue background, or the background alone; and a wait for work that runs
 * on worker threads.
 */
object FacePhotos {

    fun face(context: Context, name: String, eyeSpread: Float = 0.3f, mouthWidth: Float = 0.22f): Uri {
        val bitmap = Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(60, 100, 170))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(224, 172, 140)
        canvas.drawOval(RectF(90f, 100f, 390f, 500f), paint)
        paint.color = Color.rgb(35, 25, 25)
        for (side in listOf(-1, 1)) {
            // Eye centres sit eyeSpread × 240 either side of x = 240, so the default 0.3 puts them
            // at 168 and 312, each 48 wide and 24 tall.
            val x = 240f + side * eyeSpread * 240f
            canvas.drawOval(RectF(x - 24f, 238f, x + 24f, 262f), paint)
        }
        paint.color = Color.rgb(170, 110, 90)
        canvas.drawRect(232f, 280f, 248f, 350f, paint)
        paint.color = Color.rgb(180, 40, 50)
        // The mouth spans mouthWidth × 240 either side of the centre, so 0.22 gives about 187 to
        // 293.
        canvas.drawOval(RectF(240f - mouthWidth * 240f, 395f, 240f + mouthWidth * 240f, 425f), paint)
        return save(context, name, bitmap)
    }

    fun noFace(context: Context, name: String): Uri {
        val bitmap = Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(60, 100, 170))
        return save(context, name, bitmap)
    }

    private fun save(context: Context, name: String, bitmap: Bitmap): Uri {
        // Reusing a name overwrites the same file, so a later pick of it sees the new drawing.
        val file = File(context.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Runs the main looper (its clock too, so layout passes happen) until [done] holds; worker
     * threads post their results to it.
     */
    fun waitUntil(done: () -> Boolean) {
        // A 60-second real-time limit; past it, check throws an IllegalStateException with the
        // timed-out message.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advancing 10 ms of looper time also runs delayed posts, and the 20 ms sleep gives
            // worker threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(20)
        }
    }
}
