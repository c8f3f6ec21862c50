/*
 * Pure mappings with no shared state; each result depends on its argument alone.
 */
package landmark

/**
 * How the beauty score page words Face++ attributes: the age as a five-year group, and a 0-100
 * value (smile, face quality) as a level. An unusable value gives "", which the page shows as "-".
 */
object FaceRules {
    fun toAgeGroup(age: Int): String {
        if (age < 0) return ""
        // Integer division floors to the group: 23 gives 20, so "20-24", and 0 gives "0-4".
        val low = age / 5 * 5
        return "$low-${low + 4}"
    }

    fun toLevel(value: Double): String = when {
        value.isNaN() || value < 0 -> ""
        value < 35 -> "Low"
        // Each bound is exclusive above: 35 reads Medium, 70 reads High, and values over 100 are
        // still High.
        value < 70 -> "Medium"
        else -> "High"
    }
}
