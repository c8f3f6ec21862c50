package com.lanbenix.face.analyzer.models

import com.google.gson.annotations.SerializedName

/**
 * The skin type (0 oily, 1 dry, 2 normal, 3 mixed) and, in details, each type's own value and
 * confidence keyed "0".."3".
 */
data class SkinDetails(
    @SerializedName("skin_type") val skinType: Int,
    val details: Map<String, ValueConfidence>?
)
