/*
 * Shows a list of drawable resource ids as images in a RecyclerView and passes the id of a tapped
 * row to the callback given at construction. Each row gets its image from Glide and its click
 * listener when it is bound. Holders are inflated without attaching to the parent, because
 * RecyclerView attaches them itself.
 */
package com.lanbenix.face.analyzer.ui.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOnlyBinding
import com.bumptech.glide.Glide

class FaceModelAdapter(
    val models: List<Int>,
    private val onItemClick: (drawableId: Int) -> Unit
) : RecyclerView.Adapter<FaceModelAdapter.FaceModelViewHolder>() {

    inner class FaceModelViewHolder(val binding: ImageOnlyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(drawableId: Int) {
            // Load Image
            Glide.with(binding.root).load(drawableId).into(binding.image)
            // The listener is set again on every bind, so a recycled holder reports the id it now
            // shows, not the one it first showed.
            binding.root.setOnClickListener { handleClick(drawableId, it) }
        }

        fun handleClick(drawableId: Int, view: View) {
            onItemClick(drawableId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceModelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageOnlyBinding.inflate(inflater, parent, false)
        return FaceModelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FaceModelViewHolder, position: Int) {
        val model = models[position]
        holder.bind(model)
    }

    override fun getItemCount(): Int = models.size

}
