/*
 * Pixel-space helpers for landmark measurements. The PointF overloads hand distance and midpoint
 * to PointFUtils, while the Point3D overloads compute their own.
 */
package app.face.landmark

import android.graphics.PointF
import app.face.report.PointFUtils
import com.lanbenix.face.analyzer.models.Point3D
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Distances between landmarks in pixels. The score formulas take heights as vertical and widths as
 * horizontal spans: verticalDistance is |dy| and horizontalDistance is |dx|. distance and midpoint
 * of Point3D use x and y only (the overlay is flat).
 */
object GeometryUtils {
    fun verticalDistance(a: PointF, b: PointF): Float = abs(a.y - b.y)

    fun horizontalDistance(a: PointF, b: PointF): Float = abs(a.x - b.x)

    fun distance(a: PointF, b: PointF): Float = PointFUtils.distance(a, b)

    fun midpoint(a: PointF, b: PointF): PointF = PointFUtils.midpoint(a, b)

    fun verticalDistance(a: Point3D, b: Point3D): Float = abs(a.y - b.y)

    fun horizontalDistance(a: Point3D, b: Point3D): Float = abs(a.x - b.x)

    /**
     * The distance is planar only: from (0,0,z1) to (3,4,z2) it is 5, whatever the z values are.
     */
    fun distance(a: Point3D, b: Point3D): Float = hypot(a.x - b.x, a.y - b.y)

    /**
     * Unlike distance, the midpoint averages z as well as x and y.
     */
    fun midpoint(a: Point3D, b: Point3D): Point3D = Point3D((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2)
}
