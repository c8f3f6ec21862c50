/*
 * Shows each widget dialog on a bare AppCompatActivity, finds the dialog Robolectric last showed,
 * clicks its buttons by id and checks that the window closed. Every action appends its name to one
 * list. The final comparison therefore proves which actions ran, in what order, and that
 * close-only buttons ran none.
 */
package com.lanbenix.face.analyzer.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res.AppResources.Ids
import com.lanbenix.face.analyzer.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Each dialog of widget/ shows its layout, and each button runs its own action and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity and action
     * list.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val actions = mutableListOf<String>()

    private fun shown(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Returns the dialog that was clicked, so callers can check that it closed.
     */
    private fun click(id: Int): Dialog = shown().also { it.findViewById<View>(id).performClick() }

    @Test
    fun eachDialogsButtonsRunTheirOwnActionAndClose() {
        val error = DetectFaceErrorDialog.create(activity)
            .setRetryAction { actions += "retry" }
            .setCancelAction { actions += "cancel" }
        error.show()
        assertFalse(click(Ids.btnConfirm).isShowing)
        // The same dialog can be shown again after it closes.
        error.show()
        click(Ids.btnCancel)
        assertEquals(listOf("retry", "cancel"), actions)

        AppUtils.showPermissionRationale(activity, "Storage is needed", "Permission") { actions += "allow" }
        assertEquals("Storage is needed", shown().findViewById<TextView>(Ids.tvPermissionMessage).text.toString())
        assertFalse(click(Ids.btnPermissionOk).isShowing)

        val message = MessageDialog.create(activity).setOkAction { actions += "ok" }
        message.show()
        // Cancel closes the message dialog without adding ok; only confirm runs that action.
        assertFalse(click(Ids.btnCancel).isShowing)
        message.show()
        click(Ids.btnConfirm)

        val twoButtons = TwoButtonDialog(activity)
        twoButtons.setNegativeListener { actions += "negative" }
        twoButtons.show()
        // A message set after show still updates the window already shown.
        twoButtons.setMessage("Delete?")
        assertEquals("Delete?", shown().findViewById<TextView>(Ids.tvMessage).text.toString())
        assertFalse(click(Ids.btnNegative).isShowing)

        val saving = SavingDialog.create(activity).showSaving()
        saving.show()
        // While saving, the OK button is invisible but keeps its space.
        assertEquals(View.INVISIBLE, shown().findViewById<View>(Ids.okButton).visibility)
        // showDone switches the same dialog to its done state, and the listener is attached after
        // that.
        saving.showDone().setOnOkListener { actions += "done" }
        click(Ids.okButton)
        assertFalse(saving.isShowing())

        assertEquals(listOf("retry", "cancel", "allow", "ok", "negative", "done"), actions)
    }

    /** The error dialog's title heads the dialog; a saving dialog shown again replaces its window, and a back press closes it. */
    @Test
    fun titlesRepeatedShowsAndBackPressReachTheRightWindow() {
        DetectFaceErrorDialog.create(activity).setTitle("Choose another photo").show()
        assertEquals("Choose another photo", shown().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals("OK", shown().findViewById<TextView>(Ids.btnConfirm).text.toString())

        val saving = SavingDialog.create(activity).showSaving()
        saving.show()
        // Kept to check that showing the done state replaces this window rather than stacking on
        // it.
        val first = shown()
        saving.showDone().show()
        assertFalse(first.isShowing)
        // A back press on the current window closes the saving dialog.
        shown().onBackPressed()
        assertFalse(saving.isShowing())
    }
}
