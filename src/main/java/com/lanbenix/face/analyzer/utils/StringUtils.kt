/*
 * Each call builds its own US-locale formatter, so calls on different threads share no formatter
 * state.
 */
package com.lanbenix.face.analyzer.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps parsing the same on every device, and text that does not match the pattern
 * throws ParseException.
 */
object StringUtils {
    /** Reads a yyyy-MM-dd date, as the celebrity data writes it. */
    fun parseDate(text: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text)!!
}
