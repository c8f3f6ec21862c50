/*
 * Shows onboarding pages in a RecyclerView. Each page takes its title, image and description from
 * three parallel lists at the same position. The page count comes from the title list alone, so
 * the image and description lists must be at least as long, or binding a page throws an index
 * error.
 */
package com.lanbenix.face.analyzer.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding
import app.res.AppResources.Drawables
import app.res.AppResources.Strings
import com.bumptech.glide.Glide

class OnboardingAdapter : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    inner class OnboardingViewHolder(private val binding: ImageTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val title = titleIds[position]
            val image = imageIds[position]
            val description = descriptionIds[position]

            // Glide loads the image, while both texts are set straight from string resource ids.
            Glide.with(binding.root).load(image).into(binding.image)
            binding.subtitle.setText(description)
            binding.title.setText(title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageTextItemBinding.inflate(inflater, parent, false)
        return OnboardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return titleIds.size
    }

    /**
     * These properties are set when the adapter is constructed, so they are ready before
     * RecyclerView asks for the count or binds a page, even though they are declared below those
     * methods.
     */
    val titleIds = listOf(
        Strings.onboarding_title_1,
        Strings.onboarding_title_2,
        Strings.onboarding_title_3,
    )

    val imageIds = listOf(
        Drawables.img_onboarding_1,
        Drawables.img_onboarding_2,
        Drawables.img_onboarding_3,
    )

    val descriptionIds = listOf(
        Strings.onboarding_description_1,
        Strings.onboarding_description_2,
        Strings.onboarding_description_3,
    )
}
