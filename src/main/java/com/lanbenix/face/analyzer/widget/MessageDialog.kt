/*
 * Wraps an AlertDialog whose content is a card layout with a confirm button and a cancel button
 * that closes it. create() inflates the layout and gives it to the builder, and each inflateView()
 * call also rewires the cancel button to dismiss(). show() builds a new AlertDialog from the same
 * builder, sizes its window to a share of the visible screen width and shows it. isShowing reports
 * only the flag set there and cleared by dismiss().
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.CardTextBinding
import app.res.AppResources

class MessageDialog(context: Context) {

    private var rootView: View? = null
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    /**
     * Only dismiss() clears this flag; a close that does not go through dismiss() leaves it true.
     */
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
                rootView = CardTextBinding.inflate(LayoutInflater.from(it.context)).root
                it.setView(rootView)
            }
        }
        // Detach the content view from a previous dialog before it is reused
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        // Runs on every inflateView(), so the cancel button is bound to dismiss() again for each
        // show().
        rootView?.let {
            val btnDismiss = it.findViewById<TextView>(AppResources.Ids.btnCancel)
            btnDismiss?.setOnClickListener { v ->
                onDismissClick(this, v)
            }
        }
    }

    private fun onDismissClick(dialog: MessageDialog, v: View) {
        dialog.dismiss()
    }

    fun setBuilder(builder: AlertDialog.Builder?) {
        this.builder = builder
    }

    fun setCancelable(isCancelable: Boolean): MessageDialog {
        builder?.setCancelable(isCancelable)
        return this
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    /**
     * The callback runs first, then the dialog closes; calling this again replaces the confirm
     * listener.
     */
    fun setOkAction(onOk: () -> Unit): MessageDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.btnConfirm)?.apply {
            setOnClickListener {
                onOk.invoke()
                dismiss()
            }
        }
        return this
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    val isShowing: Boolean
        get() = showing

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
        // A new AlertDialog is built on every show(), so the shared view must be free of its old
        // parent first, which inflateView() ensures.
        dialog = builder?.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val displayRectangle: Rect = Rect()
        val window: Window? = dialog?.window
        // Dialog width is 86% of the visible display frame
        window?.let {
            window.decorView
                .getWindowVisibleDisplayFrame(displayRectangle)
            // For a 1080 px wide frame, 1080 × 0.86 = 928.8, which toInt() truncates to 928 px;
            // the height wraps the content.
            window.setLayout(
                ((displayRectangle.width() * 0.86).toInt()),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.show()
        showing = true
    }

    companion object {
        fun create(context: Context): MessageDialog {
            val messageDialog: MessageDialog = MessageDialog(context)
            // Eager inflation lets setOkAction find the confirm button before show().
            messageDialog.inflateView()
            return messageDialog
        }
    }
}
