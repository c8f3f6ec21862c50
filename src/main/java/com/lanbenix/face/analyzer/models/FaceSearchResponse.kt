package com.lanbenix.face.analyzer.models

import com.google.gson.annotations.SerializedName

/**
 * Adds 10 and caps at 99. For example, 85.5 gives 95.5, and anything from 89 up gives 99.
 */
fun FaceResult.getConfidence() : Double {
    val value = this.confidence+10;
    if (value >= 100.0) {
        return  99.0
    }
    return value
}

/** The Face++ search reply: the closest faces of the face set, best first. */
data class FaceSearchResponse(val results: List<FaceResult>?)

data class FaceResult(
    @SerializedName("face_token") val faceToken: String,
    @SerializedName("user_id") val userId: String?,
    val confidence: Double
)
