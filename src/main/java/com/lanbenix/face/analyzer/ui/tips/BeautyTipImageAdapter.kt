/*
 * Feeds a RecyclerView exactly five drawable images in a fixed order, each loaded into a plain
 * image row through Glide. No data is passed in: getItemCount fixes the count, and
 * onBindViewHolder picks the drawable from the position.
 */
package com.lanbenix.face.analyzer.ui.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ImageViewBinding
import app.res.AppResources.Drawables

class BeautyTipImageAdapter() : RecyclerView.Adapter<BeautyTipImageAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(val binding: ImageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindImage(@DrawableRes imageRes: Int) {
            Glide.with(binding.root).load(imageRes).into(binding.imageRoot)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ImageViewHolder = ImageViewHolder(
        ImageViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * Five matches the five drawables chosen in onBindViewHolder; raising it without adding
     * branches would repeat the fifth image for every extra row.
     */
    override fun getItemCount(): Int = 5


    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindImage(
            when (position) {
                0 -> Drawables.tips_image_first
                1 -> Drawables.tips_image_second
                2 -> Drawables.tips_image_third
                3 -> Drawables.tips_image_fourth
                else -> Drawables.tips_image_fifth
            },
        )
    }
}
