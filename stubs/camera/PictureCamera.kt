// Stand-in for the device camera (CameraX) on a device that has none, as under Robolectric: it
// shows a picture in the preview and hands a fresh copy of that picture to the frame consumer ten
// times a second while the lifecycle is started, from a thread of its own as CameraX's analyzer
// would.
package camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PictureCamera private constructor(
    private val picture: Bitmap,
    private val onFrame: (Bitmap) -> Unit
) : DefaultLifecycleObserver {
    private var executor: ScheduledExecutorService? = null

    override fun onStart(owner: LifecycleOwner) {
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay({ onFrame(picture.copy(Bitmap.Config.ARGB_8888, true)) },
                0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        executor?.shutdownNow()
        executor = null
    }

    companion object {
        const val FRAME_INTERVAL_MS = 100L
        const val WIDTH = 540
        const val HEIGHT = 960

        /**
         * Shows [picture] in [preview] and sends its frames to [onFrame] (each a mutable bitmap the
         * consumer owns) between onStart and onStop of [owner].
         */
        fun bindToLifecycle(
            owner: LifecycleOwner,
            preview: ViewGroup,
            @DrawableRes picture: Int,
            onFrame: (Bitmap) -> Unit
        ): PictureCamera {
            val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
            ContextCompat.getDrawable(preview.context, picture)!!.apply {
                setBounds(0, 0, WIDTH, HEIGHT)
                draw(Canvas(bitmap))
            }
            preview.addView(
                ImageView(preview.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageBitmap(bitmap)
                },
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            return PictureCamera(bitmap, onFrame).also { owner.lifecycle.addObserver(it) }
        }
    }
}
