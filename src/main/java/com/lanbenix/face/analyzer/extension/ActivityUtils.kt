/*
 * Static helpers, callable from Java, for dialogs, permissions, and the premium and pro flags.
 * ProPreferences adds an unlock key to the preferences PremiumPrefs returns, which widens premium
 * without changing it.
 */
package com.lanbenix.face.analyzer.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lanbenix.face.analyzer.faceplusplus.ApiKeys
import premium.PremiumPrefs

object ActivityUtils {

    /**
     * A dialog needs a window that is still alive.
     */
    @JvmStatic
    fun canShowDialog(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * True when every permission is granted, so an empty list is always held.
     */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True when at least one permission calls for a rationale; false for an empty list.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: List<String>): Boolean =
        permissions.any { activity.shouldShowRequestPermissionRationale(it) }

    /**
     * Reads the same stored flag that the paywall's owned() sets.
     */
    @JvmStatic
    fun isPremium(context: Context): Boolean = PremiumPrefs.isPremium(context)

    /** The Face++ key pairs, from the setting that ApiKeys describes. */
    @JvmStatic
    fun getApiKeys(context: Context): ApiKeys = ApiKeys.from(context)

    /**
     * Holds no state of its own, so every instance reads the same preferences.
     */
    @JvmStatic
    fun getProPreferences(context: Context): ProPreferences = ProPreferences(context)

    /**
     * Pro means premium, or a one-time unlock (say, after a rewarded ad) that setPro(false)
     * uses up. setPro never changes the premium flag itself.
     */
    class ProPreferences(private val context: Context) {
        // Either source is enough; setPro(false) clears only the unlock.
        fun isPro(): Boolean =
            PremiumPrefs.isPremium(context) || PremiumPrefs.prefs(context).getBoolean(KEY_PRO_UNLOCK, false)

        fun setPro(pro: Boolean) {
            PremiumPrefs.prefs(context).edit().putBoolean(KEY_PRO_UNLOCK, pro).apply()
        }
    }

    /**
     * Stored in the preferences that PremiumPrefs.prefs returns.
     */
    private const val KEY_PRO_UNLOCK = "pro_unlock"
}
