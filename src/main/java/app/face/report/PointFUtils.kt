/*
 * Distance and midpoint helpers for two PointF values.
 */
package app.face.report

import android.graphics.PointF
import kotlin.math.sqrt

object PointFUtils {
    /**
     * For example, (0,0) and (3,4) give 9+16=25, and sqrt gives 5.
     */
    fun distance(a: PointF, b: PointF): Float {
        return sqrt(((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y)).toDouble())
            .toFloat()
    }

    fun midpoint(a: PointF, b: PointF): PointF {
        return PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f)
    }
}
