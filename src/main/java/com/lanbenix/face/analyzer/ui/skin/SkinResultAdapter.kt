/*
 * Shows skin analysis items in a RecyclerView, each with an icon and a title. When an item has
 * tips, its row also gets a highlighted title, an expand icon, and a tips text that a click
 * toggles. setItems replaces the whole list and redraws every row, and a null list shows no rows.
 */
package com.lanbenix.face.analyzer.ui.skin

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemSkinAnalysisResultBinding
import app.res.AppResources
import com.bumptech.glide.Glide

class SkinResultAdapter : RecyclerView.Adapter<SkinResultAdapter.ItemSkinAnalysisResultViewHolder>(){
    private var items: List<ItemResult>? = null

    override fun onBindViewHolder(holder: ItemSkinAnalysisResultViewHolder, position: Int) {
        // Items is null only when getItemCount returns 0, so no row is bound in that case.
        items?.let { holder.bind(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemSkinAnalysisResultViewHolder {
        val binding = ItemSkinAnalysisResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemSkinAnalysisResultViewHolder(binding)
    }

    fun setItems(items: List<ItemResult>?) {
        this.items = items
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items?.size ?: 0

    inner class ItemSkinAnalysisResultViewHolder(private val binding: ItemSkinAnalysisResultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Tips start hidden on every bind, so a recycled holder never shows a previous row's
         * expanded text.
         */
        fun bind(item: ItemResult) {
            Glide.with(binding.root).load(item.icon).into(binding.icon)
            binding.title.setText(item.title)
            binding.tvTips.visibility = GONE
            if (item.tips != null) {
                binding.title.setTextColor(binding.root.context.getColor(AppResources.Colors.highlightText))
                binding.tvTips.setText(item.tips)
                binding.imgExtend.visibility = VISIBLE
            } else {
                binding.title.setTextColor(binding.root.context.getColor(AppResources.Colors.normalText))
                binding.imgExtend.visibility = GONE
                // Cleared so that text from an earlier item bound to this holder does not remain.
                binding.tvTips.text = ""
            }
            binding.root.setOnClickListener { view -> toggleTips(item, binding, view) }
        }

        // Shows or hides the tips text of items that have one
        private fun toggleTips(
            item: ItemResult,
            binding: ItemSkinAnalysisResultBinding,
            view: View
        ) {
            // Items without tips, or with a tips id of zero, ignore clicks and keep their tips
            // hidden.
            if (item.tips != null && item.tips != 0) {
                binding.tvTips.visibility = if (binding.tvTips.visibility == VISIBLE) GONE else VISIBLE
            }
        }
    }
}
