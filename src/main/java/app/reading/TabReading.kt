/*
 * Mutable icon and title for a tab.
 */
package app.reading

data class TabReading(
    var icon: Int,
    var title: String
) {
    /**
     * Declared in the body, so equals, hashCode and toString ignore it and copy resets it to
     * false.
     */
    var active: Boolean = false
}
