/*
 * Lets a possibly null bitmap be recycled in one call; null is simply ignored.
 */
package com.lanbenix.face.analyzer.extension

import android.graphics.Bitmap

/** Function form of Bitmap.recycleBitmap(), for callers that hold a nullable bitmap. */
internal fun recycleBitmap(bitmap: Bitmap?) {
    bitmap?.recycleBitmap()
}
