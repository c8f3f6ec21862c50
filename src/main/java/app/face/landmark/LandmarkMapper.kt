/*
 * Multiplies normalized coordinates by the image size in pixels. For example, x 0.5 on an image
 * 640 pixels wide gives 320.
 */
package app.face.landmark

import android.graphics.PointF
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.lanbenix.face.analyzer.models.Point3D

/** MediaPipe landmarks are normalized to the image (0..1); these turn them into pixels. */
object LandmarkMapper {
    fun toPointF(landmark: NormalizedLandmark, width: Int, height: Int): PointF =
        PointF(landmark.x() * width, landmark.y() * height)
}

/** z is scaled by the width, as MediaPipe gives depth on the x scale. */
fun NormalizedLandmark.toPoint3D(width: Int, height: Int): Point3D =
    Point3D(x() * width, y() * height, z() * width)
