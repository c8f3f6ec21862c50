/*
 * The slot builds its three children in code and stacks them in the order they are added, so the
 * spinner lies over the label and the label over the photo. setLoading only shows the spinner.
 * Every setResult call hides it, so loading ends with whatever result, or null, comes next.
 */
package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.showdown.PeopleResult
import java.util.Locale

/**
 * One photo slot of the showdown: the scored photo with its score, or "+" while empty.
 */
class ItemFaceShowdown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val photo = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 18f
        setTextColor(Color.WHITE)
        // The literal is beyond the Int range, so Kotlin types it as a Long; toInt keeps the ARGB
        // bits.
        setBackgroundColor(0x99000000.toInt())
        setText(R.string.showdown_add)
    }

    private val progress = ProgressBar(context).apply { visibility = GONE }

    init {
        setBackgroundColor(0xFF9575CD.toInt())
        addView(photo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setResult(result: PeopleResult?) {
        progress.visibility = GONE
        if (result == null) {
            photo.setImageDrawable(null)
            label.setText(R.string.showdown_add)
        } else {
            Glide.with(this).load(result.imageUrl).into(photo)
            // Two decimals with Locale.US keep a point as the separator on every device, so 7.5
            // shows as 7.50.
            label.text = String.format(Locale.US, "%.2f", result.score)
        }
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
    }
}
