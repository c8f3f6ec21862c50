/*
 * Shows a modal progress dialog whose one inflated view holds a message, a progress bar and an OK
 * button, and switches it between saving, success and done states. create() inflates that view and
 * sets it on the builder. The state setters edit the view and the builder's cancelable flag and
 * return this for chaining. show() builds a fresh AlertDialog each time, so the one view is first
 * detached from its earlier parent. The showing flag is set by show() and cleared by dismiss().
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.binding.ProgressViewBinding
import app.res.AppResources

class SavingDialog(context: Context) {
    private var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    private var showing = false
    private var dialogView: View? = null

    companion object {
        /**
         * Use create() rather than the constructor: without attachView() dialogView stays null,
         * and every setter below does nothing until show() inflates it.
         */
        fun create(context: Context) = SavingDialog(context).also {
            it.attachView()
        }
    }

    // Inflates the content view once and detaches it from any previous parent
    private fun attachView() {
        builder?.let {
            if (dialogView == null) {
                dialogView = ProgressViewBinding.inflate(LayoutInflater.from(it.context)).root
                it.setView(dialogView)
            }
        }
        dialogView?.run {
            if (this.parent != null)
                (this.parent as ViewGroup).removeView(dialogView)
        }
    }

    fun dismiss() {
        // Before the first show() dialog is null, so this does nothing.
        dialog?.run {
            this.dismiss()
            showing = false
        }
    }

    // A close that bypasses dismiss(), such as a back press, is read from the dialog itself.
    fun isShowing(): Boolean {
        return showing && dialog?.isShowing == true
    }

    /**
     * Only the builder changes, so the flag applies to the dialog built by the next show(), not to
     * one already on screen.
     */
    fun setCancelable(cancelable: Boolean): SavingDialog {
        builder?.setCancelable(cancelable)
        return this
    }

    fun showSuccess(): SavingDialog {
        setCancelable(true)
        setOkVisible(true)
        setMessage(AppResources.Strings.success)
        setProgressVisible(false)
        return this
    }

    fun setOnOkListener(onOk: () -> Unit): SavingDialog {
        dialogView?.let {
            val buttonOk = it.findViewById<TextView>(AppResources.Ids.okButton)
            buttonOk?.let {
                // Runs onOk before closing through dismiss(), so showing is cleared as well.
                it.setOnClickListener { view ->
                        onOk()
                        dismiss()
                }
            }
        }
        return this
    }

    fun showSaving(): SavingDialog {
        setCancelable(false)
        setOkVisible(false)
        setMessage(AppResources.Strings.saving)
        setProgressVisible(true)
        return this
    }

    fun setOkVisible(visible: Boolean): SavingDialog {
        dialogView?.let {
            val buttonOk = it.findViewById<TextView>(AppResources.Ids.okButton)
            buttonOk?.let {
                // INVISIBLE rather than GONE keeps the button's space, so the wrap-content dialog
                // keeps its size between states.
                it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                return@setOkVisible this
            }
        }
        return this
    }

    fun setProgressVisible(visible: Boolean): SavingDialog {
        dialogView?.let {
            val progressBar = it.findViewById<ProgressBar>(AppResources.Ids.progressBar)
            progressBar?.let {
                it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                return@setProgressVisible this
            }
        }
        return this
    }

    fun showDone(): SavingDialog {
        setCancelable(true)
        setOkVisible(true)
        setMessage(AppResources.Strings.done)
        setProgressVisible(false)
        return this
    }

    fun setMessage(@StringRes res: Int): SavingDialog {
        dialogView?.let {
            val message = it.findViewById<TextView>(AppResources.Ids.message)
            message?.let {
                // res must be a string resource id; a layout without the message view is skipped
                // silently.
                it.setText(res)
            }
        }
        return this
    }

    fun show() {
        // A dialog still open from an earlier show() is closed before its view moves to the new one.
        dialog?.dismiss()
        try {
            dialogView?.run {
            if (this.parent != null)
                    (this.parent as ViewGroup).removeView(dialogView)
            }
            // With dialogView already set, this only re-checks the parent; if the view was never
            // inflated, it is inflated here.
            attachView()
        } catch (e: NullPointerException) {
            attachView()
        }
        // A new AlertDialog is built on every show from the builder's current view and cancelable
        // flag.
        dialog = builder?.create()
        dialog?.run {
            // Requested before show(), since window features must be set before the dialog
            // installs its content.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog?.window?.run {
            // Transparent, so only the inflated view's own background shows around the content.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.run {
            show()
        }
        showing = true
    }
}
