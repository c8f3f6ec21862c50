/*
 * Gson fills the points from the landmark object of a detect reply; every other member computes
 * its value from them on each read and nothing is stored. The symmetry ratios all go through
 * mirrorRatio. The areas go through the shoelace area over points listed in outline order, and the
 * widths and heights go through distance. Results are in the picture's own pixels, so sizes and
 * areas grow with the image resolution while the ratios and alpha do not.
 */
package com.lanbenix.face.analyzer.models

import android.graphics.PointF
import com.google.gson.annotations.SerializedName
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The 83 points of a Face++ detect reply ("landmark"), in image pixels. "left" is the side with the
 * smaller x in the picture. Besides the points it offers the areas and sizes the face reading logs
 * and classifies, the tilt of the eye line and the six left/right symmetry ratios.
 */
class LandMark(
    @SerializedName("contour_chin") val contourChin: PointF,
    @SerializedName("contour_left1") val contourLeft1: PointF,
    @SerializedName("contour_left2") val contourLeft2: PointF,
    @SerializedName("contour_left3") val contourLeft3: PointF,
    @SerializedName("contour_left4") val contourLeft4: PointF,
    @SerializedName("contour_left5") val contourLeft5: PointF,
    @SerializedName("contour_left6") val contourLeft6: PointF,
    @SerializedName("contour_left7") val contourLeft7: PointF,
    @SerializedName("contour_left8") val contourLeft8: PointF,
    @SerializedName("contour_left9") val contourLeft9: PointF,
    @SerializedName("contour_right1") val contourRight1: PointF,
    @SerializedName("contour_right2") val contourRight2: PointF,
    @SerializedName("contour_right3") val contourRight3: PointF,
    @SerializedName("contour_right4") val contourRight4: PointF,
    @SerializedName("contour_right5") val contourRight5: PointF,
    @SerializedName("contour_right6") val contourRight6: PointF,
    @SerializedName("contour_right7") val contourRight7: PointF,
    @SerializedName("contour_right8") val contourRight8: PointF,
    @SerializedName("contour_right9") val contourRight9: PointF,
    @SerializedName("left_eye_bottom") val leftEyeBottom: PointF,
    @SerializedName("left_eye_center") val leftEyeCenter: PointF,
    @SerializedName("left_eye_left_corner") val leftEyeLeftCorner: PointF,
    @SerializedName("left_eye_lower_left_quarter") val leftEyeLowerLeftQuarter: PointF,
    @SerializedName("left_eye_lower_right_quarter") val leftEyeLowerRightQuarter: PointF,
    @SerializedName("left_eye_pupil") val leftEyePupil: PointF,
    @SerializedName("left_eye_right_corner") val leftEyeRightCorner: PointF,
    @SerializedName("left_eye_top") val leftEyeTop: PointF,
    @SerializedName("left_eye_upper_left_quarter") val leftEyeUpperLeftQuarter: PointF,
    @SerializedName("left_eye_upper_right_quarter") val leftEyeUpperRightQuarter: PointF,
    @SerializedName("right_eye_bottom") val rightEyeBottom: PointF,
    @SerializedName("right_eye_center") val rightEyeCenter: PointF,
    @SerializedName("right_eye_left_corner") val rightEyeLeftCorner: PointF,
    @SerializedName("right_eye_lower_left_quarter") val rightEyeLowerLeftQuarter: PointF,
    @SerializedName("right_eye_lower_right_quarter") val rightEyeLowerRightQuarter: PointF,
    @SerializedName("right_eye_pupil") val rightEyePupil: PointF,
    @SerializedName("right_eye_right_corner") val rightEyeRightCorner: PointF,
    @SerializedName("right_eye_top") val rightEyeTop: PointF,
    @SerializedName("right_eye_upper_left_quarter") val rightEyeUpperLeftQuarter: PointF,
    @SerializedName("right_eye_upper_right_quarter") val rightEyeUpperRightQuarter: PointF,
    @SerializedName("left_eyebrow_left_corner") val leftEyebrowLeftCorner: PointF,
    @SerializedName("left_eyebrow_lower_left_quarter") val leftEyebrowLowerLeftQuarter: PointF,
    @SerializedName("left_eyebrow_lower_middle") val leftEyebrowLowerMiddle: PointF,
    @SerializedName("left_eyebrow_lower_right_quarter") val leftEyebrowLowerRightQuarter: PointF,
    @SerializedName("left_eyebrow_right_corner") val leftEyebrowRightCorner: PointF,
    @SerializedName("left_eyebrow_upper_left_quarter") val leftEyebrowUpperLeftQuarter: PointF,
    @SerializedName("left_eyebrow_upper_middle") val leftEyebrowUpperMiddle: PointF,
    @SerializedName("left_eyebrow_upper_right_quarter") val leftEyebrowUpperRightQuarter: PointF,
    @SerializedName("right_eyebrow_left_corner") val rightEyebrowLeftCorner: PointF,
    @SerializedName("right_eyebrow_lower_left_quarter") val rightEyebrowLowerLeftQuarter: PointF,
    @SerializedName("right_eyebrow_lower_middle") val rightEyebrowLowerMiddle: PointF,
    @SerializedName("right_eyebrow_lower_right_quarter") val rightEyebrowLowerRightQuarter: PointF,
    @SerializedName("right_eyebrow_right_corner") val rightEyebrowRightCorner: PointF,
    @SerializedName("right_eyebrow_upper_left_quarter") val rightEyebrowUpperLeftQuarter: PointF,
    @SerializedName("right_eyebrow_upper_middle") val rightEyebrowUpperMiddle: PointF,
    @SerializedName("right_eyebrow_upper_right_quarter") val rightEyebrowUpperRightQuarter: PointF,
    @SerializedName("mouth_left_corner") val mouthLeftCorner: PointF,
    @SerializedName("mouth_right_corner") val mouthRightCorner: PointF,
    @SerializedName("mouth_lower_lip_bottom") val mouthLowerLipBottom: PointF,
    @SerializedName("mouth_lower_lip_top") val mouthLowerLipTop: PointF,
    @SerializedName("mouth_upper_lip_bottom") val mouthUpperLipBottom: PointF,
    @SerializedName("mouth_upper_lip_top") val mouthUpperLipTop: PointF,
    @SerializedName("mouth_lower_lip_left_contour1") val mouthLowerLipLeftContour1: PointF,
    @SerializedName("mouth_lower_lip_left_contour2") val mouthLowerLipLeftContour2: PointF,
    @SerializedName("mouth_lower_lip_left_contour3") val mouthLowerLipLeftContour3: PointF,
    @SerializedName("mouth_lower_lip_right_contour1") val mouthLowerLipRightContour1: PointF,
    @SerializedName("mouth_lower_lip_right_contour2") val mouthLowerLipRightContour2: PointF,
    @SerializedName("mouth_lower_lip_right_contour3") val mouthLowerLipRightContour3: PointF,
    @SerializedName("mouth_upper_lip_left_contour1") val mouthUpperLipLeftContour1: PointF,
    @SerializedName("mouth_upper_lip_left_contour2") val mouthUpperLipLeftContour2: PointF,
    @SerializedName("mouth_upper_lip_left_contour3") val mouthUpperLipLeftContour3: PointF,
    @SerializedName("mouth_upper_lip_right_contour1") val mouthUpperLipRightContour1: PointF,
    @SerializedName("mouth_upper_lip_right_contour2") val mouthUpperLipRightContour2: PointF,
    @SerializedName("mouth_upper_lip_right_contour3") val mouthUpperLipRightContour3: PointF,
    @SerializedName("nose_contour_left1") val noseContourLeft1: PointF,
    @SerializedName("nose_contour_left2") val noseContourLeft2: PointF,
    @SerializedName("nose_contour_left3") val noseContourLeft3: PointF,
    @SerializedName("nose_contour_right1") val noseContourRight1: PointF,
    @SerializedName("nose_contour_right2") val noseContourRight2: PointF,
    @SerializedName("nose_contour_right3") val noseContourRight3: PointF,
    @SerializedName("nose_contour_lower_middle") val noseContourLowerMiddle: PointF,
    @SerializedName("nose_left") val noseLeft: PointF,
    @SerializedName("nose_right") val noseRight: PointF,
    @SerializedName("nose_tip") val noseTip: PointF
) {
    /** Tilt of the line from the left to the right eye centre, in degrees (positive: the right eye is lower). */
    val alpha: Float
        get() = Math.toDegrees(
            atan2((rightEyeCenter.y - leftEyeCenter.y).toDouble(), (rightEyeCenter.x - leftEyeCenter.x).toDouble())
        ).toFloat()

    // Each ratio compares mirror pairs by their distances from the face axis (the midpoint of
    // contour1 to the chin), smaller over larger, averaged: 1 is a perfectly symmetric face.
    val eyesSymmetryRatio: Float
        get() = mirrorRatio(
            leftEyeLeftCorner to rightEyeRightCorner, leftEyeRightCorner to rightEyeLeftCorner,
            leftEyeTop to rightEyeTop, leftEyeBottom to rightEyeBottom, leftEyeCenter to rightEyeCenter
        )
    // The eyebrow pairs follow the eye pairs: the outer corners, the inner corners, then the upper
    // and lower middles.
    val eyebrowsSymmetryRatio: Float
        get() = mirrorRatio(
            leftEyebrowLeftCorner to rightEyebrowRightCorner, leftEyebrowRightCorner to rightEyebrowLeftCorner,
            leftEyebrowUpperMiddle to rightEyebrowUpperMiddle, leftEyebrowLowerMiddle to rightEyebrowLowerMiddle
        )
    // The mouth corners and the second contour point of each lip on each side; the midline lip
    // points have no mirror and are left out.
    val mouthSymmetryRatio: Float
        get() = mirrorRatio(
            mouthLeftCorner to mouthRightCorner,
            mouthUpperLipLeftContour2 to mouthUpperLipRightContour2,
            mouthLowerLipLeftContour2 to mouthLowerLipRightContour2
        )
    // The nose wings plus the three contour pairs down each side of the nose.
    val noseSymmetryRatio: Float
        get() = mirrorRatio(
            noseLeft to noseRight, noseContourLeft1 to noseContourRight1,
            noseContourLeft2 to noseContourRight2, noseContourLeft3 to noseContourRight3
        )
    // Contour points 1 to 4, the upper part of the jaw line. The contour1 pair also defines the
    // axis top, but its two points need not lie equally far from a tilted axis.
    val upperCheekSymmetryRatio: Float
        get() = mirrorRatio(
            contourLeft1 to contourRight1, contourLeft2 to contourRight2,
            contourLeft3 to contourRight3, contourLeft4 to contourRight4
        )
    // Contour points 5 to 9 down towards the chin; the chin point itself lies on the axis and has
    // no pair.
    val lowerCheekSymmetryRatio: Float
        get() = mirrorRatio(
            contourLeft5 to contourRight5, contourLeft6 to contourRight6, contourLeft7 to contourRight7,
            contourLeft8 to contourRight8, contourLeft9 to contourRight9
        )

    // Each call rebuilds the axis from contourLeft1, contourRight1 and contourChin, so all six
    // ratios measure against the same line.
    private fun mirrorRatio(vararg pairs: Pair<PointF, PointF>): Float {
        val top = PointF((contourLeft1.x + contourRight1.x) / 2, (contourLeft1.y + contourRight1.y) / 2)
        val axisLength = hypot(contourChin.x - top.x, contourChin.y - top.y)
        // This is the perpendicular distance from p to the line through top and the chin: the
        // cross product of the axis vector with the vector from p to top, divided by the axis
        // length. For example, with the axis from (100, 0) to (100, 200), the point (60, 50) gives
        // |0 * (0 - 50) - (100 - 60) * 200| / 200 = 40, its horizontal offset.
        fun axisDistance(p: PointF) =
            abs((contourChin.x - top.x) * (top.y - p.y) - (top.x - p.x) * (contourChin.y - top.y)) / axisLength
        return pairs.map { (left, right) ->
            val a = axisDistance(left)
            val b = axisDistance(right)
            // Equal distances give 1 directly, which also covers two points lying on the axis,
            // where min over max would be 0 divided by 0. Otherwise smaller over larger keeps each
            // pair between 0 and 1 whichever side is farther. Distances 40 and 50 give 0.8, and
            // pairs scoring 0.8 and 1 average to 0.9.
            if (a == b) 1f else minOf(a, b) / maxOf(a, b)
        }.average().toFloat()
    }

    /** Area of the polygon made of the first [count] points (shoelace formula), in square pixels. */
    fun area(points: Array<PointF>, count: Int): Double {
        var sum = 0.0
        for (i in 0 until count) {
            val p = points[i]
            // The modulo wraps the last point back to the first, closing the outline. The points
            // must follow the outline in order, and count must not exceed points.size.
            val q = points[(i + 1) % count]
            sum += p.x.toDouble() * q.y - q.x.toDouble() * p.y
        }
        // abs gives the same area for clockwise and counter-clockwise order. For the square (0,0),
        // (10,0), (10,10), (0,10) the terms are 0, 100, 100 and 0, so the area is 200 / 2 = 100
        // square pixels.
        return abs(sum) / 2
    }

    // Copies the listed points into an array and uses all of them, so the order of the arguments
    // is the outline order.
    private fun area(vararg points: PointF): Double = area(arrayOf(*points), points.size)

    /** The face below contour1: the contour from left1 round the chin to right1. */
    fun getAcreageFace(): Double = area(
        contourLeft1, contourLeft2, contourLeft3, contourLeft4, contourLeft5, contourLeft6, contourLeft7,
        contourLeft8, contourLeft9, contourChin, contourRight9, contourRight8, contourRight7, contourRight6,
        contourRight5, contourRight4, contourRight3, contourRight2, contourRight1
    )

    // The eye outline: one corner, the upper quarter, top and other upper quarter, the far corner,
    // then back along the lower points. The centre and pupil lie inside and are not used.
    fun getAcreageLeftEye(): Double = area(
        leftEyeLeftCorner, leftEyeUpperLeftQuarter, leftEyeTop, leftEyeUpperRightQuarter,
        leftEyeRightCorner, leftEyeLowerRightQuarter, leftEyeBottom, leftEyeLowerLeftQuarter
    )

    // Same outline order for the right eye, so both eye areas are comparable.
    fun getAcreageRightEye(): Double = area(
        rightEyeLeftCorner, rightEyeUpperLeftQuarter, rightEyeTop, rightEyeUpperRightQuarter,
        rightEyeRightCorner, rightEyeLowerRightQuarter, rightEyeBottom, rightEyeLowerLeftQuarter
    )

    // Runs round the nose from the upper left contour down the left wing to the lower middle, then
    // back up the right side; the tip is not used.
    fun getAcreageNose(): Double = area(
        noseContourLeft1, noseContourLeft2, noseLeft, noseContourLeft3, noseContourLowerMiddle,
        noseContourRight3, noseRight, noseContourRight2, noseContourRight1
    )

    // Follows the outer edge of the upper lip from corner to corner, then the outer edge of the
    // lower lip back. The inner lip points are not used, so an open mouth still counts its opening
    // inside the area.
    fun getAcreageMouth(): Double = area(
        mouthLeftCorner, mouthUpperLipLeftContour2, mouthUpperLipLeftContour1, mouthUpperLipTop,
        mouthUpperLipRightContour1, mouthUpperLipRightContour2, mouthRightCorner, mouthLowerLipRightContour2,
        mouthLowerLipRightContour3, mouthLowerLipBottom, mouthLowerLipLeftContour3, mouthLowerLipLeftContour2
    )

    /**
     * Face++ gives no forehead points: the forehead is taken as the band above the brows, as wide as
     * contour1 and as high as the brows are above the bottom of the nose.
     */
    fun getAcreageForeHead(): Double {
        val browY = (leftEyebrowUpperMiddle.y + rightEyebrowUpperMiddle.y) / 2
        // This is a rectangle, width times height, not a polygon. Contour1 points 300 pixels
        // apart, brows at y = 400 and the nose bottom at y = 550 give 300 * 150 = 45,000 square
        // pixels.
        return (distance(contourLeft1, contourRight1) * abs(noseContourLowerMiddle.y - browY)).toDouble()
    }

    /** The chin below the straight line from contourLeft7 to contourRight7. */
    fun getAcreageChin(): Double = area(
        contourLeft7, contourLeft8, contourLeft9, contourChin, contourRight9, contourRight8, contourRight7
    )

    // Each brow is a separate outline and the two areas are summed, so the gap between the brows
    // is not counted.
    fun getAcreageEyeBrows(): Double = area(
        leftEyebrowLeftCorner, leftEyebrowUpperLeftQuarter, leftEyebrowUpperMiddle, leftEyebrowUpperRightQuarter,
        leftEyebrowRightCorner, leftEyebrowLowerRightQuarter, leftEyebrowLowerMiddle, leftEyebrowLowerLeftQuarter
    ) + area(
        rightEyebrowLeftCorner, rightEyebrowUpperLeftQuarter, rightEyebrowUpperMiddle, rightEyebrowUpperRightQuarter,
        rightEyebrowRightCorner, rightEyebrowLowerRightQuarter, rightEyebrowLowerMiddle, rightEyebrowLowerLeftQuarter
    )

    // Sizes are straight-line pixel distances, so they scale with the picture but stay the same
    // when the face is tilted.
    fun getHeightLeftEye(): Float = distance(leftEyeTop, leftEyeBottom)
    fun getWidthLeftEye(): Float = distance(leftEyeLeftCorner, leftEyeRightCorner)
    fun getHeightRightEye(): Float = distance(rightEyeTop, rightEyeBottom)
    fun getWidthRightEye(): Float = distance(rightEyeLeftCorner, rightEyeRightCorner)
    fun getHeightMouth(): Float = distance(mouthUpperLipTop, mouthLowerLipBottom)
    fun getWidthMouth(): Float = distance(mouthLeftCorner, mouthRightCorner)
    // Nose height runs from the midpoint of the two uppermost nose contour points down to the
    // lower middle.
    fun getHeightNose(): Float = distance(
        PointF((noseContourLeft1.x + noseContourRight1.x) / 2, (noseContourLeft1.y + noseContourRight1.y) / 2),
        noseContourLowerMiddle
    )
    // Nose width is measured wing to wing, across the nostrils.
    fun getWidthNose(): Float = distance(noseLeft, noseRight)

    private fun distance(a: PointF, b: PointF): Float = hypot(a.x - b.x, a.y - b.y)
}
