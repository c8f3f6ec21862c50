/*
 * Small preference wrappers over one private file, plus readers of the premium flag, a
 * storage-permission check and Rx thread helpers. The wrappers hold only a Context and read or
 * write on every call, so any number of instances see the same values.
 */
package com.lanbenix.face.analyzer.extension

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import com.lanbenix.face.analyzer.utils.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import premium.PremiumPrefs
import java.util.UUID

private const val APP_PREFS = "app_prefs"

/**
 * Uses the application context, so a caller may pass an activity without it being held.
 */
private fun Context.appPrefs(): SharedPreferences =
    applicationContext.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)

/**
 * The premium flag (read only here) and whether the last result was unlocked by an ad.
 */
class ScanPrefs(private val context: Context) {
    val isPremium: Boolean
        get() = PremiumPrefs.isPremium(context)

    // False until something sets it; each write goes straight to the preferences file.
    var isWatchedAd: Boolean
        get() = context.appPrefs().getBoolean("watched_ad", false)
        set(value) = context.appPrefs().edit().putBoolean("watched_ad", value).apply()
}

/**
 * Returns a new wrapper on each call; nothing is cached.
 */
fun getPrefs(context: Context): ScanPrefs = ScanPrefs(context)

class AppPreferences(private val context: Context) {
    /**
     * Screen tracking is on unless the user turned it off.
     */
    fun isTrackingEnabled(): Boolean = context.appPrefs().getBoolean("tracking_enabled", true)
}

fun getPreferences(context: Context): AppPreferences = AppPreferences(context)

/**
 * The user's premium flag and the identity sent to the skin service.
 */
class UserPrefs(private val context: Context) {
    fun isPremium(): Boolean = PremiumPrefs.isPremium(context)

    fun setPremium(premium: Boolean) = PremiumPrefs.setPremium(context, premium)

    // Empty when no token has been stored.
    fun getToken(): String = context.appPrefs().getString("user_token", "") ?: ""

    /**
     * A random id made on first use and kept for this install.
     */
    fun getUserId(): String {
        // The first call makes a random UUID and stores it, and later calls read it back. The
        // in-memory preferences update at once, so a second call made before the write reaches
        // disk still returns the same id.
        val prefs = context.appPrefs()
        return prefs.getString("user_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("user_id", it).apply()
        }
    }
}

fun Context.userPrefs(): UserPrefs = UserPrefs(this)

/**
 * From Android 11 on, the app's own media needs no storage permission.
 */
fun Context.hasStoragePermission(): Boolean = AppUtils.isAtLeastR() ||
    ActivityUtils.hasPermissions(
        this,
        listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    )

/**
 * The extension and this top-level function would both compile to hasStoragePermission(Context) on
 * the JVM; the different name avoids that clash.
 */
@JvmName("hasStoragePermissionOf")
fun hasStoragePermission(context: Context): Boolean = context.hasStoragePermission()

/**
 * Work on the IO scheduler, results on the main thread.
 */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Forwards to applySchedulers and adds nothing else.
 */
fun <T : Any> Observable<T>.applyDefaults(): Observable<T> = applySchedulers()
