/*
 * Wraps a context so toasts get a window manager that ignores BadTokenException when adding a
 * view.
 */
package com.lanbenix.face.analyzer.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class SafeToastCtx(ctx: Context) : ContextWrapper(ctx) {

    /**
     * Created once and reused; NONE means no locking, so it must be touched from one thread.
     */
    val toastWindowManager by lazy(LazyThreadSafetyMode.NONE) {
        SafeWindowManager(baseContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
    }

    /**
     * The inflater is cloned onto this wrapper, so views it inflates see the wrapped window
     * manager.
     */
    val toastLayoutInflater by lazy(LazyThreadSafetyMode.NONE) {
        (baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater).cloneInContext(this)
    }

    override fun getSystemService(name: String): Any? = when (name) {
        Context.LAYOUT_INFLATER_SERVICE -> toastLayoutInflater
        Context.WINDOW_SERVICE -> toastWindowManager
        else -> super.getSystemService(name)
    }

    /**
     * Rewrapping keeps code that asks for the application context on the same guarded path.
     */
    override fun getApplicationContext(): Context = SafeToastCtx(baseContext.applicationContext)

    class SafeWindowManager(private val base: WindowManager) : WindowManager by base {

        @SuppressLint("LogNotTimber")
        override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
            try {
                base.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                Timber.tag("SafeToast").d("Couldn't add Toast to WindowManager")
            }
        }
    }
}
