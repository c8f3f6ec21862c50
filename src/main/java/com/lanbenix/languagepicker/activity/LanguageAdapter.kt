/*
 * Lists languages in a RecyclerView with one selected row. setLanguages replaces the list and
 * redraws every row. Each holder binds the name, the selected state and a flag image loaded from
 * app assets with Glide. A row click moves selectedIndex, redraws the old and new rows and reports
 * the new index. getSelectedLanguage reads that same index back.
 */
package com.lanbenix.languagepicker.activity

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import languagepicker.R
import model.Language

internal class LanguageAdapter(
    private var selectedIndex: Int = 0,
    private val onItemSelected: (Int) -> Unit
) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private val languages = mutableListOf<Language>()

    override fun getItemCount() = languages.size

    /**
     * Any non-Activity context counts as alive; an Activity counts only while it is neither
     * destroyed nor finishing, because Glide refuses loads for a destroyed Activity.
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    override fun onBindViewHolder(
        viewHolder: LanguageViewHolder,
        position: Int
    ) {
        return viewHolder.bind(languages[position], position == selectedIndex)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        return LanguageViewHolder(
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_language, viewGroup, false)
        )
    }

    /**
     * selectedIndex is kept, so after a new list it may point to another language or past the end.
     */
    fun setLanguages(data: List<Language>) {
        languages.clear()
        languages.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * With 5 languages, index 4 returns the last one, while 5 or -1 returns null.
     */
    fun getSelectedLanguage(): Language? {
        return if (selectedIndex >= 0 && selectedIndex < languages.size) {
            languages[selectedIndex]
        } else {
            null
        }
    }

    inner class LanguageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            language: Language,
            isSelected: Boolean
        ) {
            view.findViewById<TextView>(R.id.txtName)?.let {
                it.text = language.name
            }
            view.findViewById<RelativeLayout>(R.id.layoutItem)?.let {
                it.isSelected = isSelected
            }
            view.findViewById<AppCompatImageView>(R.id.imgCheck)?.let {
                it.isSelected = isSelected
            }
            view.findViewById<AppCompatImageView>(R.id.imgIcon)?.let { flagImage ->
                if (!isContextAlive(itemView.context)) return@let

                // Loads the full code's flag, e.g. flags/pt-BR.webp, with the part before the
                // first dash, flags/pt.webp, as a thumbnail shown until it arrives; a code without
                // a dash requests one file twice.
                Glide.with(itemView.context)
                    .load("file:///android_asset/flags/${language.code}.webp")
                    .thumbnail(
                        Glide.with(itemView.context)
                            .load("file:///android_asset/flags/${language.code.substringBefore("-")}.webp")
                    )
                    .into(flagImage)
            }
            // The listener is set on every bind and reads layoutPosition at click time, so the
            // index matches the row as it is now laid out.
            itemView.setOnClickListener {
                // 1. Refresh the previously selected item
                notifyItemChanged(selectedIndex)
                // 2. Update with new selected item
                selectedIndex = layoutPosition
                // 3. Refresh UI for selected item
                notifyItemChanged(selectedIndex)

                onItemSelected(selectedIndex)
            }
        }
    }
}
