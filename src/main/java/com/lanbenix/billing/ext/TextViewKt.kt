/*
 * Extension helpers for TextView and EditText: two build a two-state text color list, six set
 * compound drawables, four of them choosing setters by layout direction, and one turns an
 * EditText's edits into a Flow that starts with the current text.
 */
package com.lanbenix.billing.ext

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * The negated attribute id matches views without that state, so the two entries cover every case;
 * for state_selected, a selected view gets selectedColor and any other view gets normalColor.
 */
fun TextView.setTextColor(
    selectedState: Int,
    selectedColor: Int,
    normalColor: Int
) = setTextColor(
    ColorStateList(
        arrayOf(
            intArrayOf(selectedState),
            intArrayOf(-selectedState)
        ),
        intArrayOf(selectedColor, normalColor)
    )
)

/**
 * Builds the same list as setTextColor, but first resolves both color resource ids to color ints
 * through the view's context.
 */
fun TextView.setTextColorRes(
    selectedState: Int,
    @ColorRes selectedColor: Int,
    @ColorRes normalColor: Int
) = setTextColor(
    ColorStateList(
        arrayOf(
            intArrayOf(selectedState),
            intArrayOf(-selectedState)
        ),
        intArrayOf(
            ContextCompat.getColor(context, selectedColor),
            ContextCompat.getColor(context, normalColor)
        )
    )
)

fun TextView.setStartDrawableRes(drawableRes: Int) {
    // A drawable id of 0 leaves a slot empty, so either branch also clears any other compound
    // drawables on the view.
    if (resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}

fun TextView.setStartDrawable(drawable: Drawable?) {
    if (resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}

fun TextView.setEndDrawableRes(drawableRes: Int) {
    if (resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}

fun TextView.setEndDrawable(drawable: Drawable?) {
    if (resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}

fun TextView.setTopDrawableRes(drawableRes: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0)

fun TextView.setTopDrawable(drawable: Drawable?) =
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

@ExperimentalCoroutinesApi
fun EditText.textChanges(): Flow<CharSequence?> =
    callbackFlow {
        val listener = ChannelTextWatcher(channel)
        addTextChangedListener(listener)
        // Each collector registers its own watcher; awaitClose holds the flow open until
        // collection ends, then removes that listener from the EditText.
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
