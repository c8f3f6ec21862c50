/*
 * Maps TimeEnum values to the indices 0 to 2 and back, and turns a value's duration into a
 * localized seconds label.
 */
package app.video.landmark

import android.content.Context
import com.lanbenix.face.analyzer.ui.beauty.video.TimeEnum
import app.res.AppResources
import java.util.Locale

// ---------------------------------------------------------------------------
// TimeEnum ↔ int index mapping
// ---------------------------------------------------------------------------

fun TimeEnum.getIndex(): Int = when (this) {
    TimeEnum._15S -> 0
    TimeEnum._20S -> 1
    TimeEnum._25S -> 2
}

/**
 * Any index other than 0 or 1, including negatives, gives _25S, so timeEnumFromIndex(getIndex())
 * returns the same value.
 */
fun timeEnumFromIndex(index: Int): TimeEnum = when (index) {
    0 -> TimeEnum._15S
    1 -> TimeEnum._20S
    else -> TimeEnum._25S
}

// ---------------------------------------------------------------------------
// TimeEnum → display label
// ---------------------------------------------------------------------------

/**
 * Returns the duration in seconds, formatted with the default locale.
 */
fun TimeEnum.formatLabel(context: Context): String {
    // Integer division truncates, so 15999 ms gives 15 seconds.
    val seconds = (durationMillis / 1_000).toInt()
    return String.format(Locale.getDefault(), context.getString(AppResources.Strings.seconds_format), seconds)
}
