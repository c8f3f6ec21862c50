/*
 * Builds the language list from a fixed tag list, keeping that order, and names each language in
 * its own locale.
 */
package repository

import android.content.Context
import model.Language
import java.util.Locale

/**
 * The languages the app ships strings for: the default `values` (English) and one per
 * `values-xx` folder. A new folder needs its tag here and a flag in assets/flags/<tag>.webp.
 */
object LanguageRepository {

    private val codes = listOf("en", "es", "fr", "pt-BR", "vi")

    /** Each language named in itself, for example "Español". */
    fun load(context: Context): List<Language> = codes.map { code ->
        val locale = Locale.forLanguageTag(code)
        // A display name can start in lower case in its own language, so its first character is
        // title-cased by that locale's rules.
        Language(locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }, code)
    }
}
