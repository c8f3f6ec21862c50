/*
 * Gson fills these classes from the JSON of a detect reply; SerializedName gives the JSON key
 * wherever it differs from the property name.
 */
package com.lanbenix.face.analyzer.models

import com.google.gson.annotations.SerializedName

/** The Face++ detect reply, as far as the app reads it. */
data class DetectResponse(val faces: List<Face>) {

    data class Face(
        @SerializedName("face_token") val faceToken: String,
        val landmark: LandMark,
        val attributes: Attributes
    )

    data class Attributes(
        val gender: Value<String>,
        val age: Value<Int>,
        val glass: Value<String>,
        val smile: Value<Double>,
        val ethnicity: Value<String>,
        @SerializedName("facequality") val faceQuality: Value<Double>,
        @SerializedName("headpose") val headPose: HeadPose
    )

    /**
     * Each attribute arrives as an object with a single "value" field, hence this wrapper.
     */
    data class Value<T>(val value: T)
}
