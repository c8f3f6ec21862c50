package com.lanbenix.face.analyzer.ui.beauty.video.recorder

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.face.analyzer.recorder.ShadowVideoEncoder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowVideoEncoder::class])
class TmpShotTest {
    @Test
    fun shot() {
        val a = Robolectric.buildActivity(ShortVideoActivity::class.java).setup().get()
        fun shot(n: String) { val root = a.window.decorView; val p = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888); root.draw(Canvas(p)); File("/tmp/video/$n.png").outputStream().use { p.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        repeat(30) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        shot("rec-ready")
        a.binding.buttonCapture.performClick()
        val end = System.currentTimeMillis() + 14_000
        var n = 0
        while (System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); if (++n == 200) shot("rec-mask") }
        shot("rec-score")
    }
}
