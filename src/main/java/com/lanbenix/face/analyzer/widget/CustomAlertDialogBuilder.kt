/*
 * The setters only store values and return the builder for chaining, and show() builds a new
 * dialog from them each time it is called. Actions run in a fixed order. A button runs its action,
 * then dismiss runs the dismiss listener. A cancel runs neutral and then the dismiss listener,
 * because a cancelled dialog is also dismissed.
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.binding.DialogButtonsBinding

/**
 * A confirmation dialog on the dialogButtons layout (title, message, positive and negative
 * button). Each button runs its action, then closes the dialog. The layout has no third button,
 * so the neutral action runs when the dialog is cancelled (back key or a touch outside).
 */
class CustomAlertDialogBuilder(private val context: Context) {
    /**
     * 0 means no title was set, and show() then leaves the layout's own text.
     */
    @StringRes
    private var title = 0

    @StringRes
    private var message = 0
    /**
     * Each action defaults to doing nothing, so an unset button just closes the dialog.
     */
    private var positive: () -> Unit = {}
    private var negative: () -> Unit = {}
    private var neutral: () -> Unit = {}
    private var dismissed: () -> Unit = {}

    fun setTitle(@StringRes title: Int) = apply { this.title = title }

    fun setMessage(@StringRes message: Int) = apply { this.message = message }

    fun setPositiveButton(action: () -> Unit) = apply { positive = action }

    fun setNegativeButton(action: () -> Unit) = apply { negative = action }

    fun setNeutralButton(action: () -> Unit) = apply { neutral = action }

    fun setOnDismissListener(action: () -> Unit) = apply { dismissed = action }

    fun show(): AlertDialog {
        val binding = DialogButtonsBinding.inflate(LayoutInflater.from(context))
        if (title != 0) binding.titleView.setText(title)
        if (message != 0) binding.messageView.setText(message)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setOnCancelListener { neutral() }
            .setOnDismissListener { dismissed() }
            .create()
        // The listener is set after create() because it needs the dialog in order to dismiss it.
        // It calls dismiss, not cancel, so neutral does not run.
        binding.positiveButton.setOnClickListener {
            positive()
            dialog.dismiss()
        }
        binding.negativeButton.setOnClickListener {
            negative()
            dialog.dismiss()
        }
        dialog.show()
        return dialog
    }
}
