/*
 * Adds span lookup by reified type, over the whole text by default, plus conversion to
 * SpannedString.
 */
package app.text

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T : Any> Spanned.getSpans(start: Int = 0, end: Int = length): Array<T> {
    return getSpans(start, end, T::class.java)
}

fun CharSequence.toSpanned(): Spanned = SpannedString.valueOf(this)
