/*
 * Builds landmark sets with TestLandMarks and checks the values LandMark derives from them: six
 * symmetry ratios, the tilt angle alpha and a polygon area. Faces are mirrored about x = 500, so a
 * perfect face gives a ratio of 1. Moving one point, or turning the whole face, shows what each
 * value reacts to.
 */
package com.lanbenix.face.analyzer.models

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What LandMark works out from the 83 Face++ points: tilt, symmetry and areas. */
@RunWith(RobolectricTestRunner::class)
class LandMarkTest {

    /**
     * The left contour point's mirror partner lands at (700, 300), and the chin lies on the mirror
     * line.
     */
    private val axis = mapOf("contour_left1" to (300f to 300f), "contour_chin" to (500f to 800f))

    private fun LandMark.ratios() = listOf(
        eyesSymmetryRatio, eyebrowsSymmetryRatio, mouthSymmetryRatio,
        noseSymmetryRatio, upperCheekSymmetryRatio, lowerCheekSymmetryRatio
    )

    @Test
    fun aMirroredFaceIsSymmetricInAllSixParts() {
        TestLandMarks.face(axis).ratios().forEach { assertEquals(1f, it, 1e-6f) }
    }

    @Test
    fun aPartMovedOffItsMirrorPlaceLowersOnlyItsRatio() {
        val face = TestLandMarks.face(
            axis + mapOf("mouth_left_corner" to (440f to 650f)),
            exact = mapOf("mouth_right_corner" to (590f to 650f))
        )
        // Mouth corners 60 and 90 from the axis: 60/90 for that pair, the other two pairs at 1.
        assertEquals((60f / 90 + 2) / 3, face.mouthSymmetryRatio, 1e-5f)
        listOf(face.eyesSymmetryRatio, face.eyebrowsSymmetryRatio, face.noseSymmetryRatio,
            face.upperCheekSymmetryRatio, face.lowerCheekSymmetryRatio).forEach { assertEquals(1f, it, 1e-6f) }
    }

    @Test
    fun aTurnedFaceKeepsItsSymmetryAndShowsItsTilt() {
        val level = mapOf("left_eye_center" to (400f to 400f))
        val turned = TestLandMarks.face(axis + level, turn = 20.0)
        // The looser tolerance allows for float rounding after the turn through sine and cosine.
        turned.ratios().forEach { assertEquals(1f, it, 1e-4f) }
        // Eyes set level at y 400 and then turned by 20 degrees give an alpha of 20.
        assertEquals(20f, turned.alpha, 1e-3f)
        assertEquals(0f, TestLandMarks.face(axis + level).alpha, 1e-6f)
    }

    @Test
    fun areaTakesTheFirstCountPoints() {
        val face = TestLandMarks.face()
        val square = arrayOf(PointF(0f, 0f), PointF(2f, 0f), PointF(2f, 2f), PointF(0f, 2f), PointF(9f, 9f))
        // A side of 2 gives an area of 4; the fifth point (9, 9) lies past count and is ignored.
        assertEquals(4.0, face.area(square, 4), 1e-9)
        // The reversed point order gives the same area, so winding direction does not change its
        // sign.
        assertEquals(4.0, face.area(square.copyOfRange(0, 4).reversedArray(), 4), 1e-9)
    }
}
