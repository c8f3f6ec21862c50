package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of the symmetry instructions; the layout gives its text (and an optional drawableStart
 * bullet).
 */
class ItemInstructsSymmetry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
