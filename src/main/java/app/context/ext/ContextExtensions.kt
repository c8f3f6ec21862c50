/*
 * Context extensions that fetch a system service by reified type and read styled attributes,
 * recycling each TypedArray right after the block runs.
 */
package app.context.ext

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat

internal inline fun <reified T : Any> Context.getSystemServiceOf(): T? =
    ContextCompat.getSystemService(this, T::class.java)

internal inline fun Context.useStyledAttributes(
    resId: Int,
    attrs: IntArray,
    block: TypedArray.() -> Unit
) = obtainStyledAttributes(resId, attrs)
    .apply(block)
    .recycle()

/**
 * With all defaults, values come only from the theme.
 */
internal inline fun Context.useStyledAttributes(
    set: AttributeSet? = null,
    attrs: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.() -> Unit
) = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    .apply(block)
    .recycle()
