/*
 * Feeds hand-built 478-point meshes to FaceLandMark and checks its score formula, its measurements
 * and its symmetry ratios. symmetricMesh() is the shared fixture: tests copy it, move a few points
 * and compare. The same inputs also go to VideoLandMark and FaceProportionPainter, whose scores
 * must match FaceLandMark's within 1e-4.
 */
package app.face.landmark

import android.graphics.Bitmap
import android.net.Uri
import app.face.report.FaceProportionPainter
import app.video.landmark.VideoLandMark
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.lanbenix.face.analyzer.models.LandMark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The on-device beauty score and symmetry of a MediaPipe mesh (FaceLandMark), and the two other
 * copies of the score formula (VideoLandMark for the video, FaceProportionPainter for Face++).
 */
@RunWith(RobolectricTestRunner::class)
class FaceLandMarkTest {

    /**
     * Points are in pixels of a 1000 x 1000 picture and are divided by this before they become
     * normalized landmarks.
     */
    private val size = 1000

    /**
     * A mirror-symmetric mesh on a 1000 x 1000 picture: every left point has its partner at the
     * same height on the other side of x = 500, the middle points lie on x = 500.
     */
    private fun symmetricMesh(): Array<FloatArray> {
        // All 478 points start at the centre, so indices no list names still have a value;
        // MediaPipe's mesh with iris points has exactly 478.
        val points = Array(478) { floatArrayOf(500f, 500f) }
        fun pair(left: Int, right: Int, x: Float, y: Float) {
            points[left] = floatArrayOf(x, y)
            points[right] = floatArrayOf(1000 - x, y)
        }
        // Cheek contour pairs step 20 inward and 50 down: 127 and 356 sit at x 240 and 760, y 400,
        // and the last pair, 150 and 379, at x 380 and 620, y 750.
        listOf(127 to 356, 234 to 454, 93 to 323, 132 to 361, 58 to 288, 172 to 397, 136 to 365, 150 to 379)
            .forEachIndexed { i, (l, r) -> pair(l, r, 240f + 20 * i, 400f + 50 * i) }
        // Brows: the upper edge 66, 105, 63 out to the side, then the lower edge 53, 52, 65 back.
        listOf(66 to 296, 105 to 334, 63 to 293, 53 to 283, 52 to 282, 65 to 295)
            .zip(listOf(440f to 285f, 410f to 280f, 380f to 290f, 380f to 300f, 410f to 302f, 440f to 300f))
            .forEach { (pair, at) -> pair(pair.first, pair.second, at.first, at.second) }
        // Eye outline: x falls 20 per step from 450 while y alternates, giving 133 at (450, 380),
        // 157 at (430, 370) and 33 at (390, 370).
        listOf(133 to 362, 157 to 384, 161 to 388, 33 to 263, 163 to 390, 154 to 381)
            .forEachIndexed { i, (l, r) -> pair(l, r, 450f - 20 * i, 380f + (if (i > 3) 10 else -10) * (i % 2)) }
        // Nose pairs: 64, the fourth, lands at x 440 and its partner 294 at 560, 120 apart.
        listOf(198 to 420, 75 to 305, 238 to 458, 64 to 294)
            .forEachIndexed { i, (l, r) -> pair(l, r, 470f - 10 * i, 480f + 30 * i) }
        // Lip pairs: 61, the fourth, sits at x 450 and 291 at 550, making a mouth 100 wide.
        listOf(37 to 267, 39 to 269, 40 to 270, 61 to 291, 81 to 311, 178 to 402, 91 to 321, 88 to 318)
            .forEachIndexed { i, (l, r) -> pair(l, r, 480f - 10 * i, 600f + (i % 4) * 10) }
        // These are the lower (395) and upper (370) eyelid points of both eyes, an opening of 25.
        pair(145, 374, 400f, 395f)
        pair(159, 386, 400f, 370f)
        // Iris centres 468 and 473 share one height, which makes the eye line level.
        pair(468, 473, 400f, 382f)
        // Midline points all sit at x = 500 with their own heights, so each mirrors onto itself.
        listOf(10 to 150f, 168 to 360f, 197 to 420f, 195 to 450f, 4 to 520f, 1 to 525f, 2 to 550f, 0 to 590f,
            13 to 615f, 14 to 625f, 17 to 660f, 152 to 800f)
            .forEach { (i, y) -> points[i] = floatArrayOf(500f, y) }
        return points
    }

    private fun landmarks(points: Array<FloatArray>) =
        points.map { NormalizedLandmark.create(it[0] / size, it[1] / size, 0f) }

    private fun faceLandMark(points: Array<FloatArray>) =
        FaceLandMark(landmarks(points), Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888), size, size)

    @Test
    fun scoreBandsOfTheFormula() {
        val mark = faceLandMark(symmetricMesh())
        val ideal = floatArrayOf(0.7f, 1.4f, 1f, 1f, 1f, 1.2f, 1f, 1f, 1.5f)
        val off = floatArrayOf(0.84f, 1.68f, 1.2f, 1.2f, 1.2f, 1.44f, 1.2f, 1.2f, 1.8f) // every term 8.02
        fun score(r: FloatArray, h3: Float, h4: Float, h5: Float) =
            mark.computeBeautyScore(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], h3, h4, h5)
        // Capped at 9.9; a raw score under 5 is squeezed to raw / 10 + 5.
        assertEquals(9.9f, score(ideal, 10f, 10f, 0f), 1e-4f)
        // 5.16 = raw / 10 + 5, so the all-zero ratios give a raw score of 1.6.
        assertEquals(5.16f, score(FloatArray(9), 10f, 10f, 0f), 1e-4f)
        // Penalties: 3 |h3 - h4| and |h5|, both over h3 + h4.
        assertEquals(9.02f, score(off, 10f, 8f, 3f), 1e-3f)
        // Compared with the line above, the penalty is (3·2 + 3) / 18 = 0.5 there and 4 / 20 = 0.2
        // here. The scores differ by exactly that 0.3, so the off ratios alone score 9.52.
        assertEquals(9.32f, score(off, 10f, 10f, 4f), 1e-3f)
        // With both heights 0, the result is NaN rather than a score in range.
        assertTrue(score(ideal, 0f, 0f, 1f).isNaN())
    }

    @Test
    fun theThreeCopiesOfTheScoreAgree() {
        val points = symmetricMesh()
        val mark = faceLandMark(points)
        val video = VideoLandMark(landmarks(points), size, size)
        // anyLandMark() only satisfies the constructor; the painter's computeScore takes all its
        // inputs as arguments.
        val painter = FaceProportionPainter(anyLandMark(), Uri.EMPTY)
        val vectors = listOf(
            floatArrayOf(0.7f, 1.4f, 1f, 1f, 1f, 1.2f, 1f, 1f, 1.5f, 10f, 10f, 0f),
            floatArrayOf(0.5f, 2f, 0.4f, 1.3f, 0.8f, 1f, 0.7f, 1.1f, 2.9f, 12f, 9f, 5f),
            floatArrayOf(0.84f, 1.68f, 1.2f, 1.2f, 1.2f, 1.44f, 1.2f, 1.2f, 1.8f, 10f, 8f, 3f)
        )
        for (v in vectors) {
            // Each vector holds nine ratios, then h3, h4 and h5; FaceLandMark's result is the
            // reference the other two must match.
            val expected = mark.computeBeautyScore(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11])
            assertEquals(expected, video.calculateQuality(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]), 1e-4f)
            assertEquals(expected, painter.computeScore(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]), 1e-4f)
        }
        // From the landmarks, the photo score and the video score take the same measurements.
        assertEquals(mark.computeScore(), video.getQualityPerfectCorrectly(), 1e-4f)
    }

    @Test
    fun scoreMeasuresHeightsVerticallyAndWidthsHorizontally() {
        val points = symmetricMesh()
        // Heights: chin 152-17, nose-to-mouth 14-4, iris-to-nose 473-4, iris-to-brow 473-334.
        // Widths: 127-33-64-294-263-356 and the mouth 61-291. Moving points along the other axis
        // must not change the score.
        val before = faceLandMark(points).computeScore()
        // 152, 17, 14 and 4 shift 37 sideways, and 33, 64 and 127 shift 23 down; a score built on
        // straight-line distances would change.
        for (i in listOf(152, 17, 14, 4)) points[i] = floatArrayOf(points[i][0] + 37f, points[i][1])
        for (i in listOf(33, 64, 127)) points[i] = floatArrayOf(points[i][0], points[i][1] + 23f)
        assertEquals(before, faceLandMark(points).computeScore(), 1e-5f)
        // Ratios by hand: heights 140, 138 and 102 over 105; widths 150, 50, 120, 50, 150 over 520,
        // times 5; mouth 100 over nose 120; eye openings 25 and 25, lips 70.
        val mark = faceLandMark(symmetricMesh())
        // 105 is the 14-to-4 gap (625 − 520), and 520 is the full cheek width (760 − 240); each
        // width share is scaled by 5.
        val expected = mark.computeBeautyScore(
            140f / 105, 138f / 105, 102f / 105,
            150f / 520 * 5, 50f / 520 * 5, 120f / 520 * 5, 50f / 520 * 5, 150f / 520 * 5, 100f / 120,
            25f, 25f, 70f
        )
        assertEquals(expected, mark.computeScore(), 1e-4f)
    }

    @Test
    fun aMirroredFaceIsFullySymmetricAndAMovedEyeIsNot() {
        val mark = faceLandMark(symmetricMesh())
        listOf(
            mark.getUpperCheekPositionRatio(), mark.getEyebrowAreaRatio(), mark.getLipPositionRatio(), mark.getEyebrowPositionRatio(),
            mark.getEyeAreaRatio(), mark.getEyePositionRatio(), mark.getFaceHalfAreaRatio(), mark.getNoseAreaRatio(),
            mark.getNosePositionRatio(), mark.getLowerCheekPositionRatio(), mark.getLipAreaRatio(), mark.getEyesSymmetryRatio(),
            mark.getEyebrowsSymmetryRatio(), mark.getMouthSymmetryRatio(), mark.getNoseSymmetryRatio()
        ).forEach { assertEquals(1f, it, 1e-5f) }
        // The two cheek ratios are pinned below 1 even for a perfect mirror, so they are checked
        // apart from the list.
        assertEquals(0.98f, mark.getUpperCheekSymmetryRatio(), 1e-5f)
        assertEquals(0.97f, mark.getLowerCheekSymmetryRatio(), 1e-5f)
        assertEquals(0f, mark.getFaceAngle(), 1e-5f)

        val points = symmetricMesh()
        // Moves the right eye's outer corner 30 out and 15 up, and the right iris 20 down; the lip
        // points stay put.
        points[263] = floatArrayOf(points[263][0] + 30f, points[263][1] - 15f)
        points[473] = floatArrayOf(points[473][0], points[473][1] + 20f)
        val moved = faceLandMark(points)
        assertTrue(moved.getEyeAreaRatio() < 0.95f)
        assertTrue(moved.getEyePositionRatio() < 0.99f)
        // The lips are untouched, so their position ratio must stay exactly 1.
        assertEquals(1f, moved.getLipPositionRatio(), 1e-5f)
        // The eye line 468 (400, 382) → 473 (600, 402) tilts by atan(20 / 200).
        assertEquals(5.71f, moved.getFaceAngle(), 0.01f)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun aMeshWithoutIrisPointsIsRefused() {
        // take(468) drops the ten iris points from 468 on, so the constructor's read of them
        // throws.
        FaceLandMark(landmarks(symmetricMesh()).take(468), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), size, size)
    }

    /** Any Face++ landmark set: the painter is only needed for its formula. */
    private fun anyLandMark(): LandMark {
        val json = JsonObject()
        // Each SerializedName value becomes a key with its own point, x 300 + 5i and y 200 + 7i,
        // so no two points coincide. The values matter only in that Gson can read them.
        LandMark::class.java.declaredFields.mapNotNull { it.getAnnotation(SerializedName::class.java)?.value }
            .forEachIndexed { i, name ->
                json.add(name, JsonObject().apply { addProperty("x", 300f + 5 * i); addProperty("y", 200f + 7 * i) })
            }
        return Gson().fromJson(json, LandMark::class.java)
    }
}
