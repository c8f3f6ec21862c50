/*
 * Wraps an AlertDialog for a permission explanation with a title, an HTML-formatted message, an OK
 * button and a close button. create() inflates the layout without a parent and sets it on the
 * builder. The title, message, OK label and OK callback are then written straight into that view,
 * so they need inflation first. show() rebuilds an AlertDialog from the same builder each time and
 * displays it with a transparent, content-sized window. Both the close button and the OK button
 * end in dismiss().
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.res.AppResources

class PermissionRationaleDialog(context: Context) {

    private var rootView: View? = null
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    private var showing = false

    init {
        builder = AlertDialog.Builder(context)
    }

    fun dismiss() {
        if (dialog != null) {
            dialog?.dismiss()
            showing = false
        }
    }

    fun getBuilder(): AlertDialog.Builder? {
        return builder
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun getRootView(): View? {
        return rootView
    }

    private fun inflateView() {
        builder?.let {
            if (rootView == null) {
                // With a null parent, the root element's XML layout attributes are ignored, and
                // the dialog's container supplies layout parameters when it adds the view.
                rootView = LayoutInflater.from(it.context).inflate(AppResources.Layouts.dialogPermissionRationale, null)
                it.setView(rootView)
            }
        }
        // Detach the content view from a previous dialog before it is reused
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        // Rebinds the close button to dismiss() on every inflation.
        rootView?.let {
            val btnDismiss = it.findViewById<TextView>(AppResources.Ids.btnPermissionClose)
            btnDismiss?.setOnClickListener { v ->
                onDismissClick(this, v)
            }
        }
    }

    private fun onDismissClick(dialog: PermissionRationaleDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Set by show() and cleared only by dismiss().
     */
    val isShowing: Boolean
        get() = showing

    fun setBuilder(builder: AlertDialog.Builder?) {
        this.builder = builder
    }

    fun setCancelable(isCancelable: Boolean): PermissionRationaleDialog {
        builder?.setCancelable(isCancelable)
        return this
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun setMessage(message: String): PermissionRationaleDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.tvPermissionMessage)?.apply {
            // The message is parsed as HTML, so tags such as <b> are rendered and a literal '<'
            // must be escaped as &lt;.
            text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        }
        return this
    }

    fun setOkAction(onOk: () -> Unit): PermissionRationaleDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.btnPermissionOk)?.apply {
            setOnClickListener {
                onOk.invoke()
                dismiss()
            }
        }
        return this
    }

    /**
     * Adapter for callers using the listener interface; it shares the OK button with setOkAction,
     * so the last call wins.
     */
    fun setOkListener(onClickOkListener: OnClickOkListener): PermissionRationaleDialog {
        return setOkAction { onClickOkListener.onClick() }
    }

    /**
     * Only the label changes; the listener set by setOkAction or setOkListener stays in place.
     */
    fun setOkLabel(label: String): PermissionRationaleDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.btnPermissionOk)?.apply {
            text = label
        }
        return this
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    fun setTitle(title: String): PermissionRationaleDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.tvPermissionTitle)?.apply {
            text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        }
        return this
    }

    fun show() {
        try {
            if (rootView != null && rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeView(rootView)
                inflateView()
            } else
                inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }
        // A fresh AlertDialog is built from the same builder on every call, and an earlier one is
        // not closed here.
        dialog = builder?.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()
        showing = true
    }

    /**
     * Declared as a fun interface so callers can pass a lambda; setOkListener wraps it in the OK
     * callback.
     */
    fun interface OnClickOkListener {
        fun onClick()
    }

    companion object {
        fun create(context: Context): PermissionRationaleDialog {
            val permissionRationaleDialog = PermissionRationaleDialog(context)
            permissionRationaleDialog.inflateView()

            return permissionRationaleDialog
        }
    }
}
