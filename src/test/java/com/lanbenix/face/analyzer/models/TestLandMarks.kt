/*
 * Builds a LandMark by writing a Gson JsonObject with an x and y for every field name LandMark
 * declares, then parsing it back. Each point comes from an exact place, a mirrored place, or a
 * default derived from a hash of its name. Even the defaults keep left and right partners mirrored
 * about x = 500. The whole set is then turned about (500, 500).
 */
package com.lanbenix.face.analyzer.models

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Face++ landmark sets for tests, built from the JSON a detect reply carries. */
object TestLandMarks {
    /**
     * These are the JSON keys Gson uses for LandMark, read from its SerializedName annotations.
     */
    private val names = LandMark::class.java.declaredFields.mapNotNull { it.getAnnotation(SerializedName::class.java)?.value }

    /**
     * Left and right are swapped through a # placeholder, so the second replace does not undo the
     * first.
     */
    private fun mirror(name: String) = name.replace("left", "#").replace("right", "left").replace("#", "right")

    /** Whether a name is on the right: "right" comes before any "left" in it. */
    private fun isRight(name: String) = name.indexOf("right").let { it >= 0 && (name.indexOf("left") !in 0 until it) }

    /**
     * A face mirrored about x = 500: each left point's right partner sits at the same height.
     * [mirrored] places left or middle points (Face++ names) and their partners; [exact] then puts
     * single points where given. The whole face is then turned by [turn] degrees about (500, 500).
     */
    fun face(
        mirrored: Map<String, Pair<Float, Float>> = emptyMap(),
        exact: Map<String, Pair<Float, Float>> = emptyMap(),
        turn: Double = 0.0
    ): LandMark {
        val cos = Math.cos(Math.toRadians(turn))
        val sin = Math.sin(Math.toRadians(turn))
        val json = JsonObject()
        for (name in names) {
            val key = if (isRight(name)) mirror(name) else name
            // Masking the sign bit keeps the hash non-negative, so the modulo results below stay
            // in range.
            val hash = key.hashCode() and 0x7fffffff
            val (x, y) = exact[name] ?: mirrored[key]?.let { if (isRight(name)) Pair(1000 - it.first, it.second) else it }
                ?: Pair(if (key.contains("left")) (if (isRight(name)) 520f + hash % 300 else 480f - hash % 300) else 500f, 100f + hash % 700)
            json.add(name, JsonObject().apply {
                // A standard rotation of (x, y) by turn degrees about (500, 500).
                addProperty("x", 500 + (x - 500) * cos - (y - 500) * sin)
                addProperty("y", 500 + (x - 500) * sin + (y - 500) * cos)
            })
        }
        return Gson().fromJson(json, LandMark::class.java)
    }
}
