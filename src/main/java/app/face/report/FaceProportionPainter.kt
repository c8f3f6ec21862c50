/*
 * Computes a facial proportion score from one set of landmarks and draws proportion guides on a
 * copy of the face photo. The constructor computes score once through computeScore, from vertical
 * ratios, five horizontal width shares, a mouth-to-nose ratio and the eye and lip asymmetry.
 * createAnnotatedBitmap loads the image at bitmapUri with Glide and copies it into a mutable
 * bitmap. It then sets faceWidth and faceHeight and draws the landmark dots, the red and blue
 * guides, the percentage labels and, unless saving to the gallery, the score. The drawing steps
 * share one Paint whose color, dash effect and text size carry over between calls, so their order
 * decides how each item looks. angleBetweenLines, xOnLineAtY, yOnLineAtX and intersectLines
 * compute angles and crossing points from pairs of points by way of their slopes.
 */
package app.face.report

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.models.LandMark
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale
import kotlin.math.abs

/**
 * Holds one landmark set and the image Uri. score is fixed at construction, while faceWidth and
 * faceHeight stay 0 until createAnnotatedBitmap assigns them.
 */
class FaceProportionPainter(
    private val landMark: LandMark,
    private val bitmapUri: Uri
) {

    /**
     * Set only in createAnnotatedBitmap, to contourRight1.x - contourLeft1.x. drawProportionGuides
     * reads it to place the outer measuring line a quarter face width right of contourRight1 and
     * to size the score text.
     */
    private var faceWidth = 0f;
    /**
     * Set only in createAnnotatedBitmap, to contourChin.y - leftEyebrowRightCorner.y.
     * drawProportionGuides derives eyeLineOffset and the label gap ty from it.
     */
    private var faceHeight = 0f;
    /**
     * Assigned once in init from the constructor's landmarks and not recomputed later. Outside a
     * NaN result, computeScore keeps it between 5 and 9.9.
     */
    var score = 0f
        private set

    /**
     * Runs at construction, so score is ready before any bitmap is loaded or drawn. It reads only
     * landMark.
     */
    init {
        // noseToLipRatio, eyeToNoseRatio and browToEyeRatio are vertical spans divided by the
        // lower-lip-to-chin distance. Since y grows downward, each is positive on an upright face.
        // If mouthLowerLipTop.y equals contourChin.y, the float division gives Infinity or NaN
        // instead of throwing.
        var noseToLipRatio = (-landMark.noseRight.y + landMark.mouthLowerLipTop.y)
                .div(landMark.contourChin.y - landMark.mouthLowerLipTop.y)
        var eyeToNoseRatio = (-landMark.rightEyeCenter.y + landMark.noseRight.y)
                .div(landMark.contourChin.y - landMark.mouthLowerLipTop.y)
        var browToEyeRatio = (-landMark.rightEyebrowUpperMiddle.y + landMark.rightEyeCenter.y)
                .div(landMark.contourChin.y - landMark.mouthLowerLipTop.y)

        // The eye openings and the lip gap go to computeScore unscaled, in pixels. Only their
        // ratios to the summed eye openings matter there.
        var leftEyeOpening = landMark.leftEyeBottom.y - landMark.leftEyeTop.y
        var rightEyeOpening = landMark.rightEyeBottom.y - landMark.rightEyeTop.y

        var lipGap = landMark.mouthLowerLipTop.y - landMark.mouthUpperLipBottom.y

        // The widths are differences of landmark x values in the order contourLeft1,
        // leftEyeLeftCorner, noseLeft, noseRight, rightEyeRightCorner, contourRight1. They are
        // positive only when the points lie in that order from left to right, and a negative width
        // simply lands far from its target in computeScore.
        var width1 = landMark.leftEyeLeftCorner.x - landMark.contourLeft1.x
        var width2 = landMark.noseLeft.x - landMark.leftEyeLeftCorner.x
        // The nose width here is 2 px narrower. The same reduced value divides the mouth width in
        // mouthWidth/width3, while the percentages drawn later use the full nose width.
        var width3 = landMark.noseRight.x - landMark.noseLeft.x - 2
        var width4 = landMark.rightEyeRightCorner.x - landMark.noseRight.x
        var width5 = landMark.contourRight1.x - landMark.rightEyeRightCorner.x
        // If width3 is 0, which happens when the nose sides are 2 px apart, mouthWidth/width3 is
        // infinite or NaN. computeScore clamps an infinite term to 0, while NaN carries through to
        // the score.
        var mouthWidth = landMark.mouthRightCorner.x - landMark.mouthLeftCorner.x
        // The five widths telescope to contourRight1.x - contourLeft1.x - 2. Each share times 5 is
        // therefore 1.0 when the face splits into equal fifths. For example, totalWidth = 250 and
        // width1 = 50 give 50/250*5 = 1.0.
        var totalWidth = width1 + width2 + width3 + width4 + width5

        // computeScore takes its arguments by position. The three vertical ratios fill the first
        // three slots, the five width shares the next five, mouthWidth/width3 the ninth, and then
        // leftEyeOpening, rightEyeOpening, lipGap. Reordering them changes which target each value
        // is compared with: 0.7, 1.4, 1, 1, 1, 1.2, 1, 1, 1.5.
        score = computeScore(
            noseToLipRatio,
            eyeToNoseRatio,
            browToEyeRatio,
            width1.div(totalWidth).times(5f),
            width2.div(totalWidth).times(5f),
            width3.div(totalWidth).times(5f),
            width4.div(totalWidth).times(5f),
            width5.div(totalWidth).times(5f),
            mouthWidth.div(width3),
            leftEyeOpening,
            rightEyeOpening,
            lipGap
        )
    }

    /**
     * Fills and outlines a red triangle through the three points with a new Paint, so the dash
     * effect and color on the shared guide paint do not reach it. drawProportionGuides uses it as
     * an arrowhead: p1 is the tip on a guide, and p2 and p3 sit pitch px behind it on either side.
     */
    fun drawRedTriangle(p1: PointF, p2: PointF, p3: PointF, canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.strokeWidth = 2f
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true

        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.moveTo(p1.x, p1.y)
        path.lineTo(p2.x, p2.y)
        path.lineTo(p3.x, p3.y)
        path.lineTo(p1.x, p1.y)
        path.close()

        canvas.drawPath(path, paint)
    }

    /**
     * Draws the same closed, filled triangle as drawRedTriangle, only in blue. It also uses its
     * own Paint, so the guide paint's state does not affect it.
     */
    fun drawBlueTriangle(p1: PointF, p2: PointF, p3: PointF, canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 2f
        paint.color = Color.BLUE
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true

        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.moveTo(p1.x, p1.y)
        path.lineTo(p2.x, p2.y)
        path.lineTo(p3.x, p3.y)
        path.lineTo(p1.x, p1.y)
        path.close()

        canvas.drawPath(path, paint)
    }


    /**
     * Draws a dot of radius ratio at each named landmark with pp as given. The points come from
     * the landmarks argument, not from the constructor's landMark. With the ratio from
     * createAnnotatedBitmap, a 500 px wide face gives 2 px dots.
     */
    fun drawLandmarkPoints(
        canvas: Canvas, landmarks: LandMark, ratio: Float,
        pp: Paint
    ) {
        // Draw marks to the canvas
        var p = landmarks.contourChin
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft4
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft5
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft6
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft7
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft8
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourLeft9
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight4
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight5
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight6
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight7
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight8
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.contourRight9
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeBottom
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeCenter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeLeftCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeLowerLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeLowerRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyePupil
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeRightCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeTop
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeUpperLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyeUpperRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowLeftCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowLowerLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowLowerMiddle
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowLowerRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowRightCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowUpperLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowUpperMiddle
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.leftEyebrowUpperRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLeftCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipBottom
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipLeftContour1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipLeftContour2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipLeftContour3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipRightContour1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipRightContour2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipRightContour3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthLowerLipTop
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthRightCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipBottom
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipLeftContour1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipLeftContour2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipLeftContour3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipRightContour1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipRightContour2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipRightContour3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.mouthUpperLipTop
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourLeft1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourLeft2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourLeft3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourLowerMiddle
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourRight1
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourRight2
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseContourRight3
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseLeft
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseRight
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.noseTip
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeBottom
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeCenter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeLeftCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeLowerLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeLowerRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyePupil
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeRightCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeTop
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeUpperLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyeUpperRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowLeftCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowLowerLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowLowerMiddle
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowLowerRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowRightCorner
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowUpperLeftQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowUpperMiddle
        canvas.drawCircle(p.x, p.y, ratio, pp)
        p = landmarks.rightEyebrowUpperRightQuarter
        canvas.drawCircle(p.x, p.y, ratio, pp)
    }

    /**
     * Draws, in order: five red horizontal guides, two vertical measuring lines on the right with
     * arrowheads and percentage labels, red slanted guides near the nose, blue vertical fifths
     * guides with labels, the mouth and nose width lines, and the score. pp is changed in place,
     * and its color, dash effect and text size stay set after return. faceWidth and faceHeight
     * must already be assigned.
     */
    fun drawProportionGuides(
        canvas: Canvas,
        facemark: LandMark,
        w: Int, h: Int, pp: Paint,
        isSaveToGalleryClicked: Boolean
    ) {
        var p1: PointF
        var p2: PointF
        var p3: PointF
        var pitch: Float
        // Horizontal guides start at contourLeft1.x. The chin, nose and brow guides run
        // faceWidth/4 past contourRight1.x to reach the outer measuring line, the lip guide stops
        // at contourRight4.x and the eye guide stops at contourRight1.x.
        p1 = PointF(facemark.contourLeft1.x, facemark.contourChin.y)
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4, facemark.contourChin.y)

        // The first drawDashedGuide leaves a dash effect on pp, and nothing in this method clears
        // it, so every later drawLine with pp here is dashed as well.
        pp.color = Color.RED
        drawDashedGuide(p1, p2, canvas, pp, h, w)
        p1 = PointF(facemark.contourLeft1.x, facemark.mouthLowerLipTop.y)
        p2 = PointF(facemark.contourRight4.x, facemark.mouthLowerLipTop.y)
        drawDashedGuide(p1, p2, canvas, pp, h, w)
        // Each guide height is the mean of a left and right landmark pair. For noseLeft.y = 220
        // and noseRight.y = 224, midNoseY is 222.
        val midNoseY = (facemark.noseLeft.y + facemark.noseRight.y) / 2
        p1 = PointF(facemark.contourLeft1.x, midNoseY)
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4, midNoseY)
        drawDashedGuide(p1, p2, canvas, pp, h, w)
        val midEyeY = (facemark.leftEyeCenter.y + facemark.rightEyeCenter.y) / 2
        p1 = PointF(facemark.contourLeft1.x, midEyeY)
        p2 = PointF(facemark.contourRight1.x, midEyeY)
        drawDashedGuide(p1, p2, canvas, pp, h, w)
        val midEyeBrowY =
            (facemark.rightEyebrowUpperMiddle.y + facemark.leftEyebrowUpperMiddle.y) / 2
        p1 = PointF(facemark.contourLeft1.x, midEyeBrowY)
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4, midEyeBrowY)
        drawDashedGuide(p1, p2, canvas, pp, h, w)
        // This is the outer measuring line at x = contourRight1.x + faceWidth/4, from brow level
        // down to the chin. With contourRight1.x = 400 and faceWidth = 200, it runs at x = 450.
        p1 = PointF(facemark.contourRight1.x + faceWidth / 4, midEyeBrowY)
        p2 = PointF(
            facemark.contourRight1.x + faceWidth / 4, facemark.contourChin.y
        )
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp)
        p1 = PointF(facemark.contourRight1.x + faceWidth / 4, midEyeBrowY)
        // Arrowhead size in px, not scaled with the face. The base lies pitch px behind the tip
        // and reaches pitch px to each side, so a head is 5 px deep and 10 px wide.
        pitch = 5.0f
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4 - pitch, midEyeBrowY + pitch)
        p3 = PointF(facemark.contourRight1.x + faceWidth / 4 + pitch, midEyeBrowY + pitch)
        // Tip on top with the base below, so this head points up at the brow end of the outer
        // line.
        drawRedTriangle(p1, p2, p3, canvas)
        // far nose
        p1 = PointF(facemark.contourRight1.x + faceWidth / 4, midNoseY)
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4 - pitch, midNoseY - pitch)
        p3 = PointF(facemark.contourRight1.x + faceWidth / 4 + pitch, midNoseY - pitch)
        // At midNoseY two heads meet tip to tip, the first pointing down and the next pointing up.
        // This splits the outer line into a brow-to-nose span and a nose-to-chin span.
        drawRedTriangle(p1, p2, p3, canvas)
        // near nose
        p1 = PointF(facemark.contourRight1.x + faceWidth / 4, midNoseY)
        p2 = PointF(facemark.contourRight1.x + faceWidth / 4 - pitch, midNoseY + pitch)
        p3 = PointF(facemark.contourRight1.x + faceWidth / 4 + pitch, midNoseY + pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        // The same pair of heads at the nose height marks the inner line at contourRight4.x, which
        // is drawn further down.
        p1 = PointF(facemark.contourRight4.x, midNoseY)
        p2 = PointF(facemark.contourRight4.x - pitch, midNoseY + pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, midNoseY + pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, midNoseY)
        p2 = PointF(facemark.contourRight4.x - pitch, midNoseY - pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, midNoseY - pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        // near jaw line
        p1 = PointF(facemark.contourRight1.x + faceWidth / 4, facemark.contourChin.y)
        p2 = PointF(
            facemark.contourRight1.x + 0 + faceWidth / 4 - pitch,
            facemark.contourChin.y - pitch
        )
        p3 = PointF(
            facemark.contourRight1.x + faceWidth / 4 + pitch,
            facemark.contourChin.y - pitch
        )
        // Base above the tip, so the head points down at the chin end of the outer line.
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, midEyeBrowY)
        p2 = PointF(facemark.contourRight4.x, facemark.contourChin.y)
        // The inner measuring line at contourRight4.x runs from brow to chin. Heads on it mark
        // where the guides cross it: pairs at the nose, lip and eye heights, a single down head at
        // the chin and a single up head at the brow.
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp)
        p1 = PointF(facemark.contourRight4.x, facemark.mouthLowerLipTop.y)
        p2 = PointF(facemark.contourRight4.x - pitch, facemark.mouthLowerLipTop.y - pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, facemark.mouthLowerLipTop.y - pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, facemark.mouthLowerLipTop.y)
        p2 = PointF(facemark.contourRight4.x - pitch, facemark.mouthLowerLipTop.y + pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, facemark.mouthLowerLipTop.y + pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        // down jaw line
        p1 = PointF(facemark.contourRight4.x, facemark.contourChin.y)
        p2 = PointF(facemark.contourRight4.x - pitch, facemark.contourChin.y - pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, facemark.contourChin.y - pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, midEyeY)
        p2 = PointF(facemark.contourRight4.x - pitch, midEyeY + pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, midEyeY + pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, midEyeY)
        p2 = PointF(facemark.contourRight4.x - pitch, midEyeY - pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, midEyeY - pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight4.x, midEyeBrowY)
        p2 = PointF(facemark.contourRight4.x - pitch, midEyeBrowY + pitch)
        p3 = PointF(facemark.contourRight4.x + pitch, midEyeBrowY + pitch)
        drawRedTriangle(p1, p2, p3, canvas)
        // share of brow-to-nose and nose-to-chin in the whole height
        val upperPart = facemark.noseRight.y - facemark.leftEyebrowUpperMiddle.y
        val lowerPart = facemark.contourChin.y - facemark.noseRight.y
        val upperRatio = upperPart / (lowerPart + upperPart)
        canvas.drawText(
            String.format("%.1f", upperRatio * 100) + "%",
            (facemark.contourRight1.x + faceWidth / 4 + 2),
            (facemark.noseContourLowerMiddle.y + facemark.leftEyebrowUpperMiddle.y) / 2,
            pp
        )
        // upperRatio and lowerRatio add to 1, so the two labels total 100.0% up to rounding. If
        // both parts are 0, the divisions give NaN and both labels read NaN%.
        val lowerRatio = lowerPart / (lowerPart + upperPart)
        canvas.drawText(
            String.format("%.1f", lowerRatio * 100) + "%",
            (facemark.contourRight1.x + faceWidth / 4 + 2),
            (facemark.contourChin.y + facemark.noseContourLowerMiddle.y) / 2,
            pp
        )

        // horizontal guide nose
        var pa = PointF(facemark.contourRight4.x, facemark.noseLeft.y)
        var pb = PointF(facemark.contourLeft4.x, facemark.noseLeft.y)
        intersectLines(pb, facemark.contourLeft8, pa, facemark.contourRight8)
        // Two slanted lines run from the contour edges at noseLeft.y (contourLeft4.x and
        // contourRight4.x) down to contourLeft8 and contourRight8, and drawDashedGuide then joins
        // those two points.
        drawDashedLine(pb, facemark.contourLeft8, canvas, pp, h, w)
        drawDashedLine(pa, facemark.contourRight8, canvas, pp, h, w)
        drawDashedGuide(facemark.contourLeft8, facemark.contourRight8, canvas, pp, h, w)

        // horizontal guide nose 2
        pa = PointF(
            facemark.leftEyeLeftCorner.x, (facemark.noseTip.y + facemark.noseContourLeft1.y) / 2
        )
        pb = PointF(
            facemark.rightEyeRightCorner.x, (facemark.noseTip.y + facemark.noseContourLeft1.y) / 2
        )
        intersectLines(pa, facemark.contourLeft8, pb, facemark.contourRight8)
        drawDashedLine(pa, facemark.contourLeft8, canvas, pp, h, w)
        drawDashedLine(pb, facemark.contourRight8, canvas, pp, h, w)
        drawDashedGuide(pa, pb, canvas, pp, h, w)

        // how far the top guides sit above the eyes
        val eyeLineOffset = faceHeight / 4
        // From here the guides are blue. Verticals at the contour edges, the outer eye corners and
        // the nose sides mark the five widths that init scores, and two more at the mouth corners
        // frame the mouth.
        pp.color = Color.BLUE
        pa = PointF(facemark.noseLeft.x, facemark.leftEyeTop.y - eyeLineOffset)
        pb = PointF(facemark.noseLeft.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        pa = PointF(facemark.noseRight.x, facemark.leftEyeTop.y - eyeLineOffset)
        pb = PointF(facemark.noseRight.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        // The mouth-corner verticals start at noseTip.y, not at the top line, and all of these
        // verticals end at the chin.
        pa = PointF(facemark.mouthLeftCorner.x, facemark.noseTip.y)
        pb = PointF(facemark.mouthLeftCorner.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        pa = PointF(facemark.mouthRightCorner.x, facemark.noseTip.y)
        pb = PointF(facemark.mouthRightCorner.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        var py = (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y) / 2
        p1 = PointF(facemark.mouthLeftCorner.x, py)
        p2 = PointF(facemark.mouthRightCorner.x, py)
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp)
        p1 = PointF(
            facemark.mouthLeftCorner.x,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y) / 2
        )
        // pitch sits inside the halving here, so the base corners lie only pitch/2 = 2.5 px off
        // the line. This head is therefore 5 px wide instead of 10, while it stays 5 px deep. It
        // points left, away from the mouth.
        p2 = PointF(
            facemark.mouthLeftCorner.x + pitch,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y - pitch) / 2
        )
        p3 = PointF(
            facemark.mouthLeftCorner.x + pitch,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y + pitch) / 2
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(
            facemark.mouthRightCorner.x,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y) / 2
        )
        // The mirrored head at the right mouth corner points right. Its base has the same 5 px
        // width.
        p2 = PointF(
            facemark.mouthRightCorner.x - pitch,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y - pitch) / 2
        )
        p3 = PointF(
            facemark.mouthRightCorner.x - pitch,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y + pitch) / 2
        )
        drawBlueTriangle(p1, p2, p3, canvas)

        pa = PointF(facemark.leftEyeLeftCorner.x, facemark.leftEyeTop.y - eyeLineOffset)
        pb = PointF(facemark.leftEyeLeftCorner.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        pa = PointF(
            facemark.rightEyeRightCorner.x,
            facemark.leftEyeTop.y - eyeLineOffset
        )
        pb = PointF(facemark.rightEyeRightCorner.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        pa = PointF(facemark.contourLeft1.x, facemark.leftEyeTop.y - eyeLineOffset)
        pb = PointF(facemark.contourLeft1.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        pa = PointF(facemark.contourRight1.x, facemark.leftEyeTop.y - eyeLineOffset)
        pb = PointF(facemark.contourRight1.x, facemark.contourChin.y)
        drawDashedLine(pa, pb, canvas, pp, h, w)
        py =
            (facemark.leftEyeTop.y + facemark.rightEyeTop.y) / 2 - eyeLineOffset //display eye horizontal
        // The top line uses the mean of both eye tops, but the labels above it use leftEyeTop.y
        // alone. Their gap to the line therefore changes when the eyes sit at different heights.
        p1 = PointF(facemark.contourLeft1.x, py)
        p2 = PointF(facemark.contourRight1.x, py)
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp)
        // Heads along the top line point outward at both contour ends. At each inner divider two
        // heads meet tip to tip, so every fifth of the face gets a head at both of its ends.
        p1 = PointF(facemark.contourLeft1.x, py)
        p2 = PointF(
            facemark.contourLeft1.x + pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.contourLeft1.x + pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(
            facemark.leftEyeLeftCorner.x, py
        )
        p2 = PointF(
            facemark.leftEyeLeftCorner.x - pitch, py - pitch
        )
        p3 = PointF(
            facemark.leftEyeLeftCorner.x - pitch, py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.leftEyeLeftCorner.x, py)
        p2 = PointF(
            facemark.leftEyeLeftCorner.x + pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.leftEyeLeftCorner.x + pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.noseLeft.x, py)
        p2 = PointF(
            facemark.noseLeft.x - pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.noseLeft.x - pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.noseLeft.x, py)
        p2 = PointF(
            facemark.noseLeft.x + pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.noseLeft.x + pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.noseRight.x, py)
        p2 = PointF(
            facemark.noseRight.x - pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.noseRight.x - pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.noseRight.x, py)
        p2 = PointF(
            facemark.noseRight.x + pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.noseRight.x + pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.rightEyeRightCorner.x, py)
        p2 = PointF(
            facemark.rightEyeRightCorner.x - pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.rightEyeRightCorner.x - pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.rightEyeRightCorner.x, py)
        p2 = PointF(
            facemark.rightEyeRightCorner.x + pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.rightEyeRightCorner.x + pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(facemark.contourRight1.x, py)
        p2 = PointF(
            facemark.contourRight1.x - pitch,
            py - pitch
        )
        p3 = PointF(
            facemark.contourRight1.x - pitch,
            py + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)

        p1 = PointF(
            facemark.noseLeft.x, facemark.noseTip.y
        )
        p2 = PointF(
            facemark.noseRight.x, facemark.noseTip.y
        )
        // The nose width line runs at noseTip.y, with heads pointing outward at both nose sides.
        // The 100% label later placed above it marks the nose as the base of the mouth percentage.
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp)
        p1 = PointF(
            facemark.noseLeft.x, facemark.noseTip.y
        )
        p2 = PointF(
            facemark.noseLeft.x + pitch,
            facemark.noseTip.y - pitch
        )
        p3 = PointF(
            facemark.noseLeft.x + pitch,
            facemark.noseTip.y + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        p1 = PointF(
            facemark.noseRight.x, facemark.noseTip.y
        )
        p2 = PointF(
            facemark.noseRight.x - pitch,
            facemark.noseTip.y - pitch
        )
        p3 = PointF(
            facemark.noseRight.x - pitch,
            facemark.noseTip.y + pitch
        )
        drawBlueTriangle(p1, p2, p3, canvas)
        // 脸部竖线绘制结束
        // draw nose distance
        val width1: Float = facemark.leftEyeLeftCorner.x - facemark.contourLeft1.x
        val width2: Float = facemark.noseLeft.x - facemark.leftEyeLeftCorner.x
        val width3: Float = facemark.noseRight.x - facemark.noseLeft.x
        val width4: Float = facemark.rightEyeRightCorner.x - facemark.noseRight.x
        val width5: Float = facemark.contourRight1.x - facemark.rightEyeRightCorner.x
        val mouthWidth: Float = facemark.mouthRightCorner.x - facemark.mouthLeftCorner.x
        // totalWidth telescopes to contourRight1.x - contourLeft1.x without init's 2 px cut.
        // The five labels add up to about 100% and differ slightly from the scored shares. For
        // example, a 250 px face with a 40 px nose prints 16.0%, while init scores (40 - 2)/248*5.
        val totalWidth: Float = width1 + width2 + width3 + width4 + width5
        // Each label is the share × 100 with one decimal, formatted in the default locale. For
        // width1 = 50 of totalWidth = 250, it reads 20.0%.
        var unitL = "%.1f".format(width1 / totalWidth * 100f) + "%"
        var unitR = "%.1f".format(width2 / totalWidth * 100f) + "%"
        var unitCM = "%.1f".format(width3 / totalWidth * 100f) + "%"
        var unitM =
            "%.1f".format(width4 / totalWidth * 100f) + "%"
        var unitMR =
            "%.1f".format(width5 / totalWidth * 100f) + "%"
        // Mouth width as a percentage of the full nose width. A 60 px mouth over a 40 px nose
        // reads 150.0%.
        var unitMM = "%.1f".format(mouthWidth / width3 * 100f) + "%"
        pp.color = Color.BLUE
        // Labels float faceHeight/20 above their guide, for example 12 px when faceHeight is 240.
        val ty = faceHeight / 20

        // Each label is centered on its segment by taking the segment's midpoint x and subtracting
        // half the label's measured width.
        canvas.drawText(
            unitMM, (facemark.mouthRightCorner.x + facemark.mouthLeftCorner.x) / 2 -
                    measureTextWidth(unitMM, pp) / 2,
            (facemark.mouthUpperLipTop.y + facemark.noseContourLowerMiddle.y - 2) / 2, pp
        )
        canvas.drawText(
            unitL, (facemark.leftEyeLeftCorner.x + facemark.contourLeft1.x) / 2 -
                    measureTextWidth(unitL, pp) / 2, facemark.leftEyeTop.y - eyeLineOffset - ty, pp
        )
        canvas.drawText(
            unitR, (facemark.noseLeft.x + facemark.leftEyeLeftCorner.x) / 2 -
                    measureTextWidth(unitR, pp) / 2, facemark.leftEyeTop.y - eyeLineOffset - ty, pp
        )
        canvas.drawText(
            unitCM, (facemark.noseRight.x + facemark.noseLeft.x) / 2 -
                    measureTextWidth(unitCM, pp) / 2, facemark.leftEyeTop.y - eyeLineOffset - ty, pp
        )
        canvas.drawText(
            unitM, (facemark.rightEyeRightCorner.x + facemark.noseRight.x) / 2 -
                    measureTextWidth(unitM, pp) / 2, facemark.leftEyeTop.y - eyeLineOffset - ty, pp
        )
        canvas.drawText(
            unitMR, (facemark.contourRight1.x + facemark.rightEyeRightCorner.x) / 2 -
                    measureTextWidth(unitMR, pp) / 2, facemark.leftEyeTop.y - eyeLineOffset - ty, pp
        )
        canvas.drawText(
            "100%", (facemark.noseRight.x + facemark.noseLeft.x) / 2 -
                    measureTextWidth("100%", pp) / 2, facemark.noseTip.y - ty, pp
        )

        // Draw score
        // 面诊，脸部比例绘制结束，下面是绘制分值
        pp.color = Color.RED
        // The score text size is 80 × faceWidth/250, which is 80 × ratio. A 250 px wide face gives
        // 80 px text, against 12 px for the labels.
        pp.textSize = 80 * faceWidth / 250
        pp.color = Color.RED
        // Locale.ENGLISH keeps the decimal mark a dot. With two decimals, 7.456 is printed as
        // 7.46.
        val unitA = "%.2f".format(Locale.ENGLISH, score)
        // Measured after textSize is raised, so the centering uses the large text.
        var tw: Int = measureTextWidth(unitA, pp)
        // When isSaveToGalleryClicked is true, the score is not drawn. The bitmap then carries the
        // dots, guides and labels without it.
        if (!isSaveToGalleryClicked) {
            canvas.drawText(
                unitA,
                (facemark.contourLeft1.x + facemark.contourRight1.x) / 2.0f - tw / 2.0f,
                facemark.leftEyeTop.y - 1.5f * eyeLineOffset - 2,
                pp
            )
        }
    }

    /**
     * Sets a dash pattern of 5 px drawn and 2 px gap on pp, then draws one line from p1 to p2. The
     * effect stays on pp after return, so later plain drawLine calls with that paint are dashed
     * too. The dash lengths do not scale with face size.
     */
    fun drawDashedLine(
        p1: PointF,
        p2: PointF,
        canvas: Canvas,
        pp: Paint,
        h: Int, w: Int
    ) {
        val dashIntervals = floatArrayOf(5f, 2f) // 设置虚线的间隔长度和间隔间距
        pp.pathEffect = DashPathEffect(dashIntervals, 0f) // 应用虚线效果到画笔
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp) // 绘制虚线
    }

    /**
     * Takes the same steps as drawDashedLine. drawProportionGuides uses it for the red horizontal
     * guides and the cross lines of the two nose shapes.
     */
    fun drawDashedGuide(
        p1: PointF,
        p2: PointF,
        canvas: Canvas,
        pp: Paint,
        h: Int, w: Int
    ) {
        val dashIntervals = floatArrayOf(5f, 2f) // 设置虚线的间隔长度和间隔间距
        pp.pathEffect = DashPathEffect(dashIntervals, 0f) // 应用虚线效果到画笔
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, pp) // 绘制虚线
    }

    /**
     * Create annotated bitmap
     * @return Bitmap
     */
    fun createAnnotatedBitmap(isSaveToGalleryClicked:Boolean, context: Context): Bitmap? {
        // Any exception from loading, copying or drawing is printed and turned into a null return,
        // so callers must handle null.
        try {
            // submit().get() blocks the calling thread until Glide has decoded the Uri. Both the
            // disk cache and the memory cache are skipped, so each call reads and decodes the
            // image anew.
            val decode = Glide.with(context).asBitmap().load(bitmapUri).diskCacheStrategy(
                DiskCacheStrategy.NONE
            ).skipMemoryCache(true).submit().get()!!
            // A Canvas can draw only into a mutable bitmap, so the decoded image is copied into a
            // mutable ARGB_8888 bitmap. The decoded original is then handed to recycleBitmap, and
            // all drawing goes into the copy.
            val annotatedFaceBitmap: Bitmap? = decode.copy(Bitmap.Config.ARGB_8888, true)
            recycleBitmap(decode)

            // If copy returned null, the !! throws here and the catch returns null.
            val canvas = Canvas(annotatedFaceBitmap!!)
            val painter = Paint(Paint.ANTI_ALIAS_FLAG)
            painter.color = Color.YELLOW

            // Set ratio
            faceWidth = landMark.contourRight1.x - landMark.contourLeft1.x
            faceHeight = landMark.contourChin.y - landMark.leftEyebrowRightCorner.y
            // All sizes scale with faceWidth/250. A 500 px wide face gives ratio 2, so 24 px label
            // text, 2 px strokes and 2 px landmark dots.
            val ratio = faceWidth / 250
            painter.textSize = 12 * ratio
            painter.strokeWidth = ratio
            // The landmarks are drawn first in yellow, before drawProportionGuides sets a dash
            // effect and other colors on the same painter. This keeps the dots plain yellow and
            // leaves the guides on top of them.
            drawLandmarkPoints(canvas, landMark, ratio, painter)
            drawProportionGuides(
                canvas, landMark, canvas.width, canvas.height, painter,
                isSaveToGalleryClicked
            )

            return annotatedFaceBitmap

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }


    }

    /**
     * Uses the slopes a1 and a2 in cos = |a1·a2 + 1| / sqrt((a1²+1)(a2²+1)), so the result is the
     * acute angle in degrees, from 0 to 90. Slopes 1 and 0 give 1/√2 and 45°. A vertical line has
     * an infinite slope, which makes the result NaN.
     */
    fun angleBetweenLines(
        line1Point1: PointF, line1Point2: PointF, line2Point1: PointF, line2Point2: PointF
    ): Double {
        val a1 = (line1Point1.y - line1Point2.y) / (line1Point1.x - line1Point2.x)

        val a2 = (line2Point1.y - line2Point2.y) / (line2Point1.x - line2Point2.x)
        val cosAngle = Math.abs((a2 * a1) + 1) / Math.sqrt((((a2 * a2) + 1) * ((a1 * a1) + 1)).toDouble())
        return (180 * Math.acos(cosAngle)) / Math.PI
    }

    /**
     * Returns the x where the line through p1 and p2 reaches height y, by moving from p2 along the
     * inverse slope. With p1 = (0,0), p2 = (10,20) and y = 10, it returns 5. Equal y values give
     * Infinity or NaN.
     */
    fun xOnLineAtY(p1: PointF, p2: PointF, y: Float): Float {
        return p2.x - (p1.x - p2.x) / (p2.y - p1.y) * (y - p2.y)
    }

    /**
     * Returns the y where the line through p1 and p2 reaches x. With p1 = (0,0), p2 = (10,20) and
     * x = 5, it returns 10. Equal x values give Infinity or NaN.
     */
    fun yOnLineAtX(p1: PointF, p2: PointF, x: Float): Float {
        return (p2.x - x) * (p2.y - p1.y) / (p1.x - p2.x) + p2.y
    }

    /**
     * Intersects line p1p2 with line p3p4 from their slope-intercept forms: x = (intercept2 -
     * intercept1)/(a - b), then y on the first line. Lines (0,0)-(1,1) and (0,2)-(2,0) meet at (1,
     * 1). Parallel lines make a - b zero and vertical lines give an infinite slope, so the result
     * then holds Infinity or NaN.
     */
    fun intersectLines(p1: PointF, p2: PointF, p3: PointF, p4: PointF): PointF {
        val a = (p1.y - p2.y) / (p1.x - p2.x)
        val b = (p3.y - p4.y) / (p3.x - p4.x)
        // y0 first holds the first line's intercept and is then reused for the intersection's y.
        var y0 = p1.y - a * p1.x
        val y1 = p3.y - b * p3.x
        var x0 = ((y1 - y0) / (a - b))
        y0 = a * x0 + y0
        return PointF(x0, y0)
    }

    /**
     * Turns each of the nine proportion values into a 0-to-10 term by its distance from a target.
     * It averages the terms, subtracts the eye and lip asymmetry penalty and then squeezes and
     * caps the result. Each parameter is matched to its target by position alone.
     */
    fun computeScore(
        eyescale: Float,
        weyescale: Float,
        deacreasing1: Float,
        deacreasing2: Float,
        nosecale1: Float,
        nosecale2: Float,
        nosecale3: Float,
        nosecale4: Float,
        mouthscale1: Float,
        leftEyeOpening: Float, rightEyeOpening: Float, lipGap: Float
    ): Float {
        // Kotlin parameters are read-only, so each one is shadowed by a var of the same name,
        // which is then replaced by its term.
        var eyescale = eyescale
        var weyescale = weyescale
        var deacreasing1 = deacreasing1
        var deacreasing2 = deacreasing2
        var nosecale1 = nosecale1
        var nosecale2 = nosecale2
        var nosecale3 = nosecale3
        var nosecale4 = nosecale4
        var mouthscale1 = mouthscale1
        var score = 0f
        // Each term is 10 - |target - x| / target × 9.9. For x = 0.56 against 0.7, the deviation
        // is 20% and the term is 10 - 1.98 = 8.02. For x = 2.1 against 0.7, the result is 10 -
        // 19.8 = -9.8, which the clamp below raises to 0.
        eyescale = 10f - Math.abs(0.7f - eyescale) * 0.99f / 0.7f * 10f
        weyescale = 10f - Math.abs(1.4f - weyescale) * 0.99f / 1.4f * 10f
        deacreasing1 = 10f - Math.abs(1f - deacreasing1) * 0.99f / 1f * 10f
        deacreasing2 = 10f - Math.abs(1f - deacreasing2) * 0.99f / 1f * 10f
        nosecale1 = 10f - Math.abs(1f - nosecale1) * 0.99f / 1f * 10f
        nosecale2 = 10f - Math.abs(1.2f - nosecale2) * 0.99f / 1.2f * 10f
        nosecale3 = 10f - Math.abs(1f - nosecale3) * 0.99f / 1f * 10f
        nosecale4 = 10f - Math.abs(1f - nosecale4) * 0.99f / 1f * 10f
        mouthscale1 = 10f - Math.abs(1.5f - mouthscale1) * 0.99f / 1.5f * 10f
        // A term reaches 0 once its value is more than about 101% away from the target. An
        // infinite input, such as one from a zero denominator in init, gives -Infinity here and is
        // clamped to 0 too. A NaN input stays NaN and makes the score NaN.
        if (eyescale < 0.0f) eyescale = 0.0f
        if (weyescale < 0.0f) weyescale = 0.0f
        if (deacreasing1 < 0.0f) deacreasing1 = 0.0f
        if (deacreasing2 < 0.0f) deacreasing2 = 0.0f
        if (nosecale1 < 0.0f) nosecale1 = 0.0f
        if (nosecale2 < 0.0f) nosecale2 = 0.0f
        if (nosecale3 < 0.0f) nosecale3 = 0.0f
        if (nosecale4 < 0.0f) nosecale4 = 0.0f
        if (mouthscale1 < 0.0f) mouthscale1 = 0.0f
        // Both penalties are measured against the summed eye heights, and the left-right difference
        // counts three times. If that sum is 0, the division yields Infinity or NaN. A NaN
        // fails every comparison below and is returned as it is.
        val delta_height = abs(leftEyeOpening - rightEyeOpening)
        val sumh = leftEyeOpening + rightEyeOpening
        val delta_mouth = abs(lipGap)

        // The score is the mean of the nine clamped terms plus 1.5, minus an asymmetry penalty.
        // For example, if all terms are 8.0 and leftEyeOpening=10, rightEyeOpening=8, lipGap=3,
        // the result is 8.0 - (2/18*3 + 3/18) + 1.5 = 9.0.
        score =
            ((eyescale + weyescale + deacreasing1 + deacreasing2 + nosecale1 +
                    nosecale2 + nosecale3 + nosecale4 + mouthscale1) / 9 -
                    ((delta_height / abs(sumh)) * 3 +
                            delta_mouth / abs(sumh)) + 1.5f)
        // Scores under 50 / 9 (about 5.56, where the squeeze meets the score) are squeezed into the
        // range 5 to 5.56, so 3.0 becomes 5.3 and the order of scores holds. Only a score below 0
        // is still under 5 after this, and the next check raises it to 5.
        if (score < 50f / 9) {
            score = 5 + (score / 10)
        }
        if (score < 5.0f) {
            score = 5.0f
        }
        // A result above 9.9 becomes 9.9. With no penalty and every term at 10, the raw 11.5 ends
        // as 9.9.
        if (score > 9.9f) {
            score = 9.9f
        }
        // Apart from NaN, the returned value lies between 5 and 9.9.
        return score
    }

    // get the text width by the paint.
    fun measureTextWidth(text: String, paint: Paint): Int {
        // getTextBounds gives the tight box around the glyphs at the paint's current text size, in
        // whole pixels, not the advance width. The result therefore depends on textSize at the
        // moment of the call.
        val rect = Rect() // text bounds
        paint.getTextBounds(
            text, 0, text.length, rect
        ) // get the text bounds by the paint.
        return rect.width()
    }
}
