/*
 * Extension helpers for activities and contexts: they add or replace fragments tagged by their
 * class's simple name, set status and navigation bar colours, intercept back presses (one variant
 * passes finish to the ad manager's interstitial call), and start activities by class or action.
 */
package com.lanbenix.face.analyzer.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.lanbenix.adsmodule.AdsManager

fun FragmentActivity.addFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    configureTransaction: (FragmentTransaction) -> Unit = {},
    addToBackStack: String? = null
) {
    val existingFragment =
        this.supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)
    // The also block runs only when no fragment with this tag exists, so a second fragment of a
    // class with the same simple name is silently ignored.
    existingFragment ?: also {
        this.supportFragmentManager.beginTransaction().apply {
            configureTransaction(this)
            add(containerViewId, fragment, fragment.javaClass.simpleName)
            if (addToBackStack != null) {
                addToBackStack(addToBackStack)
            }
            commit()
            // Runs the committed add at once, so the fragment is attached before this function
            // returns; replaceFragment does not do this, so its replace happens later.
            supportFragmentManager.executePendingTransactions()
        }
    }
}

fun FragmentActivity.replaceFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    configureTransaction: (FragmentTransaction) -> Unit = {},
    addToBackStack: Boolean = false
) {
    val existingFragment =
        this.supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)
    existingFragment ?: also {
        this.supportFragmentManager.beginTransaction().apply {
            configureTransaction(this)
            replace(containerViewId, fragment, fragment.javaClass.simpleName)
            if (addToBackStack) {
                // The back stack entry is named after the fragment class, unlike addFragment,
                // which takes the entry name from the caller.
                addToBackStack(fragment.javaClass.simpleName)
            }
            commit()
        }
    }
}

fun Activity.setNavigationBarColor(@ColorInt color: Int) {
    window.navigationBarColor = color
}

fun AppCompatActivity.addBackPressCallback(callback: () -> Unit) {
    // Tying the callback to this activity's lifecycle removes it when the activity is destroyed;
    // being enabled, it takes over every back press, so the default back handling no longer runs.
    this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            callback.invoke()
        }
    })
}

fun AppCompatActivity.setShowInterstitialOnBackPress() {
    addBackPressCallback {
        AdsManager.getInstance().showInterstitialAd(this) {
            // The activity only closes through this callback given to the ad manager.
            finish()
        }
    }
}

fun Activity.setStatusBarColor(@ColorInt color: Int, isLight: Boolean) {
    window.statusBarColor = color
    WindowCompat.getInsetsController(window, window.decorView).apply {
        // True asks for dark status bar icons, for use over a light colour.
        isAppearanceLightStatusBars = isLight
    }
}

/**
 * The reified type lets A::class.java be read at the call site; configIntent runs before the
 * intent is sent.
 */
inline fun <reified A : Activity> Context.start(configIntent: Intent.() -> Unit = {}) {
    startActivity(Intent(this, A::class.java).apply(configIntent))
}

/**
 * Throws if no installed activity handles the action.
 */
@Throws(ActivityNotFoundException::class)
inline fun Context.startActivity(action: String, configIntent: Intent.() -> Unit = {}) {
    startActivity(Intent(action).apply(configIntent))
}
