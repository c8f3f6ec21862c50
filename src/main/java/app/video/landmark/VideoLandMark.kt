/*
 * Wraps one frame's landmark list and the frame's width and height, converts a fixed set of
 * indices to Point3D once at construction, and derives geometry from them. The line from
 * landmark10 to landmark152 and the line from landmark127 to landmark356 are the reference lines.
 * projectedDistance measures point pairs along them. offsetPair builds segments along the 10→152
 * direction and widthPair builds segments across the 133→362 direction, and getFaceLines and
 * getPoint gather those segments into lists in a fixed order. getQualityPerfectCorrectly turns
 * distances into ratios, passes them to calculateQuality for a score, and keeps the result in
 * cachedQuality, which is the only state that changes after construction.
 */
package app.video.landmark

import app.face.landmark.GeometryUtils
import app.face.landmark.toPoint3D
import com.lanbenix.face.analyzer.models.Point3D
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Every landmark field below is read when an instance is built, so listLandmark must hold at least
 * 474 entries (the highest index read is 473) or construction fails with an index error. The width
 * and height are passed to every toPoint3D conversion.
 */
data class VideoLandMark(
    val listLandmark: List<NormalizedLandmark>,

    /** chiều rộng khung hình gốc */
    val width: Int,

    /** chiều cao khung hình gốc */
    val height: Int,
) {
    // kết quả của getQualityPerfectCorrectly(), chỉ tính một lần
    private var cachedQuality: Float? = null

    /**
     * Index 10 and index 152 (the next field) are the two ends of the axis that getFaceHeight,
     * distanceFromFaceLine, getPointBeyondFace and every offsetPair call in the lists use.
     */
    val landmark10: Point3D = listLandmark[10].toPoint3D(width, height)

    val landmark152: Point3D = listLandmark[152].toPoint3D(width, height)

    /**
     * Index 127 here and index 356 further down end the cross line used by getFaceWidth and
     * distanceFromCheekLine. They also bound the chain of five widths in
     * getQualityPerfectCorrectly.
     */
    val landmark127: Point3D = listLandmark[127].toPoint3D(width, height)

    val landmark234: Point3D = listLandmark[234].toPoint3D(width, height)

    val landmark93: Point3D = listLandmark[93].toPoint3D(width, height)

    val landmark132: Point3D = listLandmark[132].toPoint3D(width, height)

    val landmark58: Point3D = listLandmark[58].toPoint3D(width, height)

    val landmark172: Point3D = listLandmark[172].toPoint3D(width, height)

    val landmark136: Point3D = listLandmark[136].toPoint3D(width, height)

    val landmark150: Point3D = listLandmark[150].toPoint3D(width, height)

    val landmark140: Point3D = listLandmark[140].toPoint3D(width, height)

    val landmark356: Point3D = listLandmark[356].toPoint3D(width, height)

    val landmark454: Point3D = listLandmark[454].toPoint3D(width, height)

    val landmark323: Point3D = listLandmark[323].toPoint3D(width, height)

    val landmark361: Point3D = listLandmark[361].toPoint3D(width, height)

    val landmark288: Point3D = listLandmark[288].toPoint3D(width, height)

    val landmark397: Point3D = listLandmark[397].toPoint3D(width, height)

    val landmark365: Point3D = listLandmark[365].toPoint3D(width, height)

    val landmark379: Point3D = listLandmark[379].toPoint3D(width, height)

    val landmark378: Point3D = listLandmark[378].toPoint3D(width, height)

    val landmark145: Point3D = listLandmark[145].toPoint3D(width, height)

    /**
     * headAngle takes the midpoint of index 468 and index 473. Index 473 is also the upper end of
     * two of the quality distances.
     */
    val landmark468: Point3D = listLandmark[468].toPoint3D(width, height)

    val landmark33: Point3D = listLandmark[33].toPoint3D(width, height)

    val landmark163: Point3D = listLandmark[163].toPoint3D(width, height)

    val landmark154: Point3D = listLandmark[154].toPoint3D(width, height)

    val landmark468b: Point3D = listLandmark[468].toPoint3D(width, height)

    /**
     * Index 133 and index 362 set the direction and the unit length of every widthPair segment in
     * getFaceLines and getPoint.
     */
    val landmark133: Point3D = listLandmark[133].toPoint3D(width, height)

    val landmark159: Point3D = listLandmark[159].toPoint3D(width, height)

    val landmark161: Point3D = listLandmark[161].toPoint3D(width, height)

    val landmark157: Point3D = listLandmark[157].toPoint3D(width, height)

    val landmark46: Point3D = listLandmark[46].toPoint3D(width, height)

    val landmark53: Point3D = listLandmark[53].toPoint3D(width, height)

    val landmark52: Point3D = listLandmark[52].toPoint3D(width, height)

    val landmark65: Point3D = listLandmark[65].toPoint3D(width, height)

    val landmark55: Point3D = listLandmark[55].toPoint3D(width, height)

    val landmark63: Point3D = listLandmark[63].toPoint3D(width, height)

    val landmark105: Point3D = listLandmark[105].toPoint3D(width, height)

    val landmark66: Point3D = listLandmark[66].toPoint3D(width, height)

    val landmark61: Point3D = listLandmark[61].toPoint3D(width, height)

    val landmark17: Point3D = listLandmark[17].toPoint3D(width, height)

    val landmark88: Point3D = listLandmark[88].toPoint3D(width, height)

    val landmark91: Point3D = listLandmark[91].toPoint3D(width, height)

    val landmark181: Point3D = listLandmark[181].toPoint3D(width, height)

    val landmark318: Point3D = listLandmark[318].toPoint3D(width, height)

    val landmark321: Point3D = listLandmark[321].toPoint3D(width, height)

    val landmark405: Point3D = listLandmark[405].toPoint3D(width, height)

    val landmark13: Point3D = listLandmark[13].toPoint3D(width, height)

    val landmark291: Point3D = listLandmark[291].toPoint3D(width, height)

    val landmark14: Point3D = listLandmark[14].toPoint3D(width, height)

    val landmark37: Point3D = listLandmark[37].toPoint3D(width, height)

    val landmark39: Point3D = listLandmark[39].toPoint3D(width, height)

    val landmark40: Point3D = listLandmark[40].toPoint3D(width, height)

    val landmark267: Point3D = listLandmark[267].toPoint3D(width, height)

    val landmark269: Point3D = listLandmark[269].toPoint3D(width, height)

    val landmark270: Point3D = listLandmark[270].toPoint3D(width, height)

    val landmark0: Point3D = listLandmark[0].toPoint3D(width, height)

    val landmark193: Point3D = listLandmark[193].toPoint3D(width, height)

    val landmark198: Point3D = listLandmark[198].toPoint3D(width, height)

    val landmark75: Point3D = listLandmark[75].toPoint3D(width, height)

    val landmark2: Point3D = listLandmark[2].toPoint3D(width, height)

    val landmark417: Point3D = listLandmark[417].toPoint3D(width, height)

    val landmark420: Point3D = listLandmark[420].toPoint3D(width, height)

    val landmark305: Point3D = listLandmark[305].toPoint3D(width, height)

    val landmark64: Point3D = listLandmark[64].toPoint3D(width, height)

    val landmark294: Point3D = listLandmark[294].toPoint3D(width, height)

    val landmark4: Point3D = listLandmark[4].toPoint3D(width, height)

    /**
     * Reads index 4 again, like landmark4. getPoint and the quality ratios use this field.
     */
    val landmark4b: Point3D = listLandmark[4].toPoint3D(width, height)

    val landmark374: Point3D = listLandmark[374].toPoint3D(width, height)

    val landmark473: Point3D = listLandmark[473].toPoint3D(width, height)

    val landmark362: Point3D = listLandmark[362].toPoint3D(width, height)

    val landmark381: Point3D = listLandmark[381].toPoint3D(width, height)

    val landmark390: Point3D = listLandmark[390].toPoint3D(width, height)

    val landmark473b: Point3D = listLandmark[473].toPoint3D(width, height)

    val landmark263: Point3D = listLandmark[263].toPoint3D(width, height)

    val landmark386: Point3D = listLandmark[386].toPoint3D(width, height)

    val landmark384: Point3D = listLandmark[384].toPoint3D(width, height)

    val landmark293: Point3D = listLandmark[293].toPoint3D(width, height)

    val landmark285: Point3D = listLandmark[285].toPoint3D(width, height)

    val landmark295: Point3D = listLandmark[295].toPoint3D(width, height)

    val landmark283: Point3D = listLandmark[283].toPoint3D(width, height)

    val landmark282: Point3D = listLandmark[282].toPoint3D(width, height)

    val landmark300: Point3D = listLandmark[300].toPoint3D(width, height)

    val landmark296: Point3D = listLandmark[296].toPoint3D(width, height)

    val landmark334: Point3D = listLandmark[334].toPoint3D(width, height)

    val landmark293b: Point3D = listLandmark[293].toPoint3D(width, height)

    /**
     * Converts again on every call with no caching, so an index outside listLandmark throws.
     */
    fun getLandmarkPoint(index: Int): Point3D {
        return listLandmark[index].toPoint3D(width, height)
    }

    /**
     * Uses GeometryUtils.distance between the two axis ends. getFaceWidth below does the same for
     * the cross line.
     */
    fun getFaceHeight() = GeometryUtils.distance(landmark10, landmark152)

    fun getFaceWidth() = GeometryUtils.distance(landmark127, landmark356)

    /**
     * Only the x and y of p1 and p2 matter. The result is how far apart the two points lie once
     * both are dropped onto the 127–356 line, so any offset perpendicular to that line adds
     * nothing.
     */
    fun distanceFromCheekLine(p1: Point3D, p2: Point3D): Float {
        return projectedDistance(
            x1 = landmark127.x,
            y1 = landmark127.y,
            x2 = landmark356.x,
            y2 = landmark356.y,
            x3 = p1.x,
            y3 = p1.y,
            x4 = p2.x,
            y4 = p2.y
        )
    }

    /**
     * Same measure as distanceFromCheekLine, taken along the 10–152 axis, so it gives the part of
     * the p1–p2 gap that runs along that axis.
     */
    fun distanceFromFaceLine(p1: Point3D, p2: Point3D): Float {
        return projectedDistance(
            x1 = landmark10.x,
            y1 = landmark10.y,
            x2 = landmark152.x,
            y2 = landmark152.y,
            x3 = p1.x,
            y3 = p1.y,
            x4 = p2.x,
            y4 = p2.y
        )
    }

    /**
     * Khoảng cách giữa hình chiếu của (x3, y3) và (x4, y4) lên đường thẳng qua (x1, y1), (x2, y2)
     */
    fun projectedDistance(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        x4: Float,
        y4: Float
    ): Float {
        // Writes the reference line as y = slope * x + intercept. The foot of the perpendicular
        // from a point (x, y) is ((x + slope*y - slope*intercept) / (slope² + 1), (slope*x +
        // slope²*y + intercept) / (slope² + 1)).
        val slope = (y2 - y1) / (x2 - x1)
        val intercept = y1 - slope * x1
        val slopeIntercept = slope * intercept
        val slopeSquared = slope.pow(2)
        val projectedY3 = (slope * x3 + slope.pow(2) * y3 + intercept) / (slope.pow(2) + 1)
        val projectedX4 = (x4 + slope * y4 - slopeIntercept) / (slope.pow(2) + 1)
        val projectedY4 = (slope * x4 + slope.pow(2) * y4 + intercept) / (slope.pow(2) + 1)
        // The projected x of the third point is computed inline here. Example: a line through
        // (0,0) and (1,1) has slope 1 and intercept 0. (x3,y3)=(0,0) projects to (0,0) and
        // (x4,y4)=(3,1) projects to (2,2), so the result is sqrt(8) ≈ 2.83.
        return sqrt(
            (projectedX4 - (x3 + slope * y3 - slopeIntercept) / (slopeSquared + 1)).pow(2)
                    + (projectedY4 - projectedY3).pow(2)
        )
    }

    /**
     * atan of dy/dx only spans -90 to 90 degrees, so 180 is added when landmark468 lies right of
     * the midpoint, which tells opposite directions apart. Example: landmark468 at (10,0),
     * landmark473 at (0,0) and midpoint (5,0) give atan(0) = 0, and 10 > 5 makes it 180. Swapping
     * the two points gives 0.
     */
    fun headAngle(): Float {
        val nose = GeometryUtils.midpoint(landmark468, landmark473)
        val angle = (atan(((landmark468.y - nose.y)) / (landmark468.x - nose.x)) / Math.PI * 180).toFloat()
        return if (landmark468.x > nose.x) angle + 180 else angle
    }

    /**
     * Walks from landmark152 through landmark10 and continues for length more units, in the
     * landmarks' x/y units, and z is set to 0. Example: landmark152 (0,100), landmark10 (0,0) and
     * length 20 give distance 100 and y = 100 - 100 * 120 / 100 = -20, so the result is (0,-20).
     */
    fun getPointBeyondFace(length: Float): Point3D {
        val distance =
            sqrt((landmark152.x - landmark10.x) * (landmark152.x - landmark10.x) + (landmark152.y - landmark10.y) * (landmark152.y - landmark10.y))

        return Point3D(
            landmark152.x + (landmark10.x - landmark152.x) * (length + distance) / distance,
            landmark152.y + (landmark10.y - landmark152.y) * (length + distance) / distance,
            0f
        )
    }

    /**
     * Đoạn thẳng qua pointA, hướng theo point1 -> point2,
     * kéo dài offsetY lần về phía trước và height lần về phía sau
     */
    fun offsetPair(
        pointA: Point3D,
        point1: Point3D,
        point2: Point3D,
        offsetY: Float = 1f,
        height: Float = 1f
    ): Pair<Point3D, Point3D> {
        // The direction vector is not normalised, so offsetY and height are multiples of the
        // point1–point2 length rather than absolute sizes. Example: point1 (0,0), point2 (0,100),
        // pointA (50,40), offsetY 0.4 and height 0.8 give start (50,0) and end (50,120).
        val dx = point2.x - point1.x
        val dy = point2.y - point1.y
        val start = Point3D(pointA.x - offsetY * dx, pointA.y - offsetY * dy, 0f)
        val end = Point3D(pointA.x + dx * height, pointA.y + height * dy, 0f)
        return Pair(start, end)
    }

    /**
     * Đoạn thẳng có tâm là pointA, song song với point1 -> point2, dài lengthWidth lần
     */
    fun widthPair(
        pointA: Point3D,
        point1: Point3D,
        point2: Point3D,
        lengthWidth: Float = 2f
    ): Pair<Point3D, Point3D> {
        // The total length is lengthWidth times the point1–point2 length, split evenly on both
        // sides of pointA. Example: point1 (40,50), point2 (60,50), pointA (50,60) and lengthWidth
        // 5 give half 2.5 and offset (50,0), so the segment runs from (0,60) to (100,60).
        val dx = point2.x - point1.x
        val dy = point2.y - point1.y
        val half = lengthWidth / 2f
        val offsetX = dx * half
        val offsetY = half * dy
        val start = Point3D(pointA.x - offsetX, pointA.y - offsetY, 0f)
        val end = Point3D(pointA.x + offsetX, pointA.y + offsetY, 0f)
        return Pair(start, end)
    }

    /**
     * Kéo dài đoạn P1 -> P2 thêm một nửa
     */
    fun extendSegment(P1: Point3D, P2: Point3D): Pair<Point3D, Point3D> {
        // The new end lies 1.5 times the P1→P2 vector away from P1, so the segment keeps P1 and
        // runs half its length past P2, with z set to 0. Example: P1 (0,0) and P2 (10,20) give the
        // end (15,30).
        val x = P1.x + (P2.x - P1.x) * 1.5f
        val y = P1.y + (P2.y - P1.y) * 1.5f
        return Pair(P1, Point3D(x, y, 0f))
    }

    /**
     * Tính toán các đường landmark dựa vào trục mặt (landmark 10, landmark 152)
     * @return List<Pair<Point3D, Point3D>>
     */
    fun getFaceLines(): List<Pair<Point3D, Point3D>> {
        // Indices 21 and 251 are read here on each call rather than held in fields. The returned
        // list has 13 pairs in a fixed order: seven along the 10→152 direction, then six across
        // the 133→362 direction. Code that picks a line by position depends on this order.
        val pointEye = getLandmarkPoint(21)

        val pointEyeBrow = getLandmarkPoint(251)

        return listOf(
            // line 21
            offsetPair(pointEye, landmark10, landmark152, 0.4f, 0.8f),
            // line 33
            offsetPair(landmark33, landmark10, landmark152, 0.5f, 0.7f),
            // line 133
            offsetPair(landmark133, landmark10, landmark152, 0.5f, 0.7f),
            offsetPair(landmark133, landmark10, landmark152, 0.5f, 0.7f),
            // line 362
            offsetPair(landmark362, landmark10, landmark152, 0.5f, 0.7f),
            // line 263
            offsetPair(landmark263, landmark10, landmark152, 0.5f, 0.7f),
            // line 251
            offsetPair(pointEyeBrow, landmark10, landmark152, 0.4f, 0.8f),
            // line 151
            widthPair(getLandmarkPoint(151), landmark133, landmark362, 5f),
            // line 6
            widthPair(getLandmarkPoint(6), landmark133, landmark362, 5f),
            // line 2
            widthPair(getLandmarkPoint(2), landmark133, landmark362, 5f),
            // line 267, 37
            widthPair(GeometryUtils.midpoint(landmark267, landmark37), landmark133, landmark362, 5f),
            // line 17
            widthPair(landmark17, landmark133, landmark362, 5f),
            // line 152
            widthPair(landmark152, landmark133, landmark362, 5f)
        )
    }

    /**
     * Tính toán các đường landmark dựa vào trục mặt (landmark 10, landmark 152)
     * @return List<Pair<Point3D, Point3D>>
     */
    fun getPoint(): List<Pair<Point3D, Point3D>> {
        // Builds the same 13 pairs as getFaceLines, in the same order, and appends six more. These
        // are the raw 10–152 axis, three segments joining point 21, point 251 and landmark152, and
        // two extended segments from 21 and 251 through landmark4b, for 19 in total. getFaceLines
        // is not called here, so the two shared prefixes only stay in step if both are edited
        // together.
        val pointEye = getLandmarkPoint(21)

        val pointEyeBrow = getLandmarkPoint(251)

        return listOf(
            // line 21
            offsetPair(pointEye, landmark10, landmark152, 0.4f, 0.8f),
            // line 33
            offsetPair(landmark33, landmark10, landmark152, 0.5f, 0.7f),
            // line 133
            offsetPair(landmark133, landmark10, landmark152, 0.5f, 0.7f),
            offsetPair(landmark133, landmark10, landmark152, 0.5f, 0.7f),
            // line 362
            offsetPair(landmark362, landmark10, landmark152, 0.5f, 0.7f),
            // line 263
            offsetPair(landmark263, landmark10, landmark152, 0.5f, 0.7f),
            // line 251
            offsetPair(pointEyeBrow, landmark10, landmark152, 0.4f, 0.8f),
            // line 151
            widthPair(getLandmarkPoint(151), landmark133, landmark362, 5f),
            // line 6
            widthPair(getLandmarkPoint(6), landmark133, landmark362, 5f),
            // line 2
            widthPair(getLandmarkPoint(2), landmark133, landmark362, 5f),
            // line 267, 37
            widthPair(GeometryUtils.midpoint(landmark267, landmark37), landmark133, landmark362, 5f),
            // line 17
            widthPair(landmark17, landmark133, landmark362, 5f),
            // line 152
            widthPair(landmark152, landmark133, landmark362, 5f),
            // chia nua mat
            Pair(first = landmark10, second = landmark152),
            Pair(first = pointEye, second = pointEyeBrow),
            Pair(first = pointEye, second = landmark152),
            Pair(first = pointEyeBrow, second = landmark152),
            // 21 to 4"B" and 251 to 4"B"
            extendSegment(pointEye, landmark4b),
            extendSegment(pointEyeBrow, landmark4b)
        )
    }

    fun getQualityPerfectCorrectly(): Float {
        // The cache is declared in the class body, so it is left out of the data class equals,
        // hashCode and copy, and a copy starts with no cached value. Because every landmark field
        // is a val, a stored score stays valid for the life of the instance.
        cachedQuality?.let { return it }
        // The vertical measures are divided by noseToMouth below, so those scores depend on
        // proportions rather than on the frame size.
        val chinHeight = GeometryUtils.verticalDistance(landmark152, landmark17)
        val noseToMouth = GeometryUtils.verticalDistance(landmark14, landmark4b)
        val irisToNose = GeometryUtils.verticalDistance(landmark473, landmark4b)
        val irisToBrow = GeometryUtils.verticalDistance(landmark473, landmark334)
        val leftEyeOpening = GeometryUtils.verticalDistance(landmark145, landmark159)
        val rightEyeOpening = GeometryUtils.verticalDistance(landmark374, landmark386)
        val lipHeight = GeometryUtils.verticalDistance(landmark17, landmark0)
        // width1 to width5 chain across the frame from landmark127 through points 33, 64, 294 and
        // 263 to landmark356.
        val width1 = GeometryUtils.horizontalDistance(landmark33, landmark127)
        val width2 = GeometryUtils.horizontalDistance(landmark64, landmark33)
        val width3 = GeometryUtils.horizontalDistance(landmark294, landmark64)
        val width4 = GeometryUtils.horizontalDistance(landmark263, landmark294)
        val width5 = GeometryUtils.horizontalDistance(landmark356, landmark263)
        val mouthWidth = GeometryUtils.horizontalDistance(landmark291, landmark61)
        // Each width is scaled by 5 / totalWidth, so the five ratios add up to 5 and an even split
        // gives 1 each. Example: widths 10, 10, 12, 10 and 10 give a total of 52 and a width3
        // ratio of 12 / 52 * 5 ≈ 1.15.
        val totalWidth = width1 + width2 + width3 + width4 + width5
        // The eye openings and lipHeight are passed raw. calculateQuality scales them itself by
        // the sum of the two openings.
        val result = calculateQuality(
            chinHeight / noseToMouth,
            irisToNose / noseToMouth,
            irisToBrow / noseToMouth,
            width1 / totalWidth * 5,
            width2 / totalWidth * 5,
            width3 / totalWidth * 5,
            width4 / totalWidth * 5,
            width5 / totalWidth * 5,
            mouthWidth / width3,
            leftEyeOpening,
            rightEyeOpening,
            lipHeight
        )
        // Stored before returning so that a second call returns at the early exit above.
        cachedQuality = result
        return result
    }

    /**
     * Mỗi tỉ lệ được chấm theo độ lệch so với giá trị chuẩn, trừ đi độ lệch giữa hai mắt,
     * kết quả nằm trong khoảng [5, 9.9]
     */
    fun calculateQuality(
        chinRatio: Float,
        irisToNoseRatio: Float,
        irisToBrowRatio: Float,
        width1Ratio: Float,
        width2Ratio: Float,
        width3Ratio: Float,
        width4Ratio: Float,
        width5Ratio: Float,
        mouthRatio: Float,
        leftEyeOpening: Float,
        rightEyeOpening: Float,
        lipHeight: Float
    ): Float {
        // maxScore is both the ceiling of each partial score and the divisor in the squeeze of low
        // results further down.
        val maxScore = 10f
        // ratio ~ 0.7
        val chinScore = (maxScore - abs(0.7f - chinRatio) * 0.99f / 0.7f * maxScore).coerceAtLeast(0f)
        // ratio ~ 1.4
        val irisToNoseScore = (maxScore - abs(1.4f - irisToNoseRatio) * 0.99f / 1.4f * maxScore).coerceAtLeast(0f)
        // ratio ~ 1
        val irisToBrowScore = (maxScore - abs(1f - irisToBrowRatio) * 0.99f / 1f * maxScore).coerceAtLeast(0f)
        // A partial score drops 9.9 points for each whole multiple of its target that the ratio
        // deviates by, and it reaches 0 at about 1.01 targets away. Example with chinRatio 0.84:
        // |0.7 - 0.84| = 0.14, and 0.14 * 0.99 / 0.7 * 10 = 1.98, so the score is 8.02. This line
        // applies the same rule with target 1.
        val width1Score = (maxScore - abs(1f - width1Ratio) * 0.99f / 1f * maxScore).coerceAtLeast(0f)
        val width2Score = (maxScore - abs(1f - width2Ratio) * 0.99f / 1f * maxScore).coerceAtLeast(0f)
        // ratio ~ 1.2
        val width3Score = (maxScore - abs(1.2f - width3Ratio) * 0.99f / 1.2f * maxScore).coerceAtLeast(0f)
        // width4 and width5 share target 1 with width1 and width2. Only width3 aims at 1.2, so a
        // somewhat wider middle segment scores best.
        val width4Score = (maxScore - abs(1f - width4Ratio) * 0.99f / 1f * maxScore).coerceAtLeast(0f)
        val width5Score = (maxScore - abs(1f - width5Ratio) * 0.99f / 1f * maxScore).coerceAtLeast(0f)
        // ratio ~ 1.5
        val mouthScore = (maxScore - abs(1.5f - mouthRatio) * 0.99f / 1.5f * maxScore).coerceAtLeast(0f)

        // The penalty is 3 times the difference between the openings plus the lip height, both
        // divided by the sum of the two openings, so it does not change with scale.
        val eyeDifference = abs(leftEyeOpening - rightEyeOpening)
        val eyeSum = leftEyeOpening + rightEyeOpening
        // Example: an average score of 9, openings 4 and 5, and lip height 9 give a penalty of 1 /
        // 9 * 3 + 9 / 9 ≈ 1.33. The quality is then 9 - 1.33 + 1.5 ≈ 9.17, which is above 50 / 9,
        // so it passes through unchanged.
        var quality = (chinScore + irisToNoseScore + irisToBrowScore + width1Score + width2Score +
                width3Score + width4Score + width5Score + mouthScore) / 9 -
                (eyeDifference / abs(eyeSum) * 3 + abs(lipHeight) / abs(eyeSum)) + 1.5f
        // Low values are squeezed rather than cut: 3 becomes 3 / 10 + 5 = 5.3. The squeeze stops at
        // 50 / 9, where it meets the raw value, so the order of scores holds. Anything at or below
        // -10 still ends at 5 through the max() below.
        if (quality < 50f / 9) {
            quality = quality / maxScore + 5
        }
        // Above 9.9 the result becomes 9.9.
        return max(5f, if (quality > 9.9f) 9.9f else quality)
    }
}
