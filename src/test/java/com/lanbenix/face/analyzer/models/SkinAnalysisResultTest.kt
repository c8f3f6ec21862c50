/*
 * Checks how getListResult turns SkinAnalysisResult values into rows of icon, title and tips.
 * result() builds a result in which every finding shares one value, with only the two eyelid sides
 * and the skin type set apart, so each test varies one input. Rows are compared by position: skin
 * type first, the combined eyelid row second, then fifteen findings in a fixed order. Null tips
 * means the row shows no tips.
 */
package com.lanbenix.face.analyzer.models

import app.res.AppResources.Drawables
import app.res.AppResources.Strings
import com.lanbenix.face.analyzer.ui.skin.ItemResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** The row rules of SkinAnalysisResult.getListResult(): which title and which tips each value gives. */
class SkinAnalysisResultTest {

    /**
     * left and right fill the first two fields, which the eyelid row reads. Every other finding
     * shares the one value, and confidence stays at 0.9.
     */
    private fun result(skinType: Int = 2, left: Int = 0, right: Int = 0, value: Int = 0) = ValueConfidence(value, 0.9f).let {
        SkinAnalysisResult(
            ValueConfidence(left, 0.9f), ValueConfidence(right, 0.9f), it, it, it, it, it, it, it,
            SkinDetails(skinType, null), it, it, it, it, it, it, it, it
        )
    }

    @Test
    fun seventeenRowsSkinTypeFirstAndBothEyelidsInOneRow() {
        // Seventeen rows: skin type, one eyelid row for both sides, then fifteen findings.
        val rows = result().getListResult()
        assertEquals(
            listOf(
                Drawables.ic_skin_type, Drawables.ic_eyelids, Drawables.ic_eye_pouch, Drawables.ic_dark_circles,
                Drawables.ic_forehead_wrinkle, Drawables.ic_crow_feet, Drawables.ic_eye_finelines,
                Drawables.ic_glabella_wrinkle, Drawables.ic_nasolabial_fold, Drawables.ic_pores_forehead,
                Drawables.ic_left_cheek, Drawables.ic_right_cheek, Drawables.ic_jaw_pores, Drawables.ic_blackhead,
                Drawables.ic_acne, Drawables.ic_mole, Drawables.ic_skin_spot
            ),
            rows.map { it.icon }
        )
    }

    @Test
    fun eyelidsHaveTipsOnlyWhenBothSidesAreZero() {
        assertEquals(ItemResult(Drawables.ic_eyelids, Strings.eyelids_both_zero_title, Strings.eyelids_both_zero_tips), result().getListResult()[1])
        // Any other pair, including 2 and 2, gives the other title and no tips.
        for ((left, right) in listOf(0 to 1, 1 to 0, 1 to 1, 2 to 2)) {
            assertEquals(ItemResult(Drawables.ic_eyelids, Strings.eyelids_other_title, null), result(left = left, right = right).getListResult()[1])
        }
    }

    /** Eye pouch and dark circles count any non-zero value as present but give tips for 1 only; the others need exactly 1. */
    @Test
    fun findingsArePresentWithTipsAtOneAndOnlyPouchAndCirclesTitleOtherValues() {
        val present = listOf(
            Strings.eye_pouch_title to Strings.eye_pouch_tips, Strings.dark_circles_title to Strings.dark_circles_tips,
            Strings.forehead_wrinkle_title to Strings.forehead_wrinkle_tips, Strings.crow_feet_title to Strings.crow_feet_tips,
            Strings.eye_finelines_title to Strings.eye_finelines_tips, Strings.glabella_wrinkle_title to Strings.glabella_wrinkle_tips,
            Strings.nasolabial_fold_title to Strings.nasolabial_fold_tips, Strings.pores_forehead_title to Strings.pores_forehead_tips,
            Strings.left_cheek_title to Strings.left_cheek_tips, Strings.right_cheek_title to Strings.right_cheek_tips,
            Strings.jaw_pores_title to Strings.jaw_pores_tips, Strings.blackhead_title to Strings.blackhead_tips,
            Strings.acne_title to Strings.acne_tips, Strings.mole_title to Strings.mole_tips, Strings.skin_spot_title to Strings.skin_spot_tips
        )
        val absent = listOf(
            Strings.eye_pouch_none_title, Strings.dark_circles_none_title, Strings.forehead_wrinkle_none_title,
            Strings.crow_feet_none_title, Strings.eye_finelines_none_title, Strings.glabella_wrinkle_none_title,
            Strings.nasolabial_fold_none_title, Strings.pores_forehead_none_title, Strings.left_cheek_none_title,
            Strings.right_cheek_none_title, Strings.jaw_pores_none_title, Strings.blackhead_none_title,
            Strings.acne_none_title, Strings.mole_none_title, Strings.skin_spot_none_title
        )
        // drop(2) skips the skin type and eyelid rows, so both lists line up with the fifteen
        // findings in row order.
        assertEquals(present, result(value = 1).getListResult().drop(2).map { it.title to it.tips })
        // Value 0 gives each finding its none title and no tips.
        assertEquals(absent.map { it to null }, result(value = 0).getListResult().drop(2).map { it.title to it.tips })
        // For value 2, the first two findings keep their present titles without tips, and the
        // other thirteen take their none titles.
        val two = listOf(Strings.eye_pouch_title, Strings.dark_circles_title) + absent.drop(2)
        assertEquals(two.map { it to null }, result(value = 2).getListResult().drop(2).map { it.title to it.tips })
    }

    @Test
    fun skinTypeTwoHasNoTipsAndThreeSharesTheOtherTitleWithItsOwnTips() {
        // Type 3 shares the other title with type 7 but keeps its own tips. Type 7, outside the
        // named cases, gets no tips.
        val expected = mapOf(
            0 to (Strings.skin_type_zero_title to Strings.skin_type_zero_tips),
            1 to (Strings.skin_type_one_title to Strings.skin_type_one_tips),
            2 to (Strings.skin_type_two_title to null),
            3 to (Strings.skin_type_other_title to Strings.skin_type_three_tips),
            7 to (Strings.skin_type_other_title to null)
        )
        for ((type, row) in expected) {
            val first = result(skinType = type).getListResult()[0]
            // The message names the type, so a failing case can be identified.
            assertEquals("skin type $type", row, first.title to first.tips)
        }
    }
}
