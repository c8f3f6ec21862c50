package com.lanbenix.billing.ext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun View.setAspectRatio(ratio: Pair<Int, Int>) {
    // This throws ClassCastException unless the parent gives ConstraintLayout params.
    val params = layoutParams as ConstraintLayout.LayoutParams
    params.dimensionRatio = "${ratio.first}:${ratio.second}"
    // Reassigning layoutParams requests a new layout so the change takes effect.
    layoutParams = params
}

/**
 * The one value passed here is SaleStage.closeButtonVerticalBias, documented as 0.0 top to 1.0
 * bottom, so it sets the vertical bias.
 */
fun View.setVerticalBias(bias: Float) {
    val params = layoutParams as ConstraintLayout.LayoutParams
    params.verticalBias = bias
    layoutParams = params
}
