package com.lanbenix.face.analyzer.models

/** The rows of the beauty score page. */
data class FaceAnalysisResult(
    val score: Float,
    val gender: String,
    val age: String,
    val glass: String,
    val smile: String,
    val ethnicity: String,
    val faceQuality: String
)
