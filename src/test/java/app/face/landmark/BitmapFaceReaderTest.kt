/*
 * Builds synthetic landmark sets through reader() and asserts the integer code each
 * BitmapFaceReader classifier returns. reader() starts from neutral defaults, and each argument
 * changes one feature. The points go into a JsonObject under snake_case keys, and Gson turns it
 * into a LandMark, so no real photo is needed. The tests then pin code tables: face and chin
 * shapes from contours, the nose by width and length, eyes and brows by three flags, and lips by
 * size and bow.
 */
package app.face.landmark

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanbenix.face.analyzer.models.HeadPose
import com.lanbenix.face.analyzer.models.LandMark
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The bands of the face-reading classifiers: each shape code the reading screen names, reached from
 * a Face++ landmark set built for it (face width 100 at contour1, chin 100 below it by default).
 */
@RunWith(RobolectricTestRunner::class)
class BitmapFaceReaderTest {

    /** Contour widths and heights of points 1..9 (both sides) and the chin's height. */
    private class Contour(val widths: List<Float>, val ys: List<Float>, val chin: Float)

    /**
     * Nine angles from 0 to 72° in 9° steps give widths 100·cos and heights depth·sin, with the
     * chin at depth. ellipse(100) thus ends with a width of about 30.9 at a height of about 95.1.
     */
    private fun ellipse(depth: Float) = (0 until 9).map { it * PI / 20 }.let { angles ->
        Contour(angles.map { 100 * cos(it).toFloat() }, angles.map { depth * sin(it).toFloat() }, depth)
    }

    private val square = Contour(listOf(100f, 100f, 100f, 100f, 100f, 96f, 86f, 70f, 45f), listOf(0f, 15f, 30f, 45f, 60f, 75f, 90f, 105f, 115f), 120f)
    private val fullShort = Contour(listOf(100f, 100f, 95f, 90f, 86f, 84f, 80f, 66f, 40f), listOf(0f, 8f, 16f, 24f, 32f, 40f, 46f, 50f, 53f), 55f)
    private val rectangle = Contour(listOf(100f, 100f, 95f, 90f, 86f, 84f, 80f, 66f, 40f), listOf(0f, 20f, 40f, 60f, 80f, 100f, 115f, 125f, 131f), 134f)
    private fun heart(chin: Float) = Contour(listOf(100f, 96f, 90f, 85f, 80f, 70f, 58f, 44f, 26f), listOf(0f, 10f, 20f, 30f, 40f, 50f, 60f, 68f, 74f), chin)
    /**
     * Same widths as heart; against heart(76), only points 7 and 8 sit 2 lower, and that is enough
     * to change the chin code.
     */
    private val narrowChin = Contour(heart(0f).widths, listOf(0f, 10f, 20f, 30f, 40f, 50f, 62f, 70f, 74f), 76f)
    /**
     * Points 7 to 9 and the chin all share height 90, so the contour ends in a flat line.
     */
    private val flatChin = Contour(listOf(100f, 100f, 100f, 100f, 100f, 90f, 80f, 60f, 40f), listOf(0f, 15f, 30f, 45f, 60f, 75f, 90f, 90f, 90f), 90f)

    /** Eyes of width 20: open (height 8, not 6), wide-set (gap 30, not 20), tilted (outer corners 4 higher). */
    private class Eyes(val open: Boolean, val wide: Boolean, val tilted: Boolean)

    /** Brows over width-20 eyes: arched (middle 3 higher), long (36, not 28), thick (6, not 4). */
    private class Brows(val arched: Boolean, val long: Boolean, val thick: Boolean)

    /** Mouth of width [width], upper and lower lip heights, and how far contour2 drops below the lip top. */
    private class Mouth(val width: Float, val upper: Float, val lower: Float, val bow: Float = 2f)

    private fun reader(
        contour: Contour = ellipse(100f),
        noseWidth: Float = 25f,
        noseLength: Float = 35f,
        eyes: Eyes = Eyes(open = false, wide = false, tilted = false),
        brows: Brows = Brows(arched = false, long = false, thick = false),
        mouth: Mouth = Mouth(40f, 6f, 8f),
        yaw: Float = 0f,
        pitch: Float = 0f,
    ): BitmapFaceReader {
        val points = JsonObject()
        fun put(name: String, x: Float, y: Float) {
            // Converts camelCase to snake_case: contourLeft1 becomes contour_left1 and leftEyeTop
            // becomes left_eye_top. A key that matches no name LandMark is read by is ignored by
            // Gson.
            val snake = name.replace(Regex("([A-Z])")) { "_" + it.value.lowercase() }
            points.add(snake, Gson().toJsonTree(PointF(x, y)))
        }
        // Each left point is mirrored about x = 50 to its right twin.
        fun pair(name: String, x: Float, y: Float) {
            put(name.replace("SIDE", "Left"), x, y)
            // pair("contourSIDE1", 0, 0) puts contour_left1 at (0, 0) and contour_right1 at (100,
            // 0).
            put(name.replace("SIDE", "Right"), 100 - x, y)
        }
        // Contour point i sits half its width to each side of x = 50, so its left and right x
        // differ by exactly widths[i - 1].
        for (i in 1..9) pair("contourSIDE$i", 50 - contour.widths[i - 1] / 2, contour.ys[i - 1])
        put("contourChin", 50f, contour.chin)

        val gap = if (eyes.wide) 30f else 20f
        val eyeHeight = if (eyes.open) 8f else 6f
        val tilt = if (eyes.tilted) 4f else 0f
        // With gap 20, the left eye runs from 20 to 40 and the right from 60 to 80, with inner
        // corners 20 apart and centres at 30 and 70. Gap 30 moves both eyes outward by 5.
        for ((side, outer) in listOf("left" to 50 - gap / 2 - 20, "right" to 50 + gap / 2 + 20)) {
            val inner = if (side == "left") outer + 20 else outer - 20
            val (leftX, rightX) = if (side == "left") outer to inner else inner to outer
            val center = (outer + inner) / 2
            // Only the outer corners get the tilt, and a smaller y is higher on the picture, so
            // tilt 4 raises them to -14 while the inner corners stay at -10.
            put("${side}EyeLeftCorner", leftX, if (side == "left") -10 - tilt else -10f)
            put("${side}EyeRightCorner", rightX, if (side == "right") -10 - tilt else -10f)
            for ((name, y) in listOf("Center" to -10f, "Pupil" to -10f, "Top" to -10 - eyeHeight / 2, "Bottom" to -10 + eyeHeight / 2)) {
                put("${side}Eye$name", center, y)
            }
            put("${side}EyeUpperLeftQuarter", center - 5, -10 - eyeHeight / 3)
            put("${side}EyeUpperRightQuarter", center + 5, -10 - eyeHeight / 3)
            put("${side}EyeLowerLeftQuarter", center - 5, -10 + eyeHeight / 3)
            put("${side}EyeLowerRightQuarter", center + 5, -10 + eyeHeight / 3)

            val length = if (brows.long) 36f else 28f
            val thickness = if (brows.thick) 6f else 4f
            val arch = if (brows.arched) 3f else 0f
            // Each brow is centred over its eye's centre. The lower edge lies at -25, the upper
            // edge lies thickness above it, and the arch lifts only the middle pair.
            val x0 = center - length / 2
            put("${side}EyebrowLeftCorner", x0, -25f)
            put("${side}EyebrowRightCorner", x0 + length, -25f)
            for ((name, at) in listOf("LeftQuarter" to 0.25f, "Middle" to 0.5f, "RightQuarter" to 0.75f)) {
                val y = -25 - if (name == "Middle") arch else 0f
                put("${side}EyebrowLower$name", x0 + length * at, y)
                put("${side}EyebrowUpper$name", x0 + length * at, y - thickness)
            }
        }

        put("noseContourLeft1", 45f, 0f)
        put("noseContourRight1", 55f, 0f)
        pair("noseContourSIDE2", 46f, noseLength / 2)
        pair("noseContourSIDE3", 47f, noseLength - 3)
        // noseLength is the y of the nose's lowest middle point; noseLeft and noseRight sit
        // noseWidth apart, 5 above it.
        put("noseContourLowerMiddle", 50f, noseLength)
        put("noseTip", 50f, noseLength - 5)
        put("noseLeft", 50 - noseWidth / 2, noseLength - 5)
        put("noseRight", 50 + noseWidth / 2, noseLength - 5)

        val m = mouth
        put("mouthLeftCorner", 50 - m.width / 2, 70f)
        put("mouthRightCorner", 50 + m.width / 2, 70f)
        put("mouthUpperLipTop", 50f, 70 - m.upper)
        put("mouthUpperLipBottom", 50f, 70f)
        put("mouthLowerLipTop", 50f, 70f)
        put("mouthLowerLipBottom", 50f, 70 + m.lower)
        pair("mouthUpperLipSIDEContour1", 46f, 70 - m.upper)
        // The upper lip's second contour pair drops by bow below the lip top: with upper 6 and bow
        // 8 it lands at 72, below the mouth line at 70.
        pair("mouthUpperLipSIDEContour2", 38f, 70 - m.upper + m.bow)
        pair("mouthUpperLipSIDEContour3", 40f, 70f)
        pair("mouthLowerLipSIDEContour1", 40f, 70f)
        pair("mouthLowerLipSIDEContour2", 36f, 70 + m.lower * 0.6f)
        pair("mouthLowerLipSIDEContour3", 46f, 70 + m.lower)

        val landMark = Gson().fromJson(points, LandMark::class.java)
        return BitmapFaceReader(landMark, HeadPose(yaw, pitch, 0f), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun faceShapes() {
        assertEquals(0, reader(square).classifyFace()) // cheeks as wide as the jaw
        assertEquals(0, reader(fullShort).classifyFace()) // a short face that fills its box
        assertEquals(1, reader(ellipse(70f)).classifyFace())
        assertEquals(2, reader(ellipse(130f)).classifyFace()) // long and narrowing: the fill ratio is area / (h·w)
        assertEquals(3, reader(heart(76f)).classifyFace())
        assertEquals(4, reader(ellipse(80.5f)).classifyFace())
        assertEquals(5, reader(rectangle).classifyFace())
        // the head pose is corrected for: the round face seen nodding by 40° reads as long
        assertEquals(2, reader(ellipse(70f), pitch = 40f).classifyFace())
    }

    @Test
    fun chinShapesByTheFaceToChinAreaRatio() {
        val chins = listOf(square, heart(76f), heart(74.2f), narrowChin, ellipse(100f), flatChin)
        // heart(76) and heart(74.2) differ only in chin depth, by 1.8, yet get codes 1 and 2, so a
        // band edge lies between them.
        assertEquals(listOf(0, 1, 2, 3, 4, 4), chins.map { reader(it).classifyChin() })
    }

    @Test
    fun noseShapesByWidthBandThenLength() {
        // Width picks a band and length a half of it: code = 2·band + (1 for length 35), with
        // bands 0, 1 and 2 for widths 30, 27 and 20. So 27 × 35 gives 3.
        val noses = listOf(30f to 45f, 30f to 35f, 27f to 45f, 27f to 35f, 20f to 45f, 20f to 35f)
        assertEquals((0..5).toList(), noses.map { (width, length) -> reader(noseWidth = width, noseLength = length).classifyNose() })
    }

    @Test
    fun eyeAndBrowCodesRankTheirThreeFlags() {
        val flags = listOf(true, false)
        // The eight triples come out in the order TTT, TTF, TFT … FFF, so code = 4·(not first) +
        // 2·(not second) + (not third). All true gives 0; open and tilted but not wide gives 2.
        // The yaw case's 5 is 7 − 2, so only the spacing flag flipped there.
        val combinations = flags.flatMap { a -> flags.flatMap { b -> flags.map { c -> Triple(a, b, c) } } }
        // openness outranks spacing, spacing outranks tilt: the codes run 0..7 in that order
        assertEquals((0..7).toList(), combinations.map { (open, wide, tilted) -> reader(eyes = Eyes(open, wide, tilted)).classifyEyes() })
        // arch outranks length, length outranks thickness
        assertEquals((0..7).toList(), combinations.map { (arched, long, thick) -> reader(brows = Brows(arched, long, thick)).classifyEyebrows() })
        // the eye gap is corrected for a turned head: 20 px at 50° yaw counts as 31
        assertEquals(5, reader(eyes = Eyes(open = false, wide = false, tilted = false), yaw = 50f).classifyEyes())
    }

    @Test
    fun lipShapes() {
        val mouths = listOf(
            Mouth(40f, 6f, 8f), // 0: thick (0.46)
            Mouth(36f, 8f, 10f), // 1: very thick (0.60)
            Mouth(40f, 2f, 3f), // 2: thin (0.33)
            Mouth(38f, 4f, 4f), // 3: medium, narrow, upper lip as big as the lower
            Mouth(40f, 6f, 8f, bow = 8f), // 4: a steep bow outranks thickness
            Mouth(38f, 3f, 5f), // 5: medium, narrow, small upper lip
            Mouth(44f, 5f, 6f), // 6: medium, wide
            Mouth(40f, 4f, 6f), // 7: medium, narrow, upper lip 0.70 of the lower
        )
        // mouth is the only argument changed, so the nose, eyes and contour stay at their defaults
        // in every case.
        assertEquals((0..7).toList(), mouths.map { reader(mouth = it).classifyLips() })
    }
}
