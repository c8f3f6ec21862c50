/*
 * Keeps the premium state and the discount offer's timestamps in one private SharedPreferences
 * file, always opened through the application context so any Context works. Writes use apply(), so
 * they reach memory at once and disk later.
 */
package premium

import android.content.Context
import android.content.SharedPreferences
import com.lanbenix.adsmodule.AdsConstant

/**
 * The one store of the premium flag: a purchase sets it, every premium check reads it. It also
 * keeps the times of the discount offer.
 */
object PremiumPrefs {
    private const val FILE = "premium_prefs"
    private const val KEY_PREMIUM = "is_premium"
    private const val KEY_LAST_SHOWN = "offer_last_shown"
    private const val KEY_START = "offer_start"

    internal fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun isPremium(context: Context): Boolean = prefs(context).getBoolean(KEY_PREMIUM, false)

    /**
     * The ads module's flag follows, so ads stop (or resume) at once.
     */
    @JvmStatic
    fun setPremium(context: Context, premium: Boolean) {
        prefs(context).edit().putBoolean(KEY_PREMIUM, premium).apply()
        // Both flags change before this returns; apply() defers only the disk write of the stored
        // one.
        AdsConstant.isPremium = premium
    }

    /**
     * Start of the limited offer: the time of the first saveLastShown(), 0 before that.
     */
    @JvmStatic
    fun startMillis(context: Context): Long = prefs(context).getLong(KEY_START, 0L)

    /**
     * The first call also fixes the offer's start, which later calls never move.
     */
    @JvmStatic
    fun saveLastShown(context: Context, millis: Long) {
        val prefs = prefs(context)
        val editor = prefs.edit().putLong(KEY_LAST_SHOWN, millis)
        // Example: a first call with 1000 stores 1000 under both keys, and a later call with 5000
        // moves only the last-shown time.
        if (!prefs.contains(KEY_START)) {
            editor.putLong(KEY_START, millis)
        }
        editor.apply()
    }
}

/**
 * Top-level form of isPremium for callers that don't name the object.
 */
fun checkIsPremium(context: Context): Boolean = PremiumPrefs.isPremium(context)
