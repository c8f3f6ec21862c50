/*
 * Holds nine nullable celebrity groups as shared mutable state and builds each celebrity's image
 * address in Firebase Storage. The adapter calls getImageUrl while binding a card, and
 * areGroupsEmpty checks whether the first five groups are filled.
 */
package com.lanbenix.face.analyzer.ui.celebrity.prepare

import com.lanbenix.face.analyzer.ui.celebrity.model.Celebrity
import java.text.Normalizer

object CelebrityStore {
    var firstGroup: List<Celebrity>? = null
    var secondGroup: List<Celebrity>? = null
    var thirdGroup: List<Celebrity>? = null
    var fourthGroup: List<Celebrity>? = null
    var fifthGroup: List<Celebrity>? = null
    var sixthGroup: List<Celebrity>? = null
    var seventhGroup: List<Celebrity>? = null
    var eighthGroup: List<Celebrity>? = null
    var ninthGroup: List<Celebrity>? = null

    private val DIACRITICS_REGEX = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    private fun replaceSpacesWithHyphens(str: String): String = str.replace(" ", "-")

    /**
     * Accents are stripped first, then spaces become hyphens, so "José María" ends the path as
     * José becoming Jose, giving "Jose-Maria.png?alt=media".
     */
    fun getImageUrl(celebrity: Celebrity): String {
        val storageUrl = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/CelebrityImage%2F"
        return storageUrl + replaceSpacesWithHyphens(celebrity.name.stripDiacritics()) + ".png?alt=media"
    }

    // True when any of the first five groups is missing or empty.
    fun areGroupsEmpty(): Boolean {
        return firstGroup.isNullOrEmpty() || secondGroup.isNullOrEmpty() ||
                thirdGroup.isNullOrEmpty() || fourthGroup.isNullOrEmpty() ||
                fifthGroup.isNullOrEmpty()
    }

    /**
     * NFD splits each accented letter into a base letter plus combining marks, which the regex
     * then deletes.
     */
    private fun String.stripDiacritics(): String {
        return Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace(DIACRITICS_REGEX, "")
    }
}
