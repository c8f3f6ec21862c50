/*
 * Gives the Face++ credentials for the analysis, reading and compare calls. Each getter reads
 * private shared preferences afresh on every call, so a changed setting applies to the next
 * request without building a new object.
 */
package com.lanbenix.face.analyzer.faceplusplus

import android.content.Context
import android.content.SharedPreferences

/**
 * The Face++ key and secret of each feature, read from the setting (shared preferences
 * [PREFS_NAME]: analysis_key, analysis_secret, reading_key, reading_secret, compare_key,
 * compare_secret). A key that is not set falls back to the placeholders in [Key].
 */
class ApiKeys(private val prefs: SharedPreferences) {
    /**
     * Key and secret fall back separately: a stored key with no stored secret is paired with the
     * fallback secret.
     */
    fun analysisKey(): String = prefs.getString("analysis_key", null) ?: Key.key
    fun analysisSecret(): String = prefs.getString("analysis_secret", null) ?: Key.secret
    fun readingKey(): String = prefs.getString("reading_key", null) ?: Key.key
    fun readingSecret(): String = prefs.getString("reading_secret", null) ?: Key.secret
    fun compareKey(): String = prefs.getString("compare_key", null) ?: Key.key
    fun compareSecret(): String = prefs.getString("compare_secret", null) ?: Key.secret

    companion object {
        const val PREFS_NAME = "facepp_keys"

        fun from(context: Context) = ApiKeys(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
    }
}
