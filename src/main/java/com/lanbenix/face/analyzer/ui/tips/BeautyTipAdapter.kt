/*
 * Shows a fixed list of BeautyTips as label-and-image rows and passes taps back to the caller.
 * onBindViewHolder hands the tip at each position to bind, which fills the reused row binding.
 */
package com.lanbenix.face.analyzer.ui.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.face.analyzer.models.BeautyTips
import com.bumptech.glide.Glide
import app.binding.ShapeImageItemBinding

class BeautyTipAdapter(
    private val tips: List<BeautyTips>,
    private val onItemClick: (BeautyTips) -> Unit
) : RecyclerView.Adapter<BeautyTipAdapter.BeautyTipViewHolder>() {

    inner class BeautyTipViewHolder(val binding: ShapeImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(beautyTip: BeautyTips) {
            binding.label.text = beautyTip.title
            Glide.with(binding.root).load(beautyTip.img).into(binding.shapeImage)
            // Replaced on every bind, so a recycled row reports the tip it shows now, not the one
            // it first held.
            binding.root.setOnClickListener { onItemClick(beautyTip) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyTipViewHolder {
        val binding = ShapeImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BeautyTipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BeautyTipViewHolder, position: Int) {
        holder.bind(tips[position])
    }

    override fun getItemCount(): Int = tips.size
}
