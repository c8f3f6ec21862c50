/*
 * One call replaces the usual if/else over VISIBLE and a hidden state.
 */
package extensions

import android.view.View

/**
 * Shows the view, or hides it with hiddenVisibility (GONE unless INVISIBLE is asked for).
 */
fun View.showOrHide(show: Boolean, hiddenVisibility: Int = View.GONE) {
    visibility = if (show) View.VISIBLE else hiddenVisibility
}
