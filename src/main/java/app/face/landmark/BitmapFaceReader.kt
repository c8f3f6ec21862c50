/*
 * Measures a face from a set of landmark points and a head pose, sorts its features into numbered
 * classes, and draws the landmarks onto a copy of the given bitmap. The ratio methods combine
 * distance, midpoint and angleAt over LandMark points, and several divide by the cosine of the yaw
 * or pitch angle. The classify methods compare those ratios against fixed thresholds and return an
 * Int code. analyze is the main entry point: it copies the bitmap, sets the shared paint's stroke
 * width from the face width, logs LandMark measures, then draws one feature and runs its
 * classifier according to the FaceReadingType. drawAllLandmarks draws all the overlays at once,
 * and both methods overwrite faceWidth and the paint's stroke width.
 */
package app.face.landmark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.lanbenix.face.analyzer.models.FaceReadingResult
import com.lanbenix.face.analyzer.models.FaceReadingType
import com.lanbenix.face.analyzer.models.HeadPose
import com.lanbenix.face.analyzer.models.LandMark
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Holds one landmark set, its head pose and the source bitmap. Drawing goes onto a mutable
 * ARGB_8888 copy made with copy(..., true), and on OutOfMemoryError the original bitmap is
 * returned without overlays. Each draw method takes its own LandMark parameter, which shadows the
 * property; analyze and drawAllLandmarks pass the property itself.
 */
class BitmapFaceReader(val landMark: LandMark, val headPose: HeadPose, val bitmap: Bitmap) {
    @JvmField
    val tag: String = "BitmapFaceReading"
    /**
     * One Paint is shared by every draw method, and each changes its style in place, so how a
     * drawing looks depends on which draw calls ran before it.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Nothing in this class changes the color again, so overlays drawn here are red; the draw
     * methods change only the style and the stroke width.
     */
    init {
        paint.setColor(Color.RED)
    }
    /**
     * Horizontal pixel span contourRight1.x minus contourLeft1.x, written by analyze and
     * drawAllLandmarks; it stays 0 until one of them has run.
     */
    var faceWidth: Float = 0f
    /**
     * contourChin.y minus leftEyebrowRightCorner.y, written alongside faceWidth; it is 0 until
     * analyze or drawAllLandmarks runs.
     */
    var faceHeight: Float = 0f

    /**
     * Divides the contourLeft3 to contourRight3 span by cos(yaw) to widen a span that looks
     * narrower on a turned head; 200 px at a yaw of 30° gives 200 / 0.866 ≈ 230.9. The maths runs
     * in Double because PI is a Double, then the result is narrowed to Float.
     */
    fun yawAdjustedCheekWidth(): Float {
        val rad = headPose.yawAngle * PI / 180
        return (distance(landMark.contourLeft3, landMark.contourRight3) / cos(rad)).toFloat()
    }

    /**
     * Nostril span over the contourLeft1 to contourRight1 span, with no pose correction; 60 px
     * over 200 px gives 0.3.
     */
    fun noseWidthRatio(): Float {
        return distance(landMark.noseLeft, landMark.noseRight) / distance(
            landMark.contourLeft1,
            landMark.contourRight1
        )
    }
    fun noseLengthRatio(): Float {
        return distance(
            midpoint(landMark.noseContourLeft1, landMark.noseContourRight1),
            landMark.noseContourLowerMiddle
        ) / distance(midpoint(landMark.contourLeft1, landMark.contourRight1), landMark.contourChin)
    }

    /**
     * Works as a two-by-three grid: the width ratio falls above 0.29, above 0.25 or below, and the
     * length split at 0.4 picks the even code when long and the odd code when short. For example,
     * width 0.27 and length 0.45 give 2. noseWidthRatio may be computed twice.
     */
    fun classifyNose(): Int {
        val long = noseLengthRatio() > 0.4
        if (noseWidthRatio() > 0.29) {
            return if (long) 0 else 1
        }
        if (noseWidthRatio() > 0.25) {
            return if (long) 2 else 3
        }
        return if (long) 4 else 5
    }
    /**
     * Returns tag; the Timber calls in analyze read the field directly.
     */
    fun getTag()=tag

    /**
     * For each brow, averages three upper-to-lower gaps (left quarter, middle, right quarter) and
     * divides by that side's eye-corner span, then averages the two sides. Gaps of 10, 12 and 11
     * px have a mean of 11, and over a 44 px eye this gives 0.25 for that side.
     */
    fun eyebrowRatio(): Float {
        return ((distance(
            landMark.rightEyebrowUpperLeftQuarter,
            landMark.rightEyebrowLowerLeftQuarter
        ) +
                distance(landMark.rightEyebrowUpperMiddle, landMark.rightEyebrowLowerMiddle) +
                distance(
                    landMark.rightEyebrowUpperRightQuarter,
                    landMark.rightEyebrowLowerRightQuarter
                )) / 3 / distance(
            landMark.rightEyeLeftCorner,
            landMark.rightEyeRightCorner
        ) +
                (distance(
                    landMark.leftEyebrowUpperLeftQuarter,
                    landMark.leftEyebrowLowerLeftQuarter
                ) +
                        distance(landMark.leftEyebrowUpperMiddle, landMark.leftEyebrowLowerMiddle) +
                        distance(
                            landMark.leftEyebrowUpperRightQuarter,
                            landMark.leftEyebrowLowerRightQuarter
                        )) / 3 / distance(
            landMark.leftEyeRightCorner,
            landMark.leftEyeLeftCorner
        )) / 2
    }

    /**
     * The same contourLeft1 to contourRight1 span that several ratios use as a denominator, but
     * here divided by cos(yaw).
     */
    fun yawCorrectedFaceWidth(): Float {
        val rad = headPose.yawAngle * PI / 180
        return (distance(landMark.contourLeft1, landMark.contourRight1) / cos(rad)).toFloat()
    }

    /**
     * Ratio of two polygon areas that landMark.area computes from ordered outline points and a
     * point count. Each count matches its array's size, 10 and 11; the lower list starts and ends
     * at mouthLowerLipTop. A result above 1 means the upper polygon is larger.
     */
    fun mouthAreaRatio(): Float {
        val upperArea = landMark.area(
            arrayOf(
                landMark.mouthUpperLipRightContour1,
                landMark.mouthUpperLipRightContour2,
                landMark.mouthRightCorner,
                landMark.mouthUpperLipRightContour3,
                landMark.mouthUpperLipBottom,
                landMark.mouthUpperLipLeftContour3,
                landMark.mouthLeftCorner,
                landMark.mouthUpperLipLeftContour2,
                landMark.mouthUpperLipLeftContour1,
                landMark.mouthUpperLipTop,
            ), 10
        )
        val lowerArea = landMark.area(
            arrayOf(
                landMark.mouthLowerLipTop,
                landMark.mouthLowerLipRightContour1,
                landMark.mouthRightCorner,
                landMark.mouthLowerLipRightContour2,
                landMark.mouthLowerLipRightContour3,
                landMark.mouthLowerLipBottom,
                landMark.mouthLowerLipLeftContour3,
                landMark.mouthLeftCorner,
                landMark.mouthLowerLipLeftContour2,
                landMark.mouthLowerLipLeftContour1,
                landMark.mouthLowerLipTop,
            ), 11
        )
        // The division is done before toFloat, in whatever numeric type area returns.
        return (upperArea / lowerArea).toFloat()
    }

    /**
     * Midpoint of contourLeft1 and contourRight1 to the chin, scaled by 1.5 and divided by
     * cos(pitch); 150 px at pitch 0 gives 225. classifyFace divides by 1.5 again where it needs
     * the unscaled length.
     */
    fun pitchCorrectedFaceHeight(): Float {
        val rad = headPose.pitchAngle * PI / 180
        return (distance(
            midpoint(
                landMark.contourLeft1,
                landMark.contourRight1
            ), landMark.contourChin
        ) * 1.5 / cos(rad)).toFloat()
    }

    /**
     * Open polyline through nine points, from contourLeft6 down past the chin to contourRight6.
     * The stroke width is restored at the end, but the style stays STROKE on the shared paint.
     */
    fun drawJawline(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        // Drawn twice as thick as the current width, which is restored afterwards.
        val width = paint.strokeWidth
        paint.strokeWidth = width*2
        val pathChin = Path()
        pathChin.moveTo(landMark.contourLeft6.x, landMark.contourLeft6.y)
        pathChin.lineTo(landMark.contourLeft7.x, landMark.contourLeft7.y)
        pathChin.lineTo(landMark.contourLeft8.x, landMark.contourLeft8.y)
        pathChin.lineTo(landMark.contourLeft9.x, landMark.contourLeft9.y)
        pathChin.lineTo(landMark.contourChin.x, landMark.contourChin.y)
        pathChin.lineTo(landMark.contourRight9.x, landMark.contourRight9.y)
        pathChin.lineTo(landMark.contourRight8.x, landMark.contourRight8.y)
        pathChin.lineTo(landMark.contourRight7.x, landMark.contourRight7.y)
        pathChin.lineTo(landMark.contourRight6.x, landMark.contourRight6.y)
        canvas.drawPath(pathChin,paint)
        paint.strokeWidth = width
    }

    /**
     * Draws a circle at each listed point. The style is not set here, so the circles are filled on
     * a fresh Paint (default FILL) but come out as outlines once another draw method has left
     * STROKE set, for example on a second drawAllLandmarks call on the same instance.
     */
    fun drawLandmarkPoints(canvas: Canvas, landMark: LandMark, radius:Float){
        canvas.drawCircle(landMark.contourChin.x,landMark.contourChin.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft1.x,landMark.contourLeft1.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft2.x,landMark.contourLeft2.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft3.x,landMark.contourLeft3.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft4.x,landMark.contourLeft4.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft5.x,landMark.contourLeft5.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft6.x,landMark.contourLeft6.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft7.x,landMark.contourLeft7.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft8.x,landMark.contourLeft8.y,radius,paint)
        canvas.drawCircle(landMark.contourLeft9.x,landMark.contourLeft9.y,radius,paint)
        canvas.drawCircle(landMark.contourRight1.x,landMark.contourRight1.y,radius,paint)
        canvas.drawCircle(landMark.contourRight2.x,landMark.contourRight2.y,radius,paint)
        canvas.drawCircle(landMark.contourRight3.x,landMark.contourRight3.y,radius,paint)
        canvas.drawCircle(landMark.contourRight4.x,landMark.contourRight4.y,radius,paint)
        canvas.drawCircle(landMark.contourRight5.x,landMark.contourRight5.y,radius,paint)
        canvas.drawCircle(landMark.contourRight6.x,landMark.contourRight6.y,radius,paint)
        canvas.drawCircle(landMark.contourRight7.x,landMark.contourRight7.y,radius,paint)
        canvas.drawCircle(landMark.contourRight8.x,landMark.contourRight8.y,radius,paint)
        canvas.drawCircle(landMark.contourRight9.x,landMark.contourRight9.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeBottom.x,landMark.leftEyeBottom.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeCenter.x,landMark.leftEyeCenter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeLeftCorner.x,landMark.leftEyeLeftCorner.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeLowerLeftQuarter.x,landMark.leftEyeLowerLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeLowerRightQuarter.x,landMark.leftEyeLowerRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyePupil.x,landMark.leftEyePupil.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeRightCorner.x,landMark.leftEyeRightCorner.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeTop.x,landMark.leftEyeTop.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeUpperLeftQuarter.x,landMark.leftEyeUpperLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyeUpperRightQuarter.x,landMark.leftEyeUpperRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowLeftCorner.x,landMark.leftEyebrowLeftCorner.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowLowerLeftQuarter.x,landMark.leftEyebrowLowerLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowLowerMiddle.x,landMark.leftEyebrowLowerMiddle.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowLowerRightQuarter.x,landMark.leftEyebrowLowerRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowRightCorner.x,landMark.leftEyebrowRightCorner.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowUpperLeftQuarter.x,landMark.leftEyebrowUpperLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowUpperMiddle.x,landMark.leftEyebrowUpperMiddle.y,radius,paint)
        canvas.drawCircle(landMark.leftEyebrowUpperRightQuarter.x,landMark.leftEyebrowUpperRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.mouthLeftCorner.x,landMark.mouthLeftCorner.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipBottom.x,landMark.mouthLowerLipBottom.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipLeftContour1.x,landMark.mouthLowerLipLeftContour1.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipLeftContour2.x,landMark.mouthLowerLipLeftContour2.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipLeftContour3.x,landMark.mouthLowerLipLeftContour3.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipRightContour1.x,landMark.mouthLowerLipRightContour1.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipRightContour2.x,landMark.mouthLowerLipRightContour2.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipRightContour3.x,landMark.mouthLowerLipRightContour3.y,radius,paint)
        canvas.drawCircle(landMark.mouthLowerLipTop.x,landMark.mouthLowerLipTop.y,radius,paint)
        canvas.drawCircle(landMark.mouthRightCorner.x,landMark.mouthRightCorner.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipBottom.x,landMark.mouthUpperLipBottom.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipLeftContour1.x,landMark.mouthUpperLipLeftContour1.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipLeftContour2.x,landMark.mouthUpperLipLeftContour2.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipLeftContour3.x,landMark.mouthUpperLipLeftContour3.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipRightContour1.x,landMark.mouthUpperLipRightContour1.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipRightContour2.x,landMark.mouthUpperLipRightContour2.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipRightContour3.x,landMark.mouthUpperLipRightContour3.y,radius,paint)
        canvas.drawCircle(landMark.mouthUpperLipTop.x,landMark.mouthUpperLipTop.y,radius,paint)
        canvas.drawCircle(landMark.noseContourLeft1.x,landMark.noseContourLeft1.y,radius,paint)
        canvas.drawCircle(landMark.noseContourLeft2.x,landMark.noseContourLeft2.y,radius,paint)
        canvas.drawCircle(landMark.noseContourLeft3.x,landMark.noseContourLeft3.y,radius,paint)
        canvas.drawCircle(landMark.noseContourLowerMiddle.x,landMark.noseContourLowerMiddle.y,radius,paint)
        canvas.drawCircle(landMark.noseContourRight1.x,landMark.noseContourRight1.y,radius,paint)
        canvas.drawCircle(landMark.noseContourRight2.x,landMark.noseContourRight2.y,radius,paint)
        canvas.drawCircle(landMark.noseContourRight3.x,landMark.noseContourRight3.y,radius,paint)
        canvas.drawCircle(landMark.noseLeft.x,landMark.noseLeft.y,radius,paint)
        canvas.drawCircle(landMark.noseRight.x,landMark.noseRight.y,radius,paint)
        canvas.drawCircle(landMark.noseTip.x,landMark.noseTip.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeBottom.x,landMark.rightEyeBottom.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeCenter.x,landMark.rightEyeCenter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeLeftCorner.x,landMark.rightEyeLeftCorner.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeLowerLeftQuarter.x,landMark.rightEyeLowerLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeLowerRightQuarter.x,landMark.rightEyeLowerRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyePupil.x,landMark.rightEyePupil.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeRightCorner.x,landMark.rightEyeRightCorner.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeTop.x,landMark.rightEyeTop.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeUpperLeftQuarter.x,landMark.rightEyeUpperLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyeUpperRightQuarter.x,landMark.rightEyeUpperRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowLeftCorner.x,landMark.rightEyebrowLeftCorner.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowLowerLeftQuarter.x,landMark.rightEyebrowLowerLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowLowerMiddle.x,landMark.rightEyebrowLowerMiddle.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowLowerRightQuarter.x,landMark.rightEyebrowLowerRightQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowRightCorner.x,landMark.rightEyebrowRightCorner.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowUpperLeftQuarter.x,landMark.rightEyebrowUpperLeftQuarter.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowUpperMiddle.x,landMark.rightEyebrowUpperMiddle.y,radius,paint)
        canvas.drawCircle(landMark.rightEyebrowUpperRightQuarter.x,landMark.rightEyebrowUpperRightQuarter.y,radius,paint)
    }

    /**
     * Each eye box spans its two corners horizontally and extends the eye's top-to-bottom height
     * both above and below the center, so it is twice the opening tall. A center y of 300 with a
     * height of 12 gives a box from 288 to 312.
     */
    fun drawEyeBoxes(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        val leftHeight = Math.abs(landMark.leftEyeTop.y - landMark.leftEyeBottom.y)
        canvas.drawRect(
            RectF(
                landMark.leftEyeLeftCorner.x,
                landMark.leftEyeCenter.y - leftHeight,
                landMark.leftEyeRightCorner.x,
                landMark.leftEyeCenter.y + leftHeight,
            ),
            paint
        )
        val rightHeight = Math.abs(landMark.rightEyeTop.y - landMark.rightEyeBottom.y)
        canvas.drawRect(
            RectF(
                landMark.rightEyeLeftCorner.x,
                landMark.rightEyeCenter.y - rightHeight,
                landMark.rightEyeRightCorner.x,
                landMark.rightEyeCenter.y + rightHeight,
            ),
            paint
        )

    }

    /**
     * Each brow is traced as a loop: along the lower edge from the left corner to the right, back
     * along the upper edge, then a final lineTo the starting corner, which closes the outline
     * without calling close().
     */
    fun drawEyebrowPaths(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        val pathLeftEye = Path()
        pathLeftEye.moveTo(landMark.leftEyebrowLeftCorner.x, landMark.leftEyebrowLeftCorner.y)
        pathLeftEye.lineTo(landMark.leftEyebrowLowerLeftQuarter.x, landMark.leftEyebrowLowerLeftQuarter.y)
        pathLeftEye.lineTo(landMark.leftEyebrowLowerMiddle.x, landMark.leftEyebrowLowerMiddle.y)
        pathLeftEye.lineTo(landMark.leftEyebrowLowerRightQuarter.x, landMark.leftEyebrowLowerRightQuarter.y)
        pathLeftEye.lineTo(landMark.leftEyebrowRightCorner.x, landMark.leftEyebrowRightCorner.y)
        pathLeftEye.lineTo(landMark.leftEyebrowUpperRightQuarter.x, landMark.leftEyebrowUpperRightQuarter.y)
        pathLeftEye.lineTo(landMark.leftEyebrowUpperMiddle.x, landMark.leftEyebrowUpperMiddle.y)
        pathLeftEye.lineTo(landMark.leftEyebrowUpperLeftQuarter.x, landMark.leftEyebrowUpperLeftQuarter.y)
        pathLeftEye.lineTo(landMark.leftEyebrowLeftCorner.x, landMark.leftEyebrowLeftCorner.y)
        canvas.drawPath(pathLeftEye, paint)
        val pathRightEye = Path()
        pathRightEye.moveTo(landMark.rightEyebrowLeftCorner.x, landMark.rightEyebrowLeftCorner.y)
        pathRightEye.lineTo(landMark.rightEyebrowLowerLeftQuarter.x, landMark.rightEyebrowLowerLeftQuarter.y)
        pathRightEye.lineTo(landMark.rightEyebrowLowerMiddle.x, landMark.rightEyebrowLowerMiddle.y)
        pathRightEye.lineTo(landMark.rightEyebrowLowerRightQuarter.x, landMark.rightEyebrowLowerRightQuarter.y)
        pathRightEye.lineTo(landMark.rightEyebrowRightCorner.x, landMark.rightEyebrowRightCorner.y)
        pathRightEye.lineTo(landMark.rightEyebrowUpperRightQuarter.x, landMark.rightEyebrowUpperRightQuarter.y)
        pathRightEye.lineTo(landMark.rightEyebrowUpperMiddle.x, landMark.rightEyebrowUpperMiddle.y)
        pathRightEye.lineTo(landMark.rightEyebrowUpperLeftQuarter.x, landMark.rightEyebrowUpperLeftQuarter.y)
        pathRightEye.lineTo(landMark.rightEyebrowLeftCorner.x, landMark.rightEyebrowLeftCorner.y)
        canvas.drawPath(pathRightEye, paint)
    }

    /**
     * Open polyline of 19 points from contourLeft1 down through the chin and back up to
     * contourRight1; the top is left open between the two end points.
     */
    fun drawFaceContour(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        // Twice as thick as the current width, as in drawJawline.
        val width = paint.strokeWidth
        paint.setStrokeWidth(width*2)
        val path = Path()
        path.moveTo(landMark.contourLeft1.x, landMark.contourLeft1.y)
        path.lineTo(landMark.contourLeft2.x, landMark.contourLeft2.y)
        path.lineTo(landMark.contourLeft3.x, landMark.contourLeft3.y)
        path.lineTo(landMark.contourLeft4.x, landMark.contourLeft4.y)
        path.lineTo(landMark.contourLeft5.x, landMark.contourLeft5.y)
        path.lineTo(landMark.contourLeft6.x, landMark.contourLeft6.y)
        path.lineTo(landMark.contourLeft7.x, landMark.contourLeft7.y)
        path.lineTo(landMark.contourLeft8.x, landMark.contourLeft8.y)
        path.lineTo(landMark.contourLeft9.x, landMark.contourLeft9.y)
        path.lineTo(landMark.contourChin.x, landMark.contourChin.y)
        path.lineTo(landMark.contourRight9.x, landMark.contourRight9.y)
        path.lineTo(landMark.contourRight8.x, landMark.contourRight8.y)
        path.lineTo(landMark.contourRight7.x, landMark.contourRight7.y)
        path.lineTo(landMark.contourRight6.x, landMark.contourRight6.y)
        path.lineTo(landMark.contourRight5.x, landMark.contourRight5.y)
        path.lineTo(landMark.contourRight4.x, landMark.contourRight4.y)
        path.lineTo(landMark.contourRight3.x, landMark.contourRight3.y)
        path.lineTo(landMark.contourRight2.x, landMark.contourRight2.y)
        path.lineTo(landMark.contourRight1.x, landMark.contourRight1.y)
        canvas.drawPath(path,paint)
        paint.strokeWidth = width
    }

    /**
     * Height is the full lip span, from the upper lip top to the lower lip bottom. The center is
     * the midpoint of the inner lip points, and the box reaches one full height above and below
     * it, so it is twice the mouth height, with the corners as its sides.
     */
    fun drawMouthBox(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        val height = Math.abs(landMark.mouthLowerLipBottom.y - landMark.mouthUpperLipTop.y)
        val center = PointF(
            Math.abs((landMark.mouthLowerLipTop.x + landMark.mouthUpperLipBottom.x) / 2),
            Math.abs((landMark.mouthLowerLipTop.y + landMark.mouthUpperLipBottom.y) / 2)
        )
        canvas.drawRect(
            RectF(
                landMark.mouthLeftCorner.x,
                center.y - height,
                landMark.mouthRightCorner.x,
                center.y + height,
            ),
            paint
        )

    }

    fun drawNoseBox(canvas: Canvas, landMark: LandMark) {
        paint.style = Paint.Style.STROKE
        val center = PointF(
            Math.abs(landMark.noseContourLeft1.x + landMark.noseContourRight1.x) / 2,
            Math.abs(landMark.noseContourLeft1.y + landMark.noseContourRight1.y) / 2
        )
        val noseWidth = Math.abs(landMark.noseLeft.x - landMark.noseRight.x)
        canvas.drawRect(
            RectF(
                center.x - noseWidth / 2,
                center.y,
                landMark.noseContourLowerMiddle.x + noseWidth / 2,
                landMark.noseContourLowerMiddle.y,
            ),
            paint
        )
    }

    /**
     * Component-wise mean of two points; ratio methods use it to anchor a length at the middle of
     * a pair.
     */
    fun midpoint(p1: PointF, p2: PointF): PointF = PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)

    // Angle at B between the rays towards A and C, in degrees.
    fun angleAt(A:PointF,B:PointF,C:PointF):Float{
        // BA and BC are the vectors from the vertex to the other two points.
        val BA = PointF(A.x-B.x,A.y-B.y)
        val BC = PointF(C.x-B.x,C.y-B.y)
        val dot = BA.x*BC.x + BA.y*BC.y
        val lengthBA = sqrt(BA.x*BA.x + BA.y*BA.y)
        val lengthBC = sqrt(BC.x*BC.x + BC.y*BC.y)
        // Normalised dot product. If A or C coincides with B, a length is 0 and the division gives
        // NaN, which acos passes through.
        val cosD = dot / (lengthBA*lengthBC)
        val theta = acos(cosD)
        // The result lies from 0 to 180. For A=(0,0), B=(1,0), C=(2,0) the vectors are (-1,0) and
        // (1,0), the cosine is -1 and the angle is 180°, so collinear points give 180 and sharper
        // bends give less, which is why the thresholds in the classifiers test below 175 or 169.
        return (theta * 180 / PI).toFloat()
    }

    /**
     * Draws all overlays at a stroke width and point radius of faceWidth / 250, so a 500 px face
     * gives 2 px. Points are drawn before any method sets STROKE. The full contour covers the
     * jawline, so drawJawline is not called. The stroke width stays at the radius afterwards.
     */
    fun drawAllLandmarks(): Bitmap {
        val source = Bitmap.createBitmap(bitmap)
        return try {
            val mutableBitmap = source.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mutableBitmap)
            faceWidth = landMark.contourRight1.x - landMark.contourLeft1.x
            faceHeight = landMark.contourChin.y - landMark.leftEyebrowRightCorner.y
            // If contourRight1 lies left of contourLeft1, faceWidth and therefore the radius are
            // negative.
            val radius = faceWidth / 250
            paint.strokeWidth = radius
            drawLandmarkPoints(canvas, landMark, radius)
            drawEyeBoxes(canvas, landMark)
            drawMouthBox(canvas, landMark)
            drawNoseBox(canvas, landMark)
            drawEyebrowPaths(canvas, landMark)
            drawFaceContour(canvas, landMark)
            mutableBitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            bitmap
        }
    }

    /**
     * The contourLeft5 to contourRight5 span divided by cos(yaw); classifyFace compares it with
     * the cheek width.
     */
    fun yawCorrectedJawWidth(): Float {
        val rad = headPose.yawAngle * PI / 180
        return (distance(landMark.contourLeft5, landMark.contourRight5) / cos(rad)).toFloat()
    }

    /**
     * Buckets getAcreageFace over getAcreageChin into half-unit bands up to 10. A ratio of 9.2
     * gives 2, and anything above 10 gives 4.
     */
    fun classifyChin(): Int {
        val ratio = landMark.getAcreageFace() / landMark.getAcreageChin()
        return when {
            ratio <= 8.5 -> 0
            ratio > 8.5 && ratio <= 9.0 -> 1
            ratio > 9.0 && ratio <= 9.5 -> 2
            ratio > 9.5 && ratio <= 10.0 -> 3
            else -> 4
        }
    }

    /**
     * Euclidean distance in the bitmap's pixel units, never negative; points 3 and 4 px apart on
     * each axis are 5 px apart.
     */
    fun distance(p1: PointF, p2: PointF): Float {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Maps three flags to codes 0–7 as if bits were set for the missing traits: not open adds 4,
     * not wide-set adds 2, not angled adds 1. Open, not wide-set and angled gives 0+2+0 = 2.
     * Angled means the corner angle is below 175°, short of a straight line.
     */
    fun classifyEyes(): Int {
        val openEyes = eyeOpennessRatio() > 0.37
        val angledEyes = eyeCornerAngle() < 175f
        val wideSetEyes = eyeSpacingRatio() > 0.28
        if (openEyes && wideSetEyes && angledEyes) return 0
        if (openEyes && wideSetEyes) return 1
        if (openEyes && angledEyes) return 2
        if (openEyes) return 3
        if (wideSetEyes && angledEyes) return 4
        if (wideSetEyes) return 5
        if (angledEyes) return 6
        return 7
    }

    /**
     * Brow corner span over eye corner span for each side, averaged; an 80 px brow over a 50 px
     * eye gives 1.6, which is exactly at classifyEyebrows' threshold and so does not count as
     * long.
     */
    fun eyebrowLengthRatio(): Float {
        return (distance(landMark.rightEyebrowLeftCorner, landMark.rightEyebrowRightCorner) /
                distance(landMark.rightEyeLeftCorner, landMark.rightEyeRightCorner) +
                distance(landMark.leftEyebrowRightCorner, landMark.leftEyebrowLeftCorner) /
                distance(landMark.leftEyeRightCorner, landMark.leftEyeLeftCorner)) / 2
    }

    /**
     * For each brow, the angle at its lower middle point between its two lower quarters, averaged;
     * a flat brow gives 180.
     */
    fun eyebrowArchAngle(): Float {
        return (angleAt(
            landMark.rightEyebrowLowerLeftQuarter,
            landMark.rightEyebrowLowerMiddle,
            landMark.rightEyebrowLowerRightQuarter
        ) + angleAt(
            landMark.leftEyebrowLowerRightQuarter,
            landMark.leftEyebrowLowerMiddle,
            landMark.leftEyebrowLowerLeftQuarter
        )) / 2
    }

    /**
     * On the right side, the angle is taken at rightEyeLeftCorner between rightEyeRightCorner and
     * leftEyeLeftCorner; the left side mirrors this. When all four corners are in line, the result
     * is 180.
     */
    fun eyeCornerAngle(): Float {
        return (angleAt(
            landMark.rightEyeRightCorner,
            landMark.rightEyeLeftCorner,
            landMark.leftEyeLeftCorner
        ) + angleAt(
            landMark.leftEyeLeftCorner,
            landMark.leftEyeRightCorner,
            landMark.rightEyeRightCorner
        )) / 2
    }

    /**
     * Uses the same bit layout as classifyEyes: not arched adds 4, not long adds 2, not thick adds
     * 1. Arched and thick but short brows give 0+2+0 = 2.
     */
    fun classifyEyebrows(): Int {
        val archedBrows = eyebrowArchAngle() < 169f
        val longBrows = eyebrowLengthRatio() > 1.6
        val thickBrows = eyebrowRatio() > 0.24
        if (archedBrows && longBrows && thickBrows) return 0
        if (archedBrows && longBrows) return 1
        if (archedBrows && thickBrows) return 2
        if (archedBrows) return 3
        if (longBrows && thickBrows) return 4
        if (longBrows) return 5
        if (thickBrows) return 6
        return 7
    }

    /**
     * Only the inner-corner gap is divided by cos(yaw); the contourLeft1 to contourRight1
     * denominator is left as measured. A 60 px gap at yaw 0 over a 200 px face gives 0.3.
     */
    fun eyeSpacingRatio(): Float {
        val rad = headPose.yawAngle * PI / 180
        val eyeGap = distance(landMark.leftEyeRightCorner, landMark.rightEyeLeftCorner) / cos(rad)
        return (eyeGap / distance(landMark.contourLeft1, landMark.contourRight1)).toFloat()
    }

    /**
     * Tests run in order. A cheek-to-jaw ratio below 1.086 gives 0. Otherwise, a height-to-cheek
     * ratio above 1.29 gives 5 or 2, depending on whether getAcreageFace fills more than 0.81 of
     * the box (height / 1.5 × face width). Otherwise a fill above 0.81 gives 0, and the rest
     * splits on height over cheek above 1.25 into 3 or 4, or else 1.
     */
    fun classifyFace(): Int {
        if (yawAdjustedCheekWidth() / yawCorrectedJawWidth() < 1.086) {
            return 0
        }
        if (pitchCorrectedFaceHeight() / yawAdjustedCheekWidth() > 1.29) {
            // Example: cheek 230 and jaw 200 pass the first test (1.15). A height of 310 gives
            // 310/230 ≈ 1.35. The box is 206.7 × 240 ≈ 49600, so an acreage of 30000 fills about
            // 0.60 and the result is 2.
            return if (landMark.getAcreageFace() / (pitchCorrectedFaceHeight() / 1.5 * yawCorrectedFaceWidth()) > 0.81) 5 else 2
        }
        if (landMark.getAcreageFace() / (pitchCorrectedFaceHeight() / 1.5 * yawCorrectedFaceWidth()) > 0.81) {
            return 0
        }
        return if (pitchCorrectedFaceHeight() / yawAdjustedCheekWidth() > 1.25) {
            if (yawAdjustedCheekWidth() / yawCorrectedFaceWidth() < 0.93) 3 else 4
        } else 1
    }

    /**
     * The stroke width is faceWidth / 100, thicker than drawAllLandmarks' divisor of 250; a 400 px
     * face gives 4 px, and 8 px for the doubled contour or jawline. A type not listed in the when
     * keeps shape at 0 and returns the copied bitmap with no overlay.
     */
    fun analyze(type: FaceReadingType): FaceReadingResult {
        var shape: Int = 0
        return try {
            // Copying first means an OutOfMemoryError here skips the logging and the classifier,
            // and shape stays 0.
            val mutableBitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888,true)
            val canvas = Canvas(mutableBitmap)
            faceWidth = landMark.contourRight1.x - landMark.contourLeft1.x
            faceHeight = landMark.contourChin.y - landMark.leftEyebrowRightCorner.y
            // This overwrites whatever width an earlier call left on the shared paint.
            paint.strokeWidth = faceWidth/100
            // These debug lines run for every type, before the branch, and their values are not
            // used afterwards.
            Timber.tag(tag).d("getHeightLeftEye: "+landMark.getHeightLeftEye())
            Timber.tag(tag).d("getWidthLeftEye: "+landMark.getWidthLeftEye())
            Timber.tag(tag).d("getHeightRightEye: "+landMark.getHeightRightEye())
            Timber.tag(tag).d("getWidthRightEye: "+landMark.getWidthRightEye())
            Timber.tag(tag).d("getHeightMouth: "+landMark.getHeightMouth())
            Timber.tag(tag).d("getWidthMouth: "+landMark.getWidthMouth())
            Timber.tag(tag).d("getHeightNose: "+landMark.getHeightNose())
            Timber.tag(tag).d("getWidthNose: "+landMark.getWidthNose())
            Timber.tag(tag).d("-------------getAcreageFace: "+landMark.getAcreageFace())
            Timber.tag(tag).d("-------------getAcreageLeftEye: "+landMark.getAcreageLeftEye())
            Timber.tag(tag).d("-------------getAcreageRightEye: "+landMark.getAcreageRightEye())
            Timber.tag(tag).d("-------------getAcreageNose: "+landMark.getAcreageNose())
            Timber.tag(tag).d("-------------getAcreageMouth: "+landMark.getAcreageMouth())
            Timber.tag(tag).d("-------------getAcreageForeHead: "+landMark.getAcreageForeHead())
            Timber.tag(tag).d("-------------getAcreageChin: "+landMark.getAcreageChin())
            Timber.tag(tag).d("-------------getAcreageEyeBrows: "+landMark.getAcreageEyeBrows())
            Timber.tag(tag).d("getAcreageLeftEye/Face= "+(landMark.getAcreageFace()/landMark.getAcreageLeftEye()))
            Timber.tag(tag).d("getAcreageRightEye/Face= "+(landMark.getAcreageFace()/landMark.getAcreageRightEye()))
            Timber.tag(tag).d("getAcreageNose/Face= "+(landMark.getAcreageFace()/landMark.getAcreageNose()))
            Timber.tag(tag).d("getAcreageMouth/Face= "+(landMark.getAcreageFace()/landMark.getAcreageMouth()))
            Timber.tag(tag).d("getAcreageForeHead/Face= "+(landMark.getAcreageFace()/landMark.getAcreageForeHead()))
            Timber.tag(tag).d("getAcreageChin/Face= "+(landMark.getAcreageFace()/landMark.getAcreageChin()))
            Timber.tag(tag).d("getAcreageEyeBrows/Face= "+(landMark.getAcreageFace()/landMark.getAcreageEyeBrows()))

            when (type) {
                FaceReadingType.FACE -> {
                    // The classifier reads only landmarks and pose, not the paint, so whether it
                    // runs before or after drawing does not change the code it returns.
                    shape = classifyFace()
                    drawFaceContour(canvas, landMark)
                }
                FaceReadingType.LIPS -> {
                    drawMouthBox(canvas, landMark)
                    shape = classifyLips()

                }
                FaceReadingType.EYES -> {
                    drawEyeBoxes(canvas, landMark)
                    shape = classifyEyes()

                }
                FaceReadingType.EYEBROWS -> {
                    drawEyebrowPaths(canvas, landMark)
                    shape = classifyEyebrows()
                }
                FaceReadingType.NOSE -> {
                    drawNoseBox(canvas, landMark)
                    shape = classifyNose()
                }
                FaceReadingType.CHIN -> {
                    drawJawline(canvas, landMark)
                    shape = classifyChin()
                }
                else -> {}
            }
            // Pairs the copy, with at most one feature drawn, with the classifier's code.
            FaceReadingResult(mutableBitmap, shape)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // If memory runs out after the classifier has run, its code is still returned, but
            // alongside the original, undrawn bitmap.
            FaceReadingResult(bitmap, shape)
        }
    }

    /**
     * For each side, the angle at mouthUpperLipTop between contour points 1 and 2, averaged.
     * classifyLips tests whether this is above 23°.
     */
    fun upperLipAngle(): Float {
        return (angleAt(
            landMark.mouthUpperLipLeftContour1,
            landMark.mouthUpperLipTop,
            landMark.mouthUpperLipLeftContour2
        ) + angleAt(
            landMark.mouthUpperLipRightContour1,
            landMark.mouthUpperLipTop,
            landMark.mouthUpperLipRightContour2
        )) / 2
    }

    /**
     * Top-to-bottom over corner-to-corner for each eye, averaged; 15 px over 40 px gives 0.375,
     * just above classifyEyes' 0.37.
     */
    fun eyeOpennessRatio(): Float {
        return (distance(landMark.rightEyeTop, landMark.rightEyeBottom) /
                distance(landMark.rightEyeLeftCorner, landMark.rightEyeRightCorner) +
                distance(landMark.leftEyeTop, landMark.leftEyeBottom) /
                distance(landMark.leftEyeRightCorner, landMark.leftEyeLeftCorner)) / 2
    }

    /**
     * Sums the four contour-1-to-3 lip distances, halves the sum and divides by cos(pitch), then
     * divides by the mouth width over cos(yaw). Distances of 8, 8, 10 and 10 give 18 at pitch 0,
     * and with a 50 px mouth at yaw 0 the result is 0.36.
     */
    fun lipThicknessRatio(): Float {
        val yawRad = headPose.yawAngle * PI / 180
        val pitchRad = headPose.pitchAngle * PI / 180
        val lipHeight = (distance(landMark.mouthUpperLipLeftContour1, landMark.mouthUpperLipLeftContour3) +
                distance(landMark.mouthUpperLipRightContour1, landMark.mouthUpperLipRightContour3) +
                distance(landMark.mouthLowerLipLeftContour1, landMark.mouthLowerLipLeftContour3) +
                distance(landMark.mouthLowerLipRightContour1, landMark.mouthLowerLipRightContour3)) / 2 / cos(pitchRad)
        return (lipHeight / (distance(landMark.mouthLeftCorner, landMark.mouthRightCorner) / cos(yawRad))).toFloat()
    }

    /**
     * Above 0.5 gives 1, and 0.36 or less gives 2. In between, an upper-lip angle over 23° gives
     * 4, and otherwise above 0.4 gives 0. The band from 0.36 to 0.4 splits on mouth width: a ratio
     * of 0.41 or more gives 6, and a narrower mouth gives 3, 7 or 5 by area ratio. Thickness 0.38,
     * angle 20, width 0.39 and area 0.7 give 7.
     */
    fun classifyLips(): Int {
        if (lipThicknessRatio() > 0.5) {
            return 1
        }
        if (lipThicknessRatio() > 0.36) {
            if (upperLipAngle() > 23f) {
                return 4
            }
            if (lipThicknessRatio() > 0.4) {
                return 0
            }
            if (mouthWidthRatio() < 0.41) {
                if (mouthAreaRatio() > 0.8) {
                    return 3
                }
                if (mouthAreaRatio() > 0.6394) {
                    return 7
                }
                return 5
            }
            return 6
        }
        return 2
    }

    /**
     * Corner-to-corner mouth span over the contourLeft1 to contourRight1 span, with no pose
     * correction; 80 px over 200 px gives 0.4.
     */
    fun mouthWidthRatio(): Float {
        return distance(landMark.mouthLeftCorner, landMark.mouthRightCorner) /
                distance(landMark.contourLeft1, landMark.contourRight1)
    }
}
