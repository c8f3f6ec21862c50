/*
 * Wraps an AlertDialog that shows an inflated error layout with a heading, a content line, and
 * retry and cancel buttons. The companion create() inflates the layout once and hands it to the
 * builder. The chained setters then look up views in that rootView, so they only take effect after
 * inflation. show() detaches the view from any earlier dialog, builds a fresh AlertDialog from the
 * same builder and displays it. dismiss() closes the dialog and clears the showing flag that
 * isShowing combines with the dialog's own state.
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.InfoDialogBinding
import app.res.AppResources

class DetectFaceErrorDialog(context: Context) {

    private var rootView: View? = null
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    /**
     * True between show() and this class's dismiss(); dismiss() leaves it unchanged when no dialog
     * was ever created.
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

    /**
     * Inflates the layout and attaches it to the builder only while rootView is null, so later
     * calls reuse the same view, and a builder swapped in through setBuilder after inflation gets
     * no content view.
     */
    private fun inflateView() {
        builder?.let {
            if (rootView == null) {
                rootView = InfoDialogBinding.inflate(LayoutInflater.from(it.context)).root
                it.setView(rootView)
            }
        }
        // Detach the content view from a previous dialog before it is reused
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
    }

    fun setBuilder(builder: AlertDialog.Builder?) {
        this.builder = builder
    }

    fun setCancelable(isCancelable: Boolean): DetectFaceErrorDialog {
        builder?.setCancelable(isCancelable)
        return this
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun setRetryAction(onRetry: () -> Unit): DetectFaceErrorDialog {
        // Replaces any earlier click listener on the confirm button; the callback runs before the
        // dialog is dismissed.
        rootView?.findViewById<TextView>(AppResources.Ids.btnConfirm)?.apply {
            setOnClickListener {
                onRetry.invoke()
                dismiss()
            }
        }
        return this
    }

    fun setCancelAction(onCancel: () -> Unit): DetectFaceErrorDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.btnCancel)?.apply {
            setOnClickListener {
                onCancel.invoke()
                dismiss()
            }
        }
        return this
    }

    fun setMessage(str: String): DetectFaceErrorDialog {
        // Changes only the text, so a content line hidden by resetContent stays hidden.
        rootView?.findViewById<TextView>(AppResources.Ids.tvContent)?.apply {
            text = str
        }
        return this
    }

    fun resetContent(): DetectFaceErrorDialog {
        // Puts the heading back to the error string and hides the content line; setSubtitle writes
        // to this same heading view.
        rootView?.findViewById<TextView>(AppResources.Ids.tvHeading)?.apply {
            setText(AppResources.Strings.errorHeading)
        }
        rootView?.findViewById<TextView>(AppResources.Ids.tvContent)?.apply {
            visibility = View.GONE
        }
        return this
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    fun setTitle(str: String): DetectFaceErrorDialog {
        builder?.setTitle(str)
        return this
    }

    fun setSubtitle(str: String): DetectFaceErrorDialog {
        rootView?.findViewById<TextView>(AppResources.Ids.tvHeading)?.apply {
            text = str
        }
        return this
    }

    /**
     * Set by show() and cleared by this wrapper's dismiss(); a close that bypasses dismiss(), such
     * as a back press, is read from the dialog itself.
     */
    val isShowing: Boolean
        get() = showing && dialog?.isShowing == true

    fun show() {
        // A dialog still open from an earlier show() is closed before its view moves to the new one.
        dialog?.dismiss()
        // Both branches end in inflateView(), and a NullPointerException raised while detaching
        // falls back to the same call.
        try {
            if (rootView != null && rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeView(rootView)
                inflateView()
            } else
                inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }
        // Each show() builds a new AlertDialog from the shared builder, which still holds rootView
        // as its content view.
        dialog = builder?.create()
        // Requested before show(), since window features must be set before the dialog installs
        // its content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()
        showing = true
    }

    companion object {
        fun create(context: Context): DetectFaceErrorDialog {
            val detectPhotoErrorDialog = DetectFaceErrorDialog(context)
            // Inflating here rather than in show() lets the chained setters find their views
            // before the dialog is first shown.
            detectPhotoErrorDialog.inflateView()

            return detectPhotoErrorDialog
        }
    }
}
