/*
 * Checks FaceRules at its boundaries: ages fall into five-year groups (27 gives 25-29), values
 * give Low below 35, Medium below 70 and High from 70, and a negative input or NaN gives an empty
 * string.
 */
package landmark

import org.junit.Assert.assertEquals
import org.junit.Test

/** How the beauty score page words the age, smile and face quality that Face++ gives. */
class FaceRulesTest {

    @Test
    fun ageFallsIntoItsFiveYearGroup() {
        mapOf(0 to "0-4", 4 to "0-4", 5 to "5-9", 27 to "25-29", 30 to "30-34", -1 to "")
            .forEach { (age, group) -> assertEquals("age $age", group, FaceRules.toAgeGroup(age)) }
    }

    @Test
    fun valueFallsIntoItsLevel() {
        mapOf(0.0 to "Low", 34.9 to "Low", 35.0 to "Medium", 69.9 to "Medium", 70.0 to "High", 100.0 to "High",
            -1.0 to "", Double.NaN to "")
            .forEach { (value, level) -> assertEquals("value $value", level, FaceRules.toLevel(value)) }
    }
}
