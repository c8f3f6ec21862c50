/*
 * Recolours a label and the icons beside it in one call.
 */
package textview

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat

object TextColorUtils {
    /**
     * Colours the text and its compound drawables (an icon beside the label) alike.
     */
    fun applyColor(textView: TextView, @ColorInt color: Int) {
        textView.setTextColor(color)
        // valueOf gives one colour for every state, so pressed or disabled states keep the same
        // tint.
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
    }
}
