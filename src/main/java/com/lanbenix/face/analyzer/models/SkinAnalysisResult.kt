/*
 * Turns a skin analysis payload into a list of display items, each made of an icon, a title string
 * resource and an optional tips string resource. Gson fills the properties from JSON keys.
 * getListResult then calls one private title/tips pair per item. Most pairs test a single
 * ValueConfidence.value against 0 or 1. Eyelids combine two values, and skin type switches on
 * SkinDetails.skinType. Every title method returns a resource id, while a tips method returns null
 * when no advice string applies.
 */
package com.lanbenix.face.analyzer.models

import androidx.annotation.StringRes
import app.res.AppResources
import com.lanbenix.face.analyzer.ui.skin.ItemResult
import com.google.gson.annotations.SerializedName

data class SkinAnalysisResult(
    @SerializedName("left_eyelids") val leftEyelids: ValueConfidence,
    @SerializedName("right_eyelids") val rightEyelids: ValueConfidence,
    @SerializedName("eye_pouch") val eyePouch: ValueConfidence,
    @SerializedName("dark_circle") val darkCircle: ValueConfidence,
    @SerializedName("forehead_wrinkle") val foreheadWrinkle: ValueConfidence,
    @SerializedName("crows_feet") val crowsFeet: ValueConfidence,
    @SerializedName("eye_finelines") val eyeFinelines: ValueConfidence,
    @SerializedName("glabella_wrinkle") val glabellaWrinkle: ValueConfidence,
    @SerializedName("nasolabial_fold") val nasolabialFold: ValueConfidence,
    @SerializedName("skin_type") val skinType: SkinDetails,
    @SerializedName("pores_forehead") val poresForehead: ValueConfidence,
    @SerializedName("pores_left_cheek") val poresLeftCheek: ValueConfidence,
    @SerializedName("pores_right_cheek") val poresRightCheek: ValueConfidence,
    @SerializedName("pores_jaw") val poresJaw: ValueConfidence,
    val blackhead: ValueConfidence,
    val acne: ValueConfidence,
    val mole: ValueConfidence,
    @SerializedName("skin_spot") val skinSpot: ValueConfidence
) {

    /**
     * Builds a new list on every call from the current property values. The result is never
     * cached, so callers that invoke it repeatedly pay for all 34 private lookups each time.
     */
    fun getListResult(): List<ItemResult> {
        // The items come out in the fixed order written here: skin type first, then eyelids, eye
        // areas, wrinkles, pores, blemishes and skin spot last. An item's index therefore does not
        // follow the order of the constructor properties.
        return listOf(
            ItemResult(
                AppResources.Drawables.ic_skin_type,
                getSkinTypeTitle(),
                getSkinTypeTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_eyelids,
                getEyelidsTitle(),
                getEyelidsTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_eye_pouch,
                getEyePouchTitle(),
                getEyePouchTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_dark_circles,
                getDarkCirclesTitle(),
                getDarkCirclesTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_forehead_wrinkle,
                getForeheadWrinkleTitle(),
                getForeheadWrinkleTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_crow_feet,
                getCrowFeetTitle(),
                getCrowFeetTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_eye_finelines,
                getEyeFinelinesTitle(),
                getEyeFinelinesTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_glabella_wrinkle,
                getGlabellaWrinkleTitle(),
                getGlabellaWrinkleTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_nasolabial_fold,
                getNasolabialFoldTitle(),
                getNasolabialFoldTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_pores_forehead,
                getPoresForeheadTitle(),
                getPoresForeheadTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_left_cheek,
                getLeftCheekTitle(),
                getLeftCheekTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_right_cheek,
                getRightCheekTitle(),
                getRightCheekTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_jaw_pores,
                getJawPoresTitle(),
                getJawPoresTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_blackhead,
                getBlackheadTitle(),
                getBlackheadTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_acne,
                getAcneTitle(),
                getAcneTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_mole,
                getMoleTitle(),
                getMoleTips()
            ),
            ItemResult(
                AppResources.Drawables.ic_skin_spot,
                getSkinSpotTitle(),
                getSkinSpotTips()
            ),
        )
    }

    @StringRes
    private fun getEyelidsTitle(): Int {
        // Both eyes must report exactly 0 to pick the "both zero" title. Any other combination,
        // for example left 0 and right 1, falls to the other title.
        return if (leftEyelids.value == 0 && rightEyelids.value == 0) {
            AppResources.Strings.eyelids_both_zero_title
        } else {
            AppResources.Strings.eyelids_other_title
        }
    }

    private fun getEyelidsTips(): Int? {
        // Uses the same both-zero test as the title, so tips appear only with the "both zero"
        // title. Every other combination yields null.
        return if (leftEyelids.value == 0 && rightEyelids.value == 0) {
            AppResources.Strings.eyelids_both_zero_tips
        } else null
    }

    private fun getEyePouchTitle(): Int {
        // Tests for 0 rather than 1. A value of 0 gives the "none" title, and any other value (1,
        // 2, -1) gives the eye pouch title.
        return if (eyePouch.value == 0) {
            AppResources.Strings.eye_pouch_none_title
        } else {
            AppResources.Strings.eye_pouch_title
        }
    }

    private fun getEyePouchTips(): Int? {
        // Tips require exactly 1, which is a narrower test than the title's. A value of 2 gets the
        // eye pouch title but null tips, while 0 gets the "none" title and null tips.
        return if (eyePouch.value == 1) {
            AppResources.Strings.eye_pouch_tips
        } else null
    }

    private fun getDarkCirclesTitle(): Int {
        // Follows the same 0-versus-anything-else title test as eye pouch.
        return if (darkCircle.value == 0) {
            AppResources.Strings.dark_circles_none_title
        } else {
            AppResources.Strings.dark_circles_title
        }
    }

    private fun getDarkCirclesTips(): Int? {
        // Like eye pouch, tips require exactly 1, so a non-zero value other than 1 shows the dark
        // circles title with no tips.
        return if (darkCircle.value == 1) {
            AppResources.Strings.dark_circles_tips
        } else null
    }

    private fun getForeheadWrinkleTitle(): Int {
        // From here on, each title tests for exactly 1 instead of 0. Any value other than 1,
        // including 0 or 2, selects the "none" title.
        return if (foreheadWrinkle.value == 1) {
            AppResources.Strings.forehead_wrinkle_title
        } else {
            AppResources.Strings.forehead_wrinkle_none_title
        }
    }

    private fun getForeheadWrinkleTips(): Int? {
        // Title and tips share the == 1 condition. Tips are therefore non-null exactly when the
        // present-state title is chosen, and null alongside every "none" title.
        return if (foreheadWrinkle.value == 1) {
            AppResources.Strings.forehead_wrinkle_tips
        } else null
    }

    private fun getCrowFeetTitle(): Int {
        // Same == 1 rule as forehead wrinkle, read from crowsFeet.
        return if (crowsFeet.value == 1) {
            AppResources.Strings.crow_feet_title
        } else {
            AppResources.Strings.crow_feet_none_title
        }
    }

    private fun getCrowFeetTips(): Int? {
        return if (crowsFeet.value == 1) {
            AppResources.Strings.crow_feet_tips
        } else null
    }

    private fun getEyeFinelinesTitle(): Int {
        // Same == 1 rule, read from eyeFinelines.
        return if (eyeFinelines.value == 1) {
            AppResources.Strings.eye_finelines_title
        } else {
            AppResources.Strings.eye_finelines_none_title
        }
    }

    private fun getEyeFinelinesTips(): Int? {
        return if (eyeFinelines.value == 1) {
            AppResources.Strings.eye_finelines_tips
        } else null
    }

    private fun getGlabellaWrinkleTitle(): Int {
        // Same == 1 rule, read from glabellaWrinkle.
        return if (glabellaWrinkle.value == 1) {
            AppResources.Strings.glabella_wrinkle_title
        } else {
            AppResources.Strings.glabella_wrinkle_none_title
        }
    }

    private fun getGlabellaWrinkleTips(): Int? {
        return if (glabellaWrinkle.value == 1) {
            AppResources.Strings.glabella_wrinkle_tips
        } else null
    }

    private fun getNasolabialFoldTitle(): Int {
        // Same == 1 rule, read from nasolabialFold.
        return if (nasolabialFold.value == 1) {
            AppResources.Strings.nasolabial_fold_title
        } else {
            AppResources.Strings.nasolabial_fold_none_title
        }
    }

    private fun getNasolabialFoldTips(): Int? {
        return if (nasolabialFold.value == 1) {
            AppResources.Strings.nasolabial_fold_tips
        } else null
    }

    private fun getPoresForeheadTitle(): Int {
        // Each of the four pore items reads its own property with the same == 1 rule. A single
        // region's result never affects the other three.
        return if (poresForehead.value == 1) {
            AppResources.Strings.pores_forehead_title
        } else {
            AppResources.Strings.pores_forehead_none_title
        }
    }

    private fun getPoresForeheadTips(): Int? {
        return if (poresForehead.value == 1) {
            AppResources.Strings.pores_forehead_tips
        } else null
    }

    private fun getLeftCheekTitle(): Int {
        // Reads poresLeftCheek, even though the method and resource names mention only the cheek.
        return if (poresLeftCheek.value == 1) {
            AppResources.Strings.left_cheek_title
        } else {
            AppResources.Strings.left_cheek_none_title
        }
    }

    private fun getLeftCheekTips(): Int? {
        return if (poresLeftCheek.value == 1) {
            AppResources.Strings.left_cheek_tips
        } else null
    }

    private fun getRightCheekTitle(): Int {
        // Reads poresRightCheek with the same == 1 rule.
        return if (poresRightCheek.value == 1) {
            AppResources.Strings.right_cheek_title
        } else {
            AppResources.Strings.right_cheek_none_title
        }
    }

    private fun getRightCheekTips(): Int? {
        return if (poresRightCheek.value == 1) {
            AppResources.Strings.right_cheek_tips
        } else null
    }

    private fun getJawPoresTitle(): Int {
        // Reads poresJaw with the same == 1 rule.
        return if (poresJaw.value == 1) {
            AppResources.Strings.jaw_pores_title
        } else {
            AppResources.Strings.jaw_pores_none_title
        }
    }

    private fun getJawPoresTips(): Int? {
        return if (poresJaw.value == 1) {
            AppResources.Strings.jaw_pores_tips
        } else null
    }

    private fun getBlackheadTitle(): Int {
        // The blackhead, acne and mole items read properties filled from unrenamed JSON keys, but
        // they apply the same == 1 rule.
        return if (blackhead.value == 1) {
            AppResources.Strings.blackhead_title
        } else {
            AppResources.Strings.blackhead_none_title
        }
    }

    private fun getBlackheadTips(): Int? {
        return if (blackhead.value == 1) {
            AppResources.Strings.blackhead_tips
        } else null
    }

    private fun getAcneTitle(): Int {
        // Same == 1 rule, read from acne.
        return if (acne.value == 1) {
            AppResources.Strings.acne_title
        } else {
            AppResources.Strings.acne_none_title
        }
    }

    private fun getAcneTips(): Int? {
        return if (acne.value == 1) {
            AppResources.Strings.acne_tips
        } else null
    }

    private fun getMoleTitle(): Int {
        // Same == 1 rule, read from mole.
        return if (mole.value == 1) {
            AppResources.Strings.mole_title
        } else {
            AppResources.Strings.mole_none_title
        }
    }

    private fun getMoleTips(): Int? {
        return if (mole.value == 1) {
            AppResources.Strings.mole_tips
        } else null
    }

    private fun getSkinSpotTitle(): Int {
        // Same == 1 rule, read from skinSpot, which produces the last item in the list.
        return if (skinSpot.value == 1) {
            AppResources.Strings.skin_spot_title
        } else {
            AppResources.Strings.skin_spot_none_title
        }
    }

    private fun getSkinSpotTips(): Int? {
        return if (skinSpot.value == 1) {
            AppResources.Strings.skin_spot_tips
        } else null
    }

    private fun getSkinTypeTitle(): Int {
        // Switches on the nested SkinDetails.skinType rather than on a ValueConfidence value.
        // Branch 3 and the else branch return the same "other" title, so 3 and an unexpected value
        // such as 7 look identical here.
        return when (skinType.skinType) {
            0 -> AppResources.Strings.skin_type_zero_title
            1 -> AppResources.Strings.skin_type_one_title
            2 -> AppResources.Strings.skin_type_two_title
            3 -> AppResources.Strings.skin_type_other_title
            else -> AppResources.Strings.skin_type_other_title
        }
    }

    private fun getSkinTypeTips(): Int? {
        // The branches do not match the title's grouping. 0 and 1 get their own tips and 3 gets
        // three_tips, while 2 and any unexpected value return null. So 3 and 7 share a title, but
        // only 3 has tips.
        return when (skinType.skinType) {
            0 -> AppResources.Strings.skin_type_zero_tips
            1 -> AppResources.Strings.skin_type_one_tips
            2 -> null
            3 -> AppResources.Strings.skin_type_three_tips
            else -> null
        }
    }
}
