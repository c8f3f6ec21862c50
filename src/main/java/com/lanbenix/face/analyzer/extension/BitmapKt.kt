/*
 * Bitmap helpers: a centring fit transform and a guarded recycle.
 */
package com.lanbenix.face.analyzer.extension

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.math.min

internal fun getFitMatrix(
    srcWidth: Int,
    srcHeight: Int,
    desWidth: Int,
    desHeight: Int
): Matrix {
    val matrix = Matrix()
    // The smaller ratio keeps the whole source inside; 200x100 into 400x400 gives scale 2, then
    // offsets 0 and 100.
    val scale = min(desWidth / srcWidth.toFloat(), desHeight / srcHeight.toFloat())

    matrix.postScale(scale, scale)
    matrix.postTranslate(
        (desWidth - scale * srcWidth) / 2f, (desHeight - scale * srcHeight) / 2f
    )
    return matrix
}

internal fun Bitmap.recycleBitmap() {
    if (!this.isRecycled) {
        this.recycle()
    }
}
