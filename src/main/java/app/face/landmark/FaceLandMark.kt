/*
 * Turns one face's mesh landmarks into pixel points, symmetry ratios, a clamped proportion score
 * and annotated copies of the face bitmap. The constructor converts a fixed set of mesh indices to
 * PointF fields once. Every ratio, area and drawing method below reads only those fields, so each
 * result depends only on the constructor arguments. Symmetry getters compare left and right points
 * or polygons as smaller-over-larger ratios and average them, while computeScore feeds
 * computeBeautyScore and caches what it returns. renderToBitmap and createAnnotatedBitmap draw on
 * a mutable copy of the source bitmap, and after recycleBitmap releases that source,
 * renderToBitmap returns null.
 */
package app.face.landmark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import app.res.R
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sqrt

/**
 * Holds the converted points as public fields, and every method derives its result from them.
 * imageWidth and imageHeight go to LandmarkMapper.toPointF for each point, and
 * createAnnotatedBitmap also uses imageWidth to size a stroke.
 */
class FaceLandMark(
    listLandmark: List<NormalizedLandmark>,
    bitmap: Bitmap,
    private val imageWidth: Int,
    private val imageHeight: Int
) {

    /**
     * Exposes the constructor's list unchanged; the methods here read the converted fields below,
     * not this list.
     */
    val landmarks = listLandmark

    /**
     * Source image for both drawing paths. renderToBitmap and createAnnotatedBitmap draw only on
     * copies of it, and recycleBitmap releases it.
     */
    private val sourceBitmap = bitmap

    /**
     * Every field is computed eagerly with the same imageWidth and imageHeight. The list must
     * therefore hold at least 474 entries, because index 473 is the highest one read. A 468-entry
     * list fails at landmark468, since reading past the end of the list throws during
     * construction.
     */
    val landmark10 = LandmarkMapper.toPointF(listLandmark[10], imageWidth, imageHeight)
    val landmark152 = LandmarkMapper.toPointF(listLandmark[152], imageWidth, imageHeight)
    val landmark127 = LandmarkMapper.toPointF(listLandmark[127], imageWidth, imageHeight)
    val landmark234 = LandmarkMapper.toPointF(listLandmark[234], imageWidth, imageHeight)
    val landmark93 = LandmarkMapper.toPointF(listLandmark[93], imageWidth, imageHeight)
    val landmark132 = LandmarkMapper.toPointF(listLandmark[132], imageWidth, imageHeight)
    val landmark58 = LandmarkMapper.toPointF(listLandmark[58], imageWidth, imageHeight)
    val landmark172 = LandmarkMapper.toPointF(listLandmark[172], imageWidth, imageHeight)
    val landmark136 = LandmarkMapper.toPointF(listLandmark[136], imageWidth, imageHeight)
    val landmark150 = LandmarkMapper.toPointF(listLandmark[150], imageWidth, imageHeight)
    val landmark140 = LandmarkMapper.toPointF(listLandmark[140], imageWidth, imageHeight)
    val landmark356 = LandmarkMapper.toPointF(listLandmark[356], imageWidth, imageHeight)
    val landmark454 = LandmarkMapper.toPointF(listLandmark[454], imageWidth, imageHeight)
    val landmark323 = LandmarkMapper.toPointF(listLandmark[323], imageWidth, imageHeight)
    val landmark361 = LandmarkMapper.toPointF(listLandmark[361], imageWidth, imageHeight)
    val landmark288 = LandmarkMapper.toPointF(listLandmark[288], imageWidth, imageHeight)
    val landmark397 = LandmarkMapper.toPointF(listLandmark[397], imageWidth, imageHeight)
    val landmark365 = LandmarkMapper.toPointF(listLandmark[365], imageWidth, imageHeight)
    val landmark379 = LandmarkMapper.toPointF(listLandmark[379], imageWidth, imageHeight)
    val landmark378 = LandmarkMapper.toPointF(listLandmark[378], imageWidth, imageHeight)
    val landmark145 = LandmarkMapper.toPointF(listLandmark[145], imageWidth, imageHeight)
    val landmark468 = LandmarkMapper.toPointF(listLandmark[468], imageWidth, imageHeight)
    val landmark33 = LandmarkMapper.toPointF(listLandmark[33], imageWidth, imageHeight)

    val landmark163 = LandmarkMapper.toPointF(listLandmark[163], imageWidth, imageHeight)
    val landmark154 = LandmarkMapper.toPointF(listLandmark[154], imageWidth, imageHeight)
    /**
     * Reads the same index as landmark468, and drawLandmarkPoints draws both, so that spot gets
     * two identical circles.
     */
    val landmark468Alt = LandmarkMapper.toPointF(listLandmark[468], imageWidth, imageHeight)
    val landmark133 = LandmarkMapper.toPointF(listLandmark[133], imageWidth, imageHeight)
    val landmark159 = LandmarkMapper.toPointF(listLandmark[159], imageWidth, imageHeight)

    val landmark161 = LandmarkMapper.toPointF(listLandmark[161], imageWidth, imageHeight)
    val landmark157 = LandmarkMapper.toPointF(listLandmark[157], imageWidth, imageHeight)
    val landmark46 = LandmarkMapper.toPointF(listLandmark[46], imageWidth, imageHeight)
    val landmark53 = LandmarkMapper.toPointF(listLandmark[53], imageWidth, imageHeight)
    val landmark52 = LandmarkMapper.toPointF(listLandmark[52], imageWidth, imageHeight)
    val landmark65 = LandmarkMapper.toPointF(listLandmark[65], imageWidth, imageHeight)
    val landmark55 = LandmarkMapper.toPointF(listLandmark[55], imageWidth, imageHeight)
    val landmark63 = LandmarkMapper.toPointF(listLandmark[63], imageWidth, imageHeight)
    val landmark105 = LandmarkMapper.toPointF(listLandmark[105], imageWidth, imageHeight)
    val landmark66 = LandmarkMapper.toPointF(listLandmark[66], imageWidth, imageHeight)
    val landmark61 = LandmarkMapper.toPointF(listLandmark[61], imageWidth, imageHeight)
    val landmark17 = LandmarkMapper.toPointF(listLandmark[17], imageWidth, imageHeight)
    val landmark88 = LandmarkMapper.toPointF(listLandmark[88], imageWidth, imageHeight)
    val landmark91 = LandmarkMapper.toPointF(listLandmark[91], imageWidth, imageHeight)
    val landmark181 = LandmarkMapper.toPointF(listLandmark[181], imageWidth, imageHeight)
    val landmark318 = LandmarkMapper.toPointF(listLandmark[318], imageWidth, imageHeight)
    val landmark321 = LandmarkMapper.toPointF(listLandmark[321], imageWidth, imageHeight)
    val landmark405 = LandmarkMapper.toPointF(listLandmark[405], imageWidth, imageHeight)
    val landmark13 = LandmarkMapper.toPointF(listLandmark[13], imageWidth, imageHeight)
    val landmark291 = LandmarkMapper.toPointF(listLandmark[291], imageWidth, imageHeight)
    val landmark14 = LandmarkMapper.toPointF(listLandmark[14], imageWidth, imageHeight)
    val landmark37 = LandmarkMapper.toPointF(listLandmark[37], imageWidth, imageHeight)
    val landmark39 = LandmarkMapper.toPointF(listLandmark[39], imageWidth, imageHeight)
    val landmark40 = LandmarkMapper.toPointF(listLandmark[40], imageWidth, imageHeight)
    val landmark81 = LandmarkMapper.toPointF(listLandmark[81], imageWidth, imageHeight)
    val landmark267 = LandmarkMapper.toPointF(listLandmark[267], imageWidth, imageHeight)
    val landmark269 = LandmarkMapper.toPointF(listLandmark[269], imageWidth, imageHeight)
    val landmark270 = LandmarkMapper.toPointF(listLandmark[270], imageWidth, imageHeight)
    val landmark311 = LandmarkMapper.toPointF(listLandmark[311], imageWidth, imageHeight)
    val landmark0 = LandmarkMapper.toPointF(listLandmark[0], imageWidth, imageHeight)
    val landmark402 = LandmarkMapper.toPointF(listLandmark[402], imageWidth, imageHeight)
    val landmark178 = LandmarkMapper.toPointF(listLandmark[178], imageWidth, imageHeight)
    val landmark193 = LandmarkMapper.toPointF(listLandmark[193], imageWidth, imageHeight)
    val landmark198 = LandmarkMapper.toPointF(listLandmark[198], imageWidth, imageHeight)
    val landmark75 = LandmarkMapper.toPointF(listLandmark[75], imageWidth, imageHeight)
    val landmark238 = LandmarkMapper.toPointF(listLandmark[238], imageWidth, imageHeight)
    val landmark2 = LandmarkMapper.toPointF(listLandmark[2], imageWidth, imageHeight)
    val landmark417 = LandmarkMapper.toPointF(listLandmark[417], imageWidth, imageHeight)
    val landmark420 = LandmarkMapper.toPointF(listLandmark[420], imageWidth, imageHeight)
    val landmark305 = LandmarkMapper.toPointF(listLandmark[305], imageWidth, imageHeight)
    val landmark458 = LandmarkMapper.toPointF(listLandmark[458], imageWidth, imageHeight)
    val landmark64 = LandmarkMapper.toPointF(listLandmark[64], imageWidth, imageHeight)
    val landmark294 = LandmarkMapper.toPointF(listLandmark[294], imageWidth, imageHeight)
    val landmark4 = LandmarkMapper.toPointF(listLandmark[4], imageWidth, imageHeight)

    /**
     * landmark4Alt, landmark4Alt2, landmark197Alt, landmark0Alt, landmark13Alt, landmark14Alt,
     * landmark17Alt and landmark152Alt read the same indices as their plain-named twins.
     * computeScore and getFaceHalfAreaRatio read them, and swapping one for its twin gives the
     * same coordinates.
     */
    val landmark4Alt = LandmarkMapper.toPointF(listLandmark[4], imageWidth, imageHeight)
    val landmark197 = LandmarkMapper.toPointF(listLandmark[197], imageWidth, imageHeight)
    val landmark168 = LandmarkMapper.toPointF(listLandmark[168], imageWidth, imageHeight)
    val landmark197Alt = LandmarkMapper.toPointF(listLandmark[197], imageWidth, imageHeight)
    val landmark195 = LandmarkMapper.toPointF(listLandmark[195], imageWidth, imageHeight)
    val landmark4Alt2 = LandmarkMapper.toPointF(listLandmark[4], imageWidth, imageHeight)
    val landmark1 = LandmarkMapper.toPointF(listLandmark[1], imageWidth, imageHeight)
    val landmark0Alt = LandmarkMapper.toPointF(listLandmark[0], imageWidth, imageHeight)
    val landmark13Alt = LandmarkMapper.toPointF(listLandmark[13], imageWidth, imageHeight)
    val landmark14Alt = LandmarkMapper.toPointF(listLandmark[14], imageWidth, imageHeight)
    val landmark17Alt = LandmarkMapper.toPointF(listLandmark[17], imageWidth, imageHeight)
    val landmark152Alt = LandmarkMapper.toPointF(listLandmark[152], imageWidth, imageHeight)

    val landmark374 = LandmarkMapper.toPointF(listLandmark[374], imageWidth, imageHeight)
    val landmark473 = LandmarkMapper.toPointF(listLandmark[473], imageWidth, imageHeight)
    val landmark362 = LandmarkMapper.toPointF(listLandmark[362], imageWidth, imageHeight)
    val landmark381 = LandmarkMapper.toPointF(listLandmark[381], imageWidth, imageHeight)
    val landmark390 = LandmarkMapper.toPointF(listLandmark[390], imageWidth, imageHeight)
    /**
     * Same index as landmark473; only drawLandmarkPoints reads it, drawing a second circle on the
     * same spot.
     */
    val landmark473Alt = LandmarkMapper.toPointF(listLandmark[473], imageWidth, imageHeight)
    val landmark263 = LandmarkMapper.toPointF(listLandmark[263], imageWidth, imageHeight)

    val landmark386 = LandmarkMapper.toPointF(listLandmark[386], imageWidth, imageHeight)
    val landmark384 = LandmarkMapper.toPointF(listLandmark[384], imageWidth, imageHeight)
    val landmark388 = LandmarkMapper.toPointF(listLandmark[388], imageWidth, imageHeight)

    val landmark285 = LandmarkMapper.toPointF(listLandmark[285], imageWidth, imageHeight)
    val landmark295 = LandmarkMapper.toPointF(listLandmark[295], imageWidth, imageHeight)
    val landmark283 = LandmarkMapper.toPointF(listLandmark[283], imageWidth, imageHeight)
    val landmark282 = LandmarkMapper.toPointF(listLandmark[282], imageWidth, imageHeight)
    val landmark300 = LandmarkMapper.toPointF(listLandmark[300], imageWidth, imageHeight)
    val landmark296 = LandmarkMapper.toPointF(listLandmark[296], imageWidth, imageHeight)
    val landmark334 = LandmarkMapper.toPointF(listLandmark[334], imageWidth, imageHeight)
    val landmark293 = LandmarkMapper.toPointF(listLandmark[293], imageWidth, imageHeight)


    /**
     * Null until computeScore first runs, then it holds the score from computeBeautyScore. The
     * fields the score derives from are vals, so the cached value never goes stale. A NaN score is
     * cached too, because only null triggers a recomputation.
     */
    private var cachedScore: Float? = null

    /**
     * Builds nine ratios from landmark lengths, passes them with three unscaled lengths to
     * computeBeautyScore and caches the result. drawMeasurementOverlay calls it for the score
     * label, so the first render pays for the computation when nothing called this earlier.
     */
    fun computeScore(): Float {
        cachedScore?.let { return it }
        // chinHeight, irisToNose and irisToBrow enter the score only after division by
        // noseToMouth. leftEyeOpening, rightEyeOpening and lipHeight below go into
        // computeBeautyScore undivided.
        val chinHeight = GeometryUtils.verticalDistance(landmark152, landmark17)
        val noseToMouth = GeometryUtils.verticalDistance(landmark14, landmark4Alt)

        val irisToNose = GeometryUtils.verticalDistance(landmark473, landmark4Alt)
        val irisToBrow = GeometryUtils.verticalDistance(landmark473, landmark334)

        val leftEyeOpening = GeometryUtils.verticalDistance(landmark145, landmark159)

        val rightEyeOpening = GeometryUtils.verticalDistance(landmark374, landmark386)

        val lipHeight = GeometryUtils.verticalDistance(landmark17, landmark0)

        // The five pairs chain 127–33, 33–64, 64–294, 294–263 and 263–356, each sharing an end
        // with the next. drawMeasurementOverlay labels the same five spans as percentages of their
        // sum.
        val width1 = GeometryUtils.horizontalDistance(landmark33, landmark127)
        val width2 = GeometryUtils.horizontalDistance(landmark64, landmark33)
        val width3 = GeometryUtils.horizontalDistance(landmark294, landmark64)
        val width4 = GeometryUtils.horizontalDistance(landmark263, landmark294)
        val width5 = GeometryUtils.horizontalDistance(landmark356, landmark263)

        // mouthWidth is later divided by width3, the 64–294 pair. drawMeasurementOverlay prints
        // the same two spans as line8Percent against line5.
        val mouthWidth = GeometryUtils.horizontalDistance(landmark291, landmark61)

        // If totalWidth or noseToMouth is 0, the float divisions below give Infinity or NaN rather
        // than an exception. That value then reaches computeBeautyScore.
        val totalWidth = width1 + width2 + width3 + width4 + width5
        val chinRatio = chinHeight / noseToMouth
        val irisToNoseRatio = irisToNose / noseToMouth
        val irisToBrowRatio = irisToBrow / noseToMouth
        // width1Ratio to width5Ratio always sum to 5, so an even split scores 1 each. For example,
        // gaps 20, 30, 40, 30 and 20 give totalWidth 140 and width3Ratio = 40 / 140 * 5 ≈ 1.43.
        val width1Ratio = width1 / totalWidth * 5
        val width2Ratio = width2 / totalWidth * 5
        val width3Ratio = width3 / totalWidth * 5
        val width4Ratio = width4 / totalWidth * 5
        val width5Ratio = width5 / totalWidth * 5
        // Divides by width3 rather than totalWidth. For example, mouthWidth 140 over width3 100
        // gives 1.4, which computeBeautyScore scores against its 1.5 ideal as 10 - 0.1 * 0.99 /
        // 1.5 * 10 = 9.34.
        val mouthRatio = mouthWidth / width3

        // Ideals used by computeBeautyScore: chinRatio 0.7, irisToNoseRatio 1.4, irisToBrowRatio 1,
        // the width ratios 1 each except width3Ratio at 1.2, and mouthRatio 1.5. leftEyeOpening,
        // rightEyeOpening and lipHeight enter only the penalty term.
        val score = computeBeautyScore(
            chinRatio, irisToNoseRatio, irisToBrowRatio,
            width1Ratio, width2Ratio, width3Ratio, width4Ratio, width5Ratio, mouthRatio,
            leftEyeOpening, rightEyeOpening, lipHeight
        )
        // Stored before returning, so later calls, including the one in drawMeasurementOverlay,
        // skip the recomputation.
        cachedScore = score
        return score
    }

    /**
     * Calculate the distance from the point to the line
     * a_coef = y2 - y1
     * b_coef = x1 - x2
     * c_coef = (x2 - x1) * y1 - (y2 - y1) * x1
     * distance = | a_coef * x0 + b_coef * y0 + c_coef | / sqrt(a_coef^2 + b_coef^2)
     * x0, y0: the coordinate of the point
     */

    fun pointLineDistance(
        point: PointF,      // point need to calculate the distance
        lineStart: PointF,  // coordinate of one end of the line
        lineEnd: PointF     // coordinate of the other end of the line
    ): Float {
        // a and b are the coefficients of the line a·x + b·y + c = 0 through lineStart and
        // lineEnd. a is the y step and b is the negated x step.
        val a = lineEnd.y - lineStart.y // y2 - y1
        val b = lineStart.x - lineEnd.x // x1 - x2
        // Expanding the KDoc's (x2 - x1) * y1 - (y2 - y1) * x1 gives x2 * y1 - x1 * y2, the form
        // used here, so both describe the same c.
        val c = (lineEnd.x * lineStart.y) - (lineStart.x * lineEnd.y) // (x2 * y1) - (x1 * y2)

        // Dividing by the length of (a, b) turns the line equation into a perpendicular distance.
        // For example, a line from (0, 0) to (0, 10) and the point (3, 5) give a = 10, b = 0, c =
        // 0 and a distance of 30 / 10 = 3. If lineStart equals lineEnd, a, b and c are all 0, and
        // 0 / 0 yields NaN.
        return abs(a * point.x + b * point.y + c) / sqrt((a * a + b * b).toDouble()).toFloat()
    }

    /**
     * Mean of four ratios from axisDistanceRatio, each in [0, 1], so the mean is in [0, 1] too.
     * getLipPositionRatio, getEyePositionRatio, getNosePositionRatio and getLowerCheekPositionRatio
     * average the same way.
     */
    fun getUpperCheekPositionRatio(): Float {
        // Each of the pairs 127–356, 234–454, 93–323 and 132–361 takes one point from either side.
        // A pair lying equally far from the axis scores 1.
        val cheek1 = axisDistanceRatio(landmark127, landmark356)
        val cheek2 = axisDistanceRatio(landmark234, landmark454)
        val cheek3 = axisDistanceRatio(landmark93, landmark323)
        val cheek4 = axisDistanceRatio(landmark132, landmark361)
        return listOf(cheek1, cheek2, cheek3, cheek4).average().toFloat()
    }

    /**
     * Compares how far pointA and pointB lie from one axis: the line through the midpoint of
     * landmark454 and landmark234 and through landmark152. The distances are unsigned, so only
     * their sizes count, not which side a point is on. For example, distances 40 and 50 give 0.8
     * whichever point is nearer. Two zero distances give 0 / 0 = NaN, which then spreads through
     * the averaging callers.
     */
    fun axisDistanceRatio(pointA: PointF, pointB :PointF): Float {
        // Axis through the midpoint of 454 and 234 and point 152
        val midPoint = GeometryUtils.midpoint(landmark454, landmark234)
        val distanceB = pointLineDistance(pointB, midPoint, landmark152)
        val distanceA = pointLineDistance(pointA, midPoint, landmark152)
        return if (distanceA < distanceB) {
            distanceA / distanceB
        } else {
            distanceB / distanceA
        }
    }

    /**
     * Averages the whole-face half-area ratio with the upper cheek position ratio, then subtracts
     * 0.02, so the result lies in [-0.02, 0.98]. For example, 0.9 and 0.8 give 0.85 - 0.02 = 0.83.
     */
    fun getUpperCheekSymmetryRatio(): Float {
        val cheekScore = (getFaceHalfAreaRatio() + getUpperCheekPositionRatio()) / 2
        return cheekScore - 0.02f
    }

    fun getEyebrowAreaRatio(): Float {
        // Each outline lists one brow's points in order and repeats the first point at the end.
        // polygonArea's wrap-around then pairs that point with itself, whose cross product is 0,
        // so the repeat adds no area. The point order defines the outline, so reordering can make
        // it cross itself and change the area.
        val area1 = polygonArea(listOf(landmark66, landmark105, landmark63, landmark53, landmark52, landmark65, landmark66))
        val area2 = polygonArea(listOf(landmark296, landmark334, landmark293, landmark283, landmark282, landmark295, landmark296))
        // Smaller area over larger, so the result is in [0, 1]: one zero area gives 0, and two
        // zero areas give NaN. getEyeAreaRatio, getFaceHalfAreaRatio, getNoseAreaRatio and
        // getLipAreaRatio use the same rule.
        return if (area1 < area2) {
            area1 / area2
        } else {
            area2 / area1
        }
    }

    /**
     * Six left-right pairs along both lips go through axisDistanceRatio and are averaged with
     * equal weight.
     */
    fun getLipPositionRatio(): Float {
        val lip1 =  axisDistanceRatio(landmark37, landmark267)
        val lip2 =  axisDistanceRatio(landmark39, landmark269)
        val lip3 =  axisDistanceRatio(landmark40, landmark270)
        val lip4 =  axisDistanceRatio(landmark61, landmark291)
        val lip5 =  axisDistanceRatio(landmark91, landmark321)
        val lip6 =  axisDistanceRatio(landmark88, landmark318)
        return listOf(lip1, lip2, lip3, lip4, lip5, lip6).average().toFloat()
    }

    /**
     * Returns the width of the tight pixel box around the drawn glyphs, as an Int from
     * getTextBounds. Callers halve it with integer division to centre labels, so a width of 41
     * shifts the text left by 20.
     */
    fun measureTextWidth(text: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    /**
     * Uses the same six point pairs that outline the two brows in getEyebrowAreaRatio, so area and
     * position compare the same shapes.
     */
    fun getEyebrowPositionRatio(): Float {
        val brow1 = axisDistanceRatio(landmark66, landmark296)
        val brow2 = axisDistanceRatio(landmark105, landmark334)
        val brow3 = axisDistanceRatio(landmark63, landmark293)
        val brow4 = axisDistanceRatio(landmark53, landmark283)
        val brow5 = axisDistanceRatio(landmark52, landmark282)
        val brow6 = axisDistanceRatio(landmark65, landmark295)
        return listOf(brow1, brow2, brow3, brow4, brow5, brow6).average().toFloat()

    }

    /**
     * Releases the source image through the recycleBitmap extension. Afterwards renderToBitmap
     * returns null, because it checks sourceBitmap.isRecycled first. The ratios and the score stay
     * available, since they use only the point fields.
     */
    fun recycleBitmap() {
        sourceBitmap.recycleBitmap()
    }

    /**
     * Takes the equal-weight mean of area and position symmetry. Both lie in [0, 1], so the result
     * does too unless one of them is NaN.
     */
    fun getEyebrowsSymmetryRatio(): Float {
        val browArea = getEyebrowAreaRatio()
        val browPosition = getEyebrowPositionRatio()
        return (browArea + browPosition) / 2
    }

    /**
     * Averages like the eye and eyebrow versions, except that getLipAreaRatio returns the lesser
     * of its upper and lower lip ratios rather than a mean.
     */
    fun getMouthSymmetryRatio(): Float {
        return (getLipAreaRatio() + getLipPositionRatio()) / 2
    }

    fun getEyeAreaRatio(): Float {
        // The two outlines list mirrored points in matching order, so each point has a partner at
        // the same position in the other list. getEyePositionRatio pairs exactly these partners
        // through axisDistanceRatio.
        val area1 = polygonArea(listOf(landmark133, landmark157, landmark161, landmark33, landmark163, landmark154, landmark133))
        val area2 = polygonArea(listOf(landmark362, landmark384, landmark388, landmark263, landmark390, landmark381, landmark362))
        return if (area1 < area2) {
            area1 / area2
        } else {
            area2 / area1
        }
    }

    fun getEyePositionRatio(): Float {
        val eye1 = axisDistanceRatio(landmark133, landmark362)
        val eye2 = axisDistanceRatio(landmark157, landmark384)
        val eye3 = axisDistanceRatio(landmark161, landmark388)
        val eye4 = axisDistanceRatio(landmark33, landmark263)
        val eye5 = axisDistanceRatio(landmark163, landmark390)
        val eye6= axisDistanceRatio(landmark154, landmark381)
        return listOf(eye1, eye2, eye3, eye4, eye5, eye6).average().toFloat()
    }

    fun getEyesSymmetryRatio(): Float {
        val eyeArea = getEyeAreaRatio()
        val eyePosition = getEyePositionRatio()
        return (eyeArea + eyePosition) / 2
    }

    /**
     * Draws a rotated, scaled overlay image, centred between landmark468 and landmark473, on a
     * mutable copy of the source. When loadBackground returns null, the result is
     * Bitmap.createBitmap(sourceBitmap) with nothing drawn on it.
     */
    fun createAnnotatedBitmap(context: Context): Bitmap? {
        // loadBackground runs first, so the overlay is already rotated by getFaceAngle before it
        // is scaled into place.
        val background = loadBackground(context) ?: return Bitmap.createBitmap(sourceBitmap)
        // The mutable flag is needed because a Canvas can only draw into a mutable bitmap.
        val bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Define paint for points and lines
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 30f
        paint.color = Color.BLACK

        // Create a canvas to draw on the bitmap
        val canvas = Canvas(bitmap)
        val eyeCenter = GeometryUtils.midpoint(landmark468, landmark473)
        val eyeGap = GeometryUtils.distance(landmark468, landmark473)
        // Overlay width grows linearly with the distance between the two points. A gap of 283 px
        // gives 950 px, and a gap of 100 px gives about 335.7 px.
        val backgroundWidth = (eyeGap / 283 * 950)
        // Height keeps the overlay's aspect ratio: a 1000 by 500 overlay drawn 950 wide gets a
        // height of 475.
        val backgroundHeight = (backgroundWidth / background.width * background.height)
        // left and top put the centre of dst at eyeCenter, so the overlay moves with the two
        // points and may extend past the bitmap edges, where drawing is clipped.
        val left = eyeCenter.x - backgroundWidth/2
        val top = eyeCenter.y - backgroundHeight/2
        val dst = RectF(left, top, left + backgroundWidth, top + backgroundHeight)
        paint.strokeWidth = imageWidth.toFloat() / 300
        // A null source rect draws the whole overlay scaled to fill dst, and the null paint draws
        // it with default settings.
        canvas.drawBitmap(background, null, dst, null)
        paint.strokeWidth = canvas.width/50f
        paint.textSize = canvas.width/10f
        paint.color = Color.BLUE
        // The overlay is released only after drawBitmap has drawn it into bitmap. Moving this
        // above drawBitmap would make that call draw a recycled bitmap.
        background.recycleBitmap() // free memory

        return bitmap
    }

    fun getFaceHalfAreaRatio(): Float{
        // Both halves start with the same midline chain 152, 17, 14, 13, 0, 1, 4, 195, 197, 168
        // and then return down one side's contour to 152. The ratio therefore compares two areas
        // that share a border.
        val leftHalfArea = polygonArea(listOf(
            landmark152Alt, landmark17Alt, landmark14Alt, landmark13Alt, landmark0Alt,landmark1, landmark4Alt2, landmark195, landmark197Alt, landmark168, landmark127, landmark234, landmark93, landmark132, landmark58,landmark172, landmark136, landmark150, landmark152Alt))

        val rightHalfArea = polygonArea(listOf(
            landmark152Alt, landmark17Alt, landmark14Alt, landmark13Alt, landmark0Alt,landmark1, landmark4Alt2, landmark195, landmark197Alt, landmark168, landmark356, landmark454, landmark323, landmark361, landmark288, landmark397, landmark365, landmark379, landmark152Alt))

        // Smaller over larger, as in getEyebrowAreaRatio. getUpperCheekSymmetryRatio and
        // getLowerCheekSymmetryRatio both reuse this value.
        return if (leftHalfArea < rightHalfArea) leftHalfArea / rightHalfArea else rightHalfArea / leftHalfArea
    }

    fun getNoseAreaRatio(): Float {
        // Each half runs from 197 through one side's points to 2 and back to 197, so the two
        // halves share the 197–2 edge.
        val noseHalfLeftArea = polygonArea(listOf(landmark197, landmark198, landmark75, landmark238, landmark2, landmark197))
        val noseHalfRightArea = polygonArea(listOf(landmark197, landmark420, landmark305, landmark458, landmark2, landmark197))
        return if (noseHalfLeftArea < noseHalfRightArea) noseHalfLeftArea / noseHalfRightArea else noseHalfRightArea / noseHalfLeftArea
    }

    // Shoelace formula
    fun polygonArea(points: List<PointF>): Float {
        // Sums the cross product of each point with the next, wrapping the last point back to the
        // first, then halves the absolute value. For example, the square (0, 0), (2, 0), (2, 2),
        // (0, 2) gives terms 0, 4, 4 and 0, so the area is 8 / 2 = 4. An empty list skips the loop
        // and gives 0, and fewer than three distinct points also give 0.
        var area = 0f
        for (i in points.indices) {
            // The modulo pairs the last index with index 0. Callers here repeat the first point at
            // the end, so that closing pair is a point with itself and contributes 0.
            area += crossProduct(points[i], points[(i + 1) % points.size])
        }
        // abs makes the result independent of winding direction, so clockwise and
        // counter-clockwise outlines give the same area.
        return abs(area) / 2
    }

    /**
     * Returns the z component of the 2D cross product, which is the signed area of the
     * parallelogram spanned by p1 and p2 from the origin. polygonArea's sum of these values is
     * twice the signed polygon area.
     */
    fun crossProduct(p1: PointF, p2: PointF): Float {
        return (p1.x * p2.y) - (p1.y * p2.x)
    }

    /**
     * Fills a small red triangle that serves as an arrowhead. A new Paint is made on each call, so
     * the caller's paint colour and dash effect do not reach it, and the arrowheads stay solid.
     */
    fun drawRedTriangle(p1: PointF, p2: PointF, p3: PointF, canvas: Canvas) {
        // Create a paint object to define the style of the triangle
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.strokeWidth = 2f // Set stroke width
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true

        // Create a path object and add lines to the path object
        val path: Path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.moveTo(p1.x, p1.y) // Starting point
        path.lineTo(p2.x, p2.y) // Line to point 2
        path.lineTo(p3.x, p3.y) // Line to point 3
        path.lineTo(p1.x, p1.y) // Closing the triangle by returning to the starting point
        path.close()

        // Draw the path on the canvas using the paint object
        canvas.drawPath(path, paint)
    }
    /**
     * Works like drawRedTriangle with a blue fill, again with its own Paint, so the caller's paint
     * is left as it was.
     */
    fun drawBlueTriangle(point1: PointF, point2: PointF, point3: PointF, canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 2f
        paint.color = Color.BLUE
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.moveTo(point1.x, point1.y)
        path.lineTo(point2.x, point2.y)
        path.lineTo(point3.x, point3.y)
        path.lineTo(point1.x, point1.y)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Draws a circle of radius circleContour at each listed field with the caller's paint. The
     * list is written out here, so a new field is drawn only if a line for it is added.
     * landmark468Alt and landmark473Alt land on their twins. With the default fill style of a new
     * Paint, as renderToBitmap passes, the dots are filled.
     */
    fun drawLandmarkPoints(canvas: Canvas, circleContour: Float, paint: Paint) {
        // Draw the landmark points
        canvas.drawCircle(landmark152.x, landmark152.y, circleContour, paint)
        canvas.drawCircle(landmark127.x, landmark127.y, circleContour, paint)
        canvas.drawCircle(landmark234.x, landmark234.y, circleContour, paint)
        canvas.drawCircle(landmark93.x, landmark93.y, circleContour, paint)
        canvas.drawCircle(landmark132.x, landmark132.y, circleContour, paint)
        canvas.drawCircle(landmark58.x, landmark58.y, circleContour, paint)
        canvas.drawCircle(landmark172.x, landmark172.y, circleContour, paint)
        canvas.drawCircle(landmark136.x, landmark136.y, circleContour, paint)
        canvas.drawCircle(landmark150.x, landmark150.y, circleContour, paint)
        canvas.drawCircle(landmark140.x, landmark140.y, circleContour, paint)
        canvas.drawCircle(landmark356.x, landmark356.y, circleContour, paint)
        canvas.drawCircle(landmark454.x, landmark454.y, circleContour, paint)
        canvas.drawCircle(landmark323.x, landmark323.y, circleContour, paint)
        canvas.drawCircle(landmark361.x, landmark361.y, circleContour, paint)
        canvas.drawCircle(landmark288.x, landmark288.y, circleContour, paint)
        canvas.drawCircle(landmark397.x, landmark397.y, circleContour, paint)
        canvas.drawCircle(landmark365.x, landmark365.y, circleContour, paint)
        canvas.drawCircle(landmark379.x, landmark379.y, circleContour, paint)
        canvas.drawCircle(landmark378.x, landmark378.y, circleContour, paint)
        canvas.drawCircle(landmark145.x, landmark145.y, circleContour, paint)
        canvas.drawCircle(landmark468.x, landmark468.y, circleContour, paint)
        canvas.drawCircle(landmark33.x, landmark33.y, circleContour, paint)
        canvas.drawCircle(landmark163.x, landmark163.y, circleContour, paint)
        canvas.drawCircle(landmark154.x, landmark154.y, circleContour, paint)
        canvas.drawCircle(landmark468Alt.x, landmark468Alt.y, circleContour, paint)
        canvas.drawCircle(landmark133.x, landmark133.y, circleContour, paint)
        canvas.drawCircle(landmark159.x, landmark159.y, circleContour, paint)
        canvas.drawCircle(landmark161.x, landmark161.y, circleContour, paint)
        canvas.drawCircle(landmark157.x, landmark157.y, circleContour, paint)
        canvas.drawCircle(landmark46.x, landmark46.y, circleContour, paint)
        canvas.drawCircle(landmark53.x, landmark53.y, circleContour, paint)
        canvas.drawCircle(landmark52.x, landmark52.y, circleContour, paint)
        canvas.drawCircle(landmark65.x, landmark65.y, circleContour, paint)
        canvas.drawCircle(landmark55.x, landmark55.y, circleContour, paint)
        canvas.drawCircle(landmark63.x, landmark63.y, circleContour, paint)
        canvas.drawCircle(landmark105.x, landmark105.y, circleContour, paint)
        canvas.drawCircle(landmark66.x, landmark66.y, circleContour, paint)
        canvas.drawCircle(landmark61.x, landmark61.y, circleContour, paint)
        canvas.drawCircle(landmark17.x, landmark17.y, circleContour, paint)
        canvas.drawCircle(landmark88.x, landmark88.y, circleContour, paint)
        canvas.drawCircle(landmark91.x, landmark91.y, circleContour, paint)
        canvas.drawCircle(landmark181.x, landmark181.y, circleContour, paint)
        canvas.drawCircle(landmark318.x, landmark318.y, circleContour, paint)
        canvas.drawCircle(landmark321.x, landmark321.y, circleContour, paint)
        canvas.drawCircle(landmark405.x, landmark405.y, circleContour, paint)
        canvas.drawCircle(landmark13.x, landmark13.y, circleContour, paint)
        canvas.drawCircle(landmark291.x, landmark291.y, circleContour, paint)
        canvas.drawCircle(landmark14.x, landmark14.y, circleContour, paint)
        canvas.drawCircle(landmark37.x, landmark37.y, circleContour, paint)
        canvas.drawCircle(landmark39.x, landmark39.y, circleContour, paint)
        canvas.drawCircle(landmark81.x, landmark81.y, circleContour, paint)
        canvas.drawCircle(landmark267.x, landmark267.y, circleContour, paint)
        canvas.drawCircle(landmark269.x, landmark269.y, circleContour, paint)
        canvas.drawCircle(landmark311.x, landmark311.y, circleContour, paint)
        canvas.drawCircle(landmark0.x, landmark0.y, circleContour, paint)
        canvas.drawCircle(landmark193.x, landmark193.y, circleContour, paint)
        canvas.drawCircle(landmark198.x, landmark198.y, circleContour, paint)
        canvas.drawCircle(landmark75.x, landmark75.y, circleContour, paint)
        canvas.drawCircle(landmark2.x, landmark2.y, circleContour, paint)
        canvas.drawCircle(landmark417.x, landmark417.y, circleContour, paint)
        canvas.drawCircle(landmark420.x, landmark420.y, circleContour, paint)
        canvas.drawCircle(landmark305.x, landmark305.y, circleContour, paint)
        canvas.drawCircle(landmark64.x, landmark64.y, circleContour, paint)
        canvas.drawCircle(landmark294.x, landmark294.y, circleContour, paint)
        canvas.drawCircle(landmark4.x, landmark4.y, circleContour, paint)
        canvas.drawCircle(landmark374.x, landmark374.y, circleContour, paint)
        canvas.drawCircle(landmark473.x, landmark473.y, circleContour, paint)
        canvas.drawCircle(landmark362.x, landmark362.y, circleContour, paint)
        canvas.drawCircle(landmark381.x, landmark381.y, circleContour, paint)
        canvas.drawCircle(landmark390.x, landmark390.y, circleContour, paint)
        canvas.drawCircle(landmark473Alt.x, landmark473Alt.y, circleContour, paint)
        canvas.drawCircle(landmark263.x, landmark263.y, circleContour, paint)
        canvas.drawCircle(landmark386.x, landmark386.y, circleContour, paint)
        canvas.drawCircle(landmark384.x, landmark384.y, circleContour, paint)
        canvas.drawCircle(landmark388.x, landmark388.y, circleContour, paint)
        canvas.drawCircle(landmark285.x, landmark285.y, circleContour, paint)
        canvas.drawCircle(landmark295.x, landmark295.y, circleContour, paint)
        canvas.drawCircle(landmark282.x, landmark282.y, circleContour, paint)
        canvas.drawCircle(landmark283.x, landmark283.y, circleContour, paint)
        canvas.drawCircle(landmark300.x, landmark300.y, circleContour, paint)
        canvas.drawCircle(landmark296.x, landmark296.y, circleContour, paint)
        canvas.drawCircle(landmark334.x, landmark334.y, circleContour, paint)
        canvas.drawCircle(landmark293.x, landmark293.y, circleContour, paint)
    }
    /**
     * Draws red horizontal guides with two vertical scales, blue guides for the five width spans
     * and the mouth, percentage labels, and the score. It changes the caller's paint: colour, text
     * size and the dash effect from drawDashedLine stay set afterwards. Positions come only from
     * the point fields, commonWidth and commonHeight, so they follow the face and not the bitmap
     * size.
     */
    fun drawMeasurementOverlay(canvas: Canvas, paint: Paint, hiddenLabel: Boolean) {
        paint.color = Color.RED
        // Draw horizontal lines
        val commonWidth = (landmark356.x - landmark127.x)
        val commonHeight = (landmark152.y - landmark55.y)
        val countAreas = 4
        // Horizontal guides sit at landmark152.y, landmark13.y, the mean of landmark64.y and
        // landmark294.y, the mean of landmark468.y and landmark473.y, and the mean of
        // landmark334.y and landmark105.y.
        drawDashedSegment(PointF(landmark127.x, landmark152.y), PointF(landmark356.x + commonWidth/countAreas, landmark152.y), canvas, paint)
        // This guide stops at landmark361.x, the inner scale. The others reach the outer scale or
        // landmark356.x.
        drawDashedSegment(PointF(landmark127.x, landmark13.y), PointF(landmark361.x, landmark13.y), canvas, paint)
        drawDashedSegment(PointF(landmark127.x, (landmark64.y + landmark294.y) / 2), PointF(landmark356.x + commonWidth/countAreas, (landmark64.y + landmark294.y) / 2), canvas, paint)
        drawDashedSegment(PointF(landmark127.x, (landmark468.y + landmark473.y) / 2), PointF(landmark356.x, (landmark468.y + landmark473.y) / 2), canvas, paint)
        drawDashedSegment(PointF(landmark127.x, (landmark334.y + landmark105.y) / 2), PointF(landmark356.x + commonWidth/countAreas, (landmark334.y + landmark105.y) / 2), canvas, paint)


        // Draw the outer vertical line
        canvas.drawLine(landmark356.x + commonWidth/countAreas, ((landmark334.y + landmark105.y) / 2), landmark356.x + commonWidth/countAreas, landmark152.y, paint)

        // Each call puts the apex on a scale line and a 10 px wide base 5 px above or below it.
        // The arrowheads therefore point at the guide they mark. A base at y + 5 lies below the
        // apex on screen, because y grows downward.
        drawRedTriangle(PointF(landmark356.x + commonWidth/countAreas, ((landmark334.y + landmark105.y) / 2) ), PointF(landmark356.x + commonWidth/countAreas-5 , ((landmark334.y + landmark105.y) / 2) + 5), PointF(landmark356.x + commonWidth/countAreas+5, ((landmark334.y + landmark105.y) / 2) + 5), canvas)
        drawRedTriangle(PointF(landmark356.x + commonWidth/countAreas, (landmark64.y + landmark294.y) / 2), PointF(landmark356.x + commonWidth/countAreas-5, (landmark64.y + landmark294.y) / 2 - 5), PointF(landmark356.x + commonWidth/countAreas+5, (landmark64.y + landmark294.y) / 2 - 5), canvas)
        drawRedTriangle(PointF(landmark356.x + commonWidth/countAreas, (landmark64.y + landmark294.y) / 2), PointF(landmark356.x + commonWidth/countAreas-5, (landmark64.y + landmark294.y) / 2 + 5), PointF(landmark356.x + commonWidth/countAreas+5, (landmark64.y + landmark294.y) / 2 + 5), canvas)
        drawRedTriangle(PointF(landmark361.x, (landmark64.y + landmark294.y) / 2), PointF(landmark361.x-5, (landmark64.y + landmark294.y) / 2 + 5), PointF(landmark361.x+5, (landmark64.y + landmark294.y) / 2 + 5), canvas)
        drawRedTriangle(PointF(landmark361.x, (landmark64.y + landmark294.y) / 2), PointF(landmark361.x-5, (landmark64.y + landmark294.y) / 2 - 5), PointF(landmark361.x+5, (landmark64.y + landmark294.y) / 2 - 5), canvas)
        drawRedTriangle(PointF(landmark356.x + commonWidth/countAreas, landmark152.y), PointF(landmark356.x + commonWidth/countAreas-5, landmark152.y-5), PointF(landmark356.x + commonWidth/countAreas+5, landmark152.y-5), canvas)

        // Draw the inner vertical line
        canvas.drawLine(landmark361.x, ((landmark334.y + landmark105.y) / 2), landmark361.x, landmark152.y, paint)
        // Arrowheads on the inner scale at landmark361.x mark the mouth, chin, landmark468–473 and
        // brow guides, so the scale reads as separate measured segments.
        drawRedTriangle(PointF(landmark361.x, landmark13.y), PointF(landmark361.x-5, landmark13.y-5), PointF(landmark361.x+5, landmark13.y-5), canvas)
        drawRedTriangle(PointF(landmark361.x, landmark13.y), PointF(landmark361.x-5, landmark13.y+5), PointF(landmark361.x+5, landmark13.y+5), canvas)
        drawRedTriangle(PointF(landmark361.x, landmark152.y), PointF(landmark361.x-5, landmark152.y-5), PointF(landmark361.x+5, landmark152.y-5), canvas)
        drawRedTriangle(PointF(landmark361.x, (landmark468.y + landmark473.y) / 2), PointF(landmark361.x-5, (landmark468.y + landmark473.y) / 2 + 5), PointF(landmark361.x+5, (landmark468.y + landmark473.y) / 2 + 5), canvas)
        drawRedTriangle(PointF(landmark361.x, (landmark468.y + landmark473.y) / 2), PointF(landmark361.x-5, (landmark468.y + landmark473.y) / 2 - 5), PointF(landmark361.x+5, (landmark468.y + landmark473.y) / 2 - 5), canvas)
        drawRedTriangle(PointF(landmark361.x, ((landmark334.y + landmark105.y) / 2)), PointF(landmark361.x-5, ((landmark334.y + landmark105.y) / 2) + 5), PointF(landmark361.x+5, ((landmark334.y + landmark105.y) / 2) + 5), canvas)

        // Splits the vertical span from landmark105 to landmark152 at landmark294. For example,
        // 105.y = 100, 294.y = 250 and 152.y = 400 give two parts of 150, each printed as 50.0%.
        // The two percentages add up to 100 whenever lengthTotal is non-zero; a zero total prints
        // NaN%.
        val line1Length = landmark294.y - landmark105.y
        val line2Length = landmark152.y - landmark294.y
        val lengthTotal = line1Length + line2Length
        val line1Percent = line1Length / lengthTotal * 100
        val line2Percent = line2Length / lengthTotal * 100

        // String.format without a Locale follows the device default, so the decimal mark here may
        // be a comma. scoreLabel below fixes Locale.ENGLISH instead.
        val line1Text = "${String.format("%.1f", line1Percent)}%"
        val line2Text = "${String.format("%.1f", line2Percent)}%"

        // Labels sit just right of the outer scale. Their heights are halfway between landmark105
        // and landmark2, and halfway between landmark2 and landmark152.
        canvas.drawText(line1Text, landmark356.x + commonWidth/countAreas + 2 , ((landmark2.y + landmark105.y) / 2), paint)
        canvas.drawText(line2Text, landmark356.x + commonWidth/countAreas + 2 , (landmark152.y + landmark2.y) / 2, paint)


        // Dashed lines run from the inner-face verticals at landmark64.y down to 150 and 379, and
        // a dashed segment joins those two points. The same shape repeats below from a height
        // halfway between landmark4 and landmark193.
        drawDashedLine(PointF(landmark132.x,landmark64.y), landmark150, canvas, paint)
        drawDashedLine(PointF(landmark361.x, landmark64.y), landmark379, canvas, paint)
        drawDashedSegment(landmark150, landmark379, canvas, paint)

        val y = (landmark4.y + landmark193.y) / 2


        val from1 = PointF(landmark33.x, y)
        val to1 = PointF(landmark263.x, y)

        drawDashedLine(from1, landmark150, canvas, paint)
        drawDashedLine(to1, landmark379, canvas, paint)
        drawDashedSegment(from1, to1, canvas, paint)


        // percentHeight sets how far above landmark159 the width guides start. For example,
        // commonHeight 400 gives percentHeight 100, and 'between' below gives 20, so the span
        // labels sit 120 above landmark159.y.
        val percentHeight = commonHeight / 4

        // From here on the paint draws blue and still carries the dash effect set by the red
        // guides.
        paint.color = Color.BLUE

        // With padding 0, the landmark64 and landmark294 guides sit exactly on those points. A
        // non-zero value shifts the two guides in opposite directions by the same amount.
        val padding = 0f
        drawDashedLine(
            PointF(landmark64.x + padding, (landmark159.y - percentHeight)),
            PointF(landmark64.x + padding, landmark152.y),
            canvas,
            paint
        )  // vertical on the left
        drawDashedLine(
            PointF(landmark294.x - padding, (landmark159 .y - percentHeight)),
            PointF(landmark294.x - padding, landmark152.y),
            canvas,
            paint
        ) // vertical on the right

        drawDashedLine(
            PointF(landmark61.x, landmark4.y),
            PointF(landmark61.x, landmark152.y), canvas, paint
        ) // vertical on the left
        drawDashedLine(
            PointF(landmark291.x, landmark4.y),
            PointF(landmark291.x, landmark152.y), canvas, paint
        ) // vertical on the right

        // The mouth width line lies at the mean of landmark0.y and landmark2.y, and the line8
        // label is drawn just above the same height.
        canvas.drawLine(
            landmark61.x,
            (landmark0.y + landmark2.y) / 2,
            landmark291.x,
            (landmark0.y + landmark2.y) / 2,
            paint
        )

        //  draw triangle
        drawBlueTriangle(
            PointF(landmark61.x, (landmark0.y + landmark2.y) / 2),
            PointF(landmark61.x + 5, (landmark0.y + landmark2.y - 5) / 2),
            PointF(landmark61.x + 5, (landmark0.y + landmark2.y + 5) / 2),
            canvas
        )

        // The mouth-line arrowheads halve the offset along with the sum. (landmark0.y +
        // landmark2.y - 5) / 2 lies 2.5 px from the line, so a line at y = 300 gets a base from
        // 297.5 to 302.5.
        drawBlueTriangle(
            PointF(landmark291.x, (landmark0.y + landmark2.y) / 2),
            PointF(landmark291.x - 5, (landmark0.y + landmark2.y - 5) / 2),
            PointF(landmark291.x - 5, (landmark0.y + landmark2.y + 5) / 2),
            canvas
        )
        // Verticals at 33, 263, 127 and 356, together with those at 64 and 294 above, make the six
        // borders of the five width spans. Each starts percentHeight above landmark159.y and ends
        // at landmark152.y.
        drawDashedLine(
            PointF(landmark33.x, (landmark159 .y - percentHeight)),
            PointF(landmark33.x, landmark152.y), canvas, paint
        ) // vertical on the left
        drawDashedLine(
            PointF(landmark263.x, (landmark159 .y - percentHeight)),
            PointF(landmark263.x, landmark152.y), canvas, paint
        ) // vertical on the right



        drawDashedLine(
            PointF(landmark127.x, (landmark159 .y - percentHeight)),
            PointF(landmark127.x, landmark152.y), canvas, paint
        ) // vertical on the left
        drawDashedLine(
            PointF(landmark356.x, (landmark159 .y - percentHeight)),
            PointF(landmark356.x, landmark152.y), canvas, paint
        ) // vertical on the right
        // The span line sits percentHeight above the mean of landmark159.y and landmark386.y,
        // while the verticals start from landmark159.y alone. With a tilted face, the two heights
        // therefore differ slightly.
        canvas.drawLine(
            landmark127.x,
            (landmark159.y + landmark386.y) / 2 - percentHeight,
            landmark356.x,
            (landmark159.y + landmark386.y) / 2 - percentHeight,
            paint
        ) // horizontal
        // Arrowheads mark each span border: a left-pointing and a right-pointing one at every
        // inner border, and a single one at 127 and at 356.
        drawBlueTriangle(
            PointF(
                landmark127.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark127.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark127.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )   // draw left border

        drawBlueTriangle(
            PointF(
                landmark33.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark33.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark33.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark33.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark33.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark33.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark64.x + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark64.x - 5 + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark64.x - 5 + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark64.x + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark64.x + 5 + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark64.x + 5 + padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark294.x - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark294.x - 5 - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark294.x - 5 - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark294.x - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark294.x + 5 - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark294.x + 5 - padding,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark263.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark263.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark263.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark263.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark263.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark263.x + 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )

        drawBlueTriangle(
            PointF(
                landmark356.x,
                (landmark159.y + landmark386.y) / 2 - percentHeight
            ),
            PointF(
                landmark356.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight - 5
            ),
            PointF(
                landmark356.x - 5,
                (landmark159.y + landmark386.y) / 2 - percentHeight + 5
            ),
            canvas
        )   // draw right border

        // Draws a reference width at landmark4.y between 64 and 294. It is labelled 100% below,
        // and line8 is measured against it.
        canvas.drawLine(
            landmark64.x,
            landmark4.y,
            landmark294.x,
            landmark4.y,
            paint
        ) // horizontal
        drawBlueTriangle(
            PointF(landmark64.x, landmark4.y),
            PointF(landmark64.x + 5, landmark4.y - 5),
            PointF(landmark64.x + 5, landmark4.y + 5),
            canvas
        )   // draw left border
        drawBlueTriangle(
            PointF(landmark294.x, landmark4.y),
            PointF(landmark294.x - 5, landmark4.y - 5),
            PointF(landmark294.x - 5, landmark4.y + 5),
            canvas
        )
        // Takes signed x differences along the chain 127, 33, 64, 294, 263, 356. They telescope,
        // so lengthTotal1 equals landmark356.x - landmark127.x, which is commonWidth.
        val line3 = (landmark33.x - landmark127.x)                // A
        val line4 = (landmark64.x - landmark33.x)                  // B
        val line5 = (landmark294.x - landmark64.x - 0)
        val line6 = (landmark263.x - landmark294.x)               // C
        val line7 = (landmark356.x - landmark263.x)               // D
        val line8 = (landmark291.x - landmark61.x)
        val lengthTotal1 = line3 + line4 + line5 + line6 + line7
        // For example, spans of 20, 30, 40, 30 and 20 print as 14.3%, 21.4%, 28.6%, 21.4% and
        // 14.3%.
        val line3Percent = line3 / lengthTotal1 * 100
        val line4Percent = line4 / lengthTotal1 * 100
        val line5Percent = line5 / lengthTotal1 * 100
        val line6Percent = line6 / lengthTotal1 * 100
        val line7Percent = line7 / lengthTotal1 * 100
        // Gives the mouth width as a percentage of the span labelled 100%: 140 over 100 prints
        // 140.0%.
        val line8Percent = line8 / line5 * 100

        val line3Text = "${String.format("%.1f", line3Percent)}%"
        val line4Text = "${String.format("%.1f", line4Percent)}%"
        val line5Text = "${String.format("%.1f", line5Percent)}%"
        val line6Text = "${String.format("%.1f", line6Percent)}%"
        val line7Text = "${String.format("%.1f", line7Percent)}%"
        val line8Text = "${String.format("%.1f", line8Percent)}%"


        paint.color = Color.BLUE
        // One twentieth of commonHeight, used as the gap between the span guides and their labels.
        val between = commonHeight / 20
        // Text is centred by subtracting half the measured width from the midpoint of the two x
        // positions. The baseline is 1 px above the mouth line, because (landmark0.y + landmark2.y
        // - 2) / 2 is the mean minus 1.
        canvas.drawText(
            line8Text, (landmark291.x + landmark61.x) / 2 - measureTextWidth(line8Text, paint) / 2, (landmark0.y + landmark2.y - 2) / 2, paint
        )
        // write the width percentages
        canvas.drawText(line3Text, (landmark33.x + landmark127.x) / 2 - measureTextWidth(line3Text, paint) / 2, landmark159 .y - percentHeight - between, paint)
        canvas.drawText(line4Text, (landmark64.x + landmark33.x)  / 2 - measureTextWidth(line4Text, paint) / 2,  landmark159 .y - percentHeight - between, paint)
        canvas.drawText(line5Text, (landmark294.x + landmark64.x)  / 2 - measureTextWidth(line5Text, paint) / 2,  landmark159 .y - percentHeight - between, paint)
        canvas.drawText(line6Text, (landmark263.x + landmark294.x) / 2 - measureTextWidth(line6Text, paint) / 2,  landmark159 .y - percentHeight - between, paint)
        canvas.drawText(line7Text, (landmark356.x + landmark263.x)  / 2 - measureTextWidth(line7Text, paint) / 2,  landmark159 .y - percentHeight - between, paint)
        canvas.drawText("100%", (landmark294.x + landmark64.x)  / 2 - measureTextWidth("100%", paint) / 2, landmark4.y - between, paint)


        paint.color = Color.RED
        // The score text scales with the face: commonWidth 500 gives a textSize of 160. The span
        // labels above were already drawn at the earlier size.
        paint.textSize = 80 *  commonWidth / 250
        paint.color = Color.RED
        // Once computeScore has run, either branch yields the cached score.
        val score = cachedScore ?: computeScore()
        // Locale.ENGLISH keeps a dot as the decimal mark, so a score of 7.456 prints as 7.46.
        val scoreLabel = String.format(Locale.ENGLISH, "%.2f", score)
        val textWidth = measureTextWidth(scoreLabel, paint)
        // hiddenLabel hides only the score text. The guides and percentages are drawn either way,
        // and the score is still computed.
        if (!hiddenLabel) {
            canvas.drawText(
                scoreLabel,
                (landmark127.x + landmark356.x) / 2 - textWidth / 2f,
                landmark159 .y - percentHeight * 1.5f - 2,
                paint
            )
        }
    }

    fun getNosePositionRatio(): Float{
        val nose1 = axisDistanceRatio(landmark198, landmark420)
        val nose2 = axisDistanceRatio(landmark75, landmark305)
        val nose3 = axisDistanceRatio(landmark238, landmark458)
        return listOf(nose1, nose2, nose3).average().toFloat()
    }
    /**
     * Puts a 5 px dash, 2 px gap effect on the caller's paint and draws one line. The effect stays
     * on that paint, so later lines drawn with it are dashed as well.
     */
    fun drawDashedLine(pointA: PointF, pointB: PointF, canvas: Canvas, paint: Paint) {
        val intervals = floatArrayOf(5f, 2f)

        val dashPathEffect = DashPathEffect(intervals, 0f)

        paint.pathEffect = dashPathEffect

        canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paint)
    }

    /**
     * Does the same as drawDashedLine; drawMeasurementOverlay calls both names.
     */
    fun drawDashedSegment(point1: PointF, point2: PointF, canvas: Canvas, paint: Paint) {
        val intervals = floatArrayOf(5f, 2f)

        val dashPathEffect = DashPathEffect(intervals, 0f)

        paint.pathEffect = dashPathEffect

        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint)
    }
    fun getNoseSymmetryRatio(): Float {
        val noseArea = getNoseAreaRatio()
        val nosePosition = getNosePositionRatio()
        return (noseArea + nosePosition) / 2
    }
    /**
     * Returns the tilt in degrees of the line from landmark468 to landmark473. The midpoint halves
     * both differences, so the slope equals that of the full segment. For example, 468 at (100,
     * 100) and 473 at (200, 110) give atan(5 / 50) ≈ 5.71°. atan keeps the result within [-90,
     * 90], and swapping the two points gives the same angle. Equal x values give ±90, and
     * identical points give NaN.
     */
    fun getFaceAngle(): Float {
        val eyeCenter = GeometryUtils.midpoint(landmark468, landmark473)
        val angle = atan((landmark473.y - eyeCenter.y) / (landmark473.x - eyeCenter.x)) / Math.PI * 180
        return angle.toFloat()
    }

    fun getLowerCheekPositionRatio(): Float {
        val cheek1 = axisDistanceRatio(landmark58, landmark288)
        val cheek2 = axisDistanceRatio(landmark172, landmark397)
        val cheek3 = axisDistanceRatio(landmark136, landmark365)
        val cheek4 = axisDistanceRatio(landmark150, landmark379)
        return listOf(cheek1, cheek2, cheek3, cheek4).average().toFloat()
    }

    /**
     * Returns a copy of the source with dots at the landmark fields and the measurement overlay on
     * top. It returns null when the source is recycled or when an OutOfMemoryError occurs while
     * copying or drawing.
     */
    fun renderToBitmap(context: Context, hiddenLabel: Boolean): Bitmap? {
        if (sourceBitmap.isRecycled) return null
        return try {
            val mbitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mbitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.YELLOW

            val commonWidth = (landmark356.x - landmark127.x)
            // Sizes scale with the face width in pixels: commonWidth 500 gives a radius and stroke
            // of 2 and a textSize of 24.
            val contour = commonWidth / 250
            paint.textSize = 12 * contour
            paint.strokeWidth = contour

            // Draw the landmark points
            drawLandmarkPoints(canvas, contour, paint)


            // Drawn after the dots, so its guides lie on top. It also changes the paint colour,
            // which is why the yellow dots must be drawn first.
            drawMeasurementOverlay(canvas, paint, hiddenLabel)
            return mbitmap
        } catch (error: OutOfMemoryError) {
            // Only OutOfMemoryError is caught, so other exceptions from copying or drawing reach
            // the caller.
            error.printStackTrace()
            null
        }
    }

    /**
     * The lower counterpart of getUpperCheekSymmetryRatio subtracts 0.03 instead of 0.02, so the
     * result lies in [-0.03, 0.97].
     */
    fun getLowerCheekSymmetryRatio(): Float {
        val faceHalfAreaRatio = getFaceHalfAreaRatio()
        val cheekPositionRatio = getLowerCheekPositionRatio()
        val averageRatio = (faceHalfAreaRatio + cheekPositionRatio) / 2
        return averageRatio - 0.03f
    }

    /**
     * Decodes the overlay drawable and redraws it, rotated by getFaceAngle about its centre, into
     * a new bitmap of the same size, so any rotated corners outside that frame are cut off. Any
     * Throwable, including a failed decode or an OutOfMemoryError, makes it return null.
     */
    fun loadBackground(context: Context): Bitmap? {
        return try {
            val bitmapSrc = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.backgroundremovebg,
            )
            val bitmapBg = Bitmap.createBitmap(bitmapSrc.width, bitmapSrc.height, Bitmap.Config.ARGB_8888)
            val angle = getFaceAngle()
            val canvas = Canvas(bitmapBg)
            // save and restore bracket the rotation. Drawing added after restore would not be
            // rotated.
            canvas.save()
            canvas.rotate(angle, (bitmapBg.width/2).toFloat(), (bitmapBg.height/2).toFloat());

            canvas.drawBitmap(bitmapSrc, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
            canvas.restore()
            // The decoded source is released once it has been drawn into bitmapBg. The returned
            // bitmap belongs to the caller, and createAnnotatedBitmap recycles it after use.
            bitmapSrc.recycleBitmap()
            return bitmapBg
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Turns nine ratios and three raw lengths into a score that always lands in [5, 9.9] for
     * finite inputs. Arguments bind by position: computeScore passes chinRatio, irisToNoseRatio,
     * irisToBrowRatio, width1Ratio..width5Ratio, mouthRatio, leftEyeOpening, rightEyeOpening and
     * lipHeight in that order.
     */
    fun computeBeautyScore(
        score_noseBridge: Float,
        score_midBencath: Float,
        score_bencathLip: Float,
        score_eyeLid: Float,
        score_midEye: Float,
        score_noseWidth: Float,
        score_lipWidth: Float,
        score_lipHeight: Float,
        score_mouthL: Float,
        leftEyeOpening: Float,
        rightEyeOpening: Float,
        lipHeight: Float
    ): Float {
        // Each ratio scores 10 at its ideal value and falls off towards 0
        val normalizedNoseBridge = maxOf(0f, 10f - abs(0.7f - score_noseBridge) * 0.99f / 0.7f * 10f)
        // Each term reaches 0 once the ratio is off by ideal / 0.99. For irisToNoseRatio that is
        // about 1.414, so values below about -0.014 or above 2.814 floor at 0. For example, 1.54
        // is 0.14 off and scores 10 - 0.14 * 0.99 / 1.4 * 10 = 9.01.
        val normalizedMidBencath = maxOf(0f, 10f - abs(1.4f - score_midBencath) * 0.99f / 1.4f * 10f)
        val normalizedBencathLip = maxOf(0f, 10f - abs(1f - score_bencathLip) * 0.99f / 1f * 10f)

        val normalizedEyeLid = maxOf(0f, 10f - abs(1f - score_eyeLid) * 0.99f / 1f * 10f)

        val normalizedMidEye = maxOf(0f, 10f - abs(1f - score_midEye) * 0.99f / 1f * 10f)

        val normalizedNoseWidth = maxOf(0f, 10f - abs(1.2f - score_noseWidth) * 0.99f / 1.2f * 10f)

        val normalizedLipWidth = maxOf(0f, 10f - abs(1f - score_lipWidth) * 0.99f / 1f * 10f)

        val normalizedLipHeight = maxOf(0f, 10f - abs(1f - score_lipHeight) * 0.99f / 1f * 10f)

        // With mouthRatio's ideal of 1.5, a ratio of 3.0 is 1.5 off and scores 10 - 1.5 * 0.99 /
        // 1.5 * 10 = 0.1, just above the floor.
        val normalizedMouthL = maxOf(0f, 10f - abs(1.5f - score_mouthL) * 0.99f / 1.5f * 10f)

        // Penalty for the difference between the eye openings and for lipHeight, relative to their sum
        val heightDiff = abs(leftEyeOpening - rightEyeOpening)
        // The penalty is three times |left - right| plus |lipHeight|, both divided by |left + right|.
        // With both openings 10 and lipHeight 4 the penalty is 0 + 0.2. If the sum is 0, the float
        // division yields Infinity or NaN instead of throwing.
        val heightSum = leftEyeOpening + rightEyeOpening
        // Nine terms, each in [0, 10], give a mean in [0, 10]. Adding 1.5 pushes any mean above
        // 8.4 with no penalty past the 9.9 cap. For example, a mean of 7 with a penalty of 0.2
        // gives 7 - 0.2 + 1.5 = 8.3.
        val overallScore = ((normalizedNoseBridge + normalizedMidBencath + normalizedBencathLip +
            normalizedEyeLid + normalizedMidEye + normalizedNoseWidth +
            normalizedLipWidth + normalizedLipHeight + normalizedMouthL) / 9) - (heightDiff / abs(heightSum) * 3 + abs(lipHeight) / abs(heightSum)) + 1.5f

        // A raw score below 50 / 9 (about 5.56, where raw / 10 + 5 meets the raw score) is squeezed
        // into [5, 5.56): 3.0 becomes 5.3, and the order of scores holds. A negative raw score drops
        // under 5 here and is lifted back to 5 by the next line.
        val finalScore = if (overallScore < 50f / 9) (overallScore / 10) + 5 else overallScore
        // Anything above 9.9 becomes 9.9, and the floor is 5. A NaN passes through unchanged,
        // because every comparison with NaN is false and maxOf returns NaN.
        return maxOf(5f, if (finalScore > 9.9f) 9.9f else finalScore)
    }

    /**
     * Compares the upper and lower lip halves separately and returns the lesser ratio rather than
     * their mean: 0.9 and 0.8 give 0.8.
     */
    fun getLipAreaRatio () : Float {
        // The upper halves run from landmark0 to landmark14 through one side's points, and the
        // lower halves run from landmark13 to landmark17. Each pair of halves shares its midline
        // end points, as in getNoseAreaRatio.
        val upperLeftArea = polygonArea(listOf(landmark0, landmark37, landmark39, landmark40, landmark61, landmark81, landmark14, landmark0))
        val upperRightArea = polygonArea(listOf(landmark0, landmark267, landmark269, landmark270, landmark291, landmark311, landmark14, landmark0))
        val upperLipRatio = if (upperLeftArea < upperRightArea) upperLeftArea / upperRightArea else upperRightArea / upperLeftArea

        val lowerLeftArea = polygonArea(listOf(landmark13, landmark178, landmark61, landmark91, landmark88, landmark17, landmark13))
        val lowerRightArea = polygonArea(listOf(landmark13, landmark402, landmark291, landmark321, landmark318, landmark17, landmark13))

        val lowerLipRatio = if (lowerLeftArea < lowerRightArea) lowerLeftArea / lowerRightArea else lowerRightArea / lowerLeftArea

        // A NaN in upperLipRatio makes the comparison false, so lowerLipRatio is returned. A NaN
        // in lowerLipRatio is returned as it is.
        return if (upperLipRatio < lowerLipRatio) upperLipRatio else lowerLipRatio
    }
}
