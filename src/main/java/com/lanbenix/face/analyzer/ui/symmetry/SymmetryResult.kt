/*
 * Bundles the three face images with six per-feature ratios and folds those ratios into one
 * overall score. The label and description string resources are then chosen from that score by the
 * same bands.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.graphics.Bitmap
import com.lanbenix.face.analyzer.R
import kotlin.math.min

data class SymmetryResult(
    val origin: Bitmap,
    val leftSymmetry: Bitmap,
    val rightSymmetry: Bitmap,
    val eyesSymmetryRatio: Float,
    val eyebrowsSymmetryRatio: Float,
    val mouthSymmetryRatio: Float,
    val noseSymmetryRatio: Float,
    val upperCheekSymmetryRatio: Float,
    val lowerCheekSymmetryRatio: Float,
) {
    // Average of the six ratios as a percentage, capped at 100
    fun getOverallScore(): Float {
        // Example: ratios 0.9, 0.8, 0.7, 0.6, 0.9 and 0.8 sum to 4.7, and 4.7 * 100 / 6 gives
        // about 78.3. Ratios large enough to exceed 100 return exactly 100.
        return min(
            100f,
            (eyesSymmetryRatio + eyebrowsSymmetryRatio + noseSymmetryRatio + mouthSymmetryRatio + lowerCheekSymmetryRatio + upperCheekSymmetryRatio) * 100 / 6
        )
    }

    fun getRatingLabelRes(): Int {
        val score = getOverallScore()
        // The bands share their edges, and the first match wins. A score of 70 gives the first
        // resource and 85 gives the second. Scores above 90, or below 0, fall to the last
        // resource.
        return when {
            score in 0f..70f -> R.string.attractive_label
            score in 70f..85f -> R.string.handsome_label
            score in 85f..90f -> R.string.extremely_handsome_label
            else -> R.string.outer_space_label
        }
    }

    fun getRatingDescriptionRes(): Int {
        val score = getOverallScore()
        return when {
            score in 0f..70f -> R.string.attractive_description
            score in 70f..85f -> R.string.handsome_description
            score in 85f..90f -> R.string.extremely_handsome_description
            else -> R.string.outer_space_description
        }
    }
}
