package com.lanbenix.face.analyzer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One score cell of the score board layout (ScoreBoardBinding). Nothing in the code reads a member
 * of it yet, so it is a plain container the layout can inflate.
 */
class ScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
