package com.lanbenix.face.analyzer.ui.celebrity.model

/**
 * One celebrity of the face set: careers and country are enum names (see [Career], [Country]),
 * the date of birth is yyyy-MM-dd.
 */
data class Celebrity(
    val name: String,
    val career: List<String>,
    val dateOfBirth: String,
    val country: String
)

/** A celebrity matched to the user's face, with the search's confidence. */
data class CelebrityResult(val celebrity: Celebrity, val confidence: Double)
