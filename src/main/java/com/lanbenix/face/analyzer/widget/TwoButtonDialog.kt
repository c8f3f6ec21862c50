/*
 * Wraps an AlertDialog with a message and positive and negative buttons. The callers' listeners
 * are kept in fields and run on click before the dialog closes. There is no factory: the layout is
 * first inflated and attached to the builder inside show(), which then builds a new AlertDialog
 * from that builder and displays it. isShowing reads the current AlertDialog directly rather than
 * a separate flag.
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.CardItemBinding
import app.res.AppResources

class TwoButtonDialog(context: Context) {

    private var rootView: View? = null
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    /**
     * Read at click time, so they can be set before or after show(); with a null listener the
     * button still closes the dialog.
     */
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    fun getDialog(): AlertDialog? {
        return dialog
    }

    init {
        builder = AlertDialog.Builder(context)
    }

    private fun inflateView() {
        builder?.let {
            if (rootView == null) {
                rootView = CardItemBinding.inflate(LayoutInflater.from(it.context)).root
                it.setView(rootView)
            }
        }
        // Detach the content view from a previous dialog before it is reused
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        // Both buttons are rebound on each inflation and route through the click handlers below.
        rootView?.let {
            val btnPositive = it.findViewById<View>(AppResources.Ids.btnPositive)
            btnPositive?.setOnClickListener { v ->
                onPositiveClick(this, v)
            }
        }
        rootView?.let {
            val btnNegative = it.findViewById<View>(AppResources.Ids.btnNegative)
            btnNegative?.setOnClickListener { v ->
                onNegativeClick(this, v)
            }
        }
    }

    val isShowing: Boolean
        get() {
            return dialog != null && dialog!!.isShowing
        }

    /**
     * Runs the stored listener with the clicked view, then dismisses the current AlertDialog.
     */
    private fun onPositiveClick(dialog: TwoButtonDialog, v: View) {
        dialog.positiveListener?.onClick(v)
        dialog.dialog?.dismiss()
    }

    private fun onNegativeClick(dialog: TwoButtonDialog, v: View) {
        dialog.negativeListener?.onClick(v)
        dialog.dialog?.dismiss()
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun setNegativeListener(negativeListener: View.OnClickListener) {
        this.negativeListener = negativeListener
    }

    fun setPositiveListener(positiveListener: View.OnClickListener) {
        this.positiveListener = positiveListener
    }

    fun setMessage(msg: String?) {
        // Needs rootView inflated, which in this class happens only in show(); called earlier, the
        // cast of the null lookup throws.
        val messageItem = rootView?.findViewById<View>(AppResources.Ids.tvMessage) as TextView
        messageItem.text = msg
    }

    fun show() {
        try {
            if (rootView?.parent != null) {
                (rootView?.parent as ViewGroup).removeView(rootView)
                inflateView()
            } else
                inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }
        // Each show() creates a new AlertDialog, and an earlier one is not dismissed here.
        dialog = builder?.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.show()
    }
}
