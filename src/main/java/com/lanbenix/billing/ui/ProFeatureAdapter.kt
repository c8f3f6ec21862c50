package com.lanbenix.billing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.billing.R
import com.lanbenix.billing.ResourceIds.DrawableIds
import com.lanbenix.billing.ext.setEndDrawableRes
import app.ui.binding.HeaderBinding

class ProFeatureAdapter : RecyclerView.Adapter<ProFeatureAdapter.ProFeatureItemHolder>() {

    private var items: List<ProFeature> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProFeatureItemHolder, position: Int) {
        // The header check uses the holder's layoutPosition rather than the bound position.
        holder.bind(items[position], holder.layoutPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProFeatureItemHolder {
        val binding =
            HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProFeatureItemHolder(binding)
    }

    /**
     * The list is stored as given, and every row is rebound.
     */
    fun setItems(data: List<ProFeature>) {
        items = data
        notifyDataSetChanged()
    }

    inner class ProFeatureItemHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProFeature, position: Int) {
            // first row shows the Free / Premium column headers
            if (position == 0) {
                binding.apply {
                    textSecond.visibility = View.VISIBLE
                    // The header row hides both check icons and shows the column titles instead.
                    imageFirst.visibility = View.GONE
                    textThird.visibility = View.VISIBLE
                    imageSecond.visibility = View.GONE
                    // A recycled feature row's title and icon are cleared.
                    textFirst.text = null
                    textFirst.setCompoundDrawables(null, null, null, null)
                }
            } else {
                // A recycled header row gets the checks back in place of the column titles.
                binding.textSecond.visibility = View.GONE
                binding.imageFirst.visibility = View.VISIBLE
                binding.textThird.visibility = View.GONE
                binding.imageSecond.visibility = View.VISIBLE
                binding.textFirst.apply {
                    text = context.getString(item.titleId)
                    setEndDrawableRes(item.iconId)
                    isSelected = true
                    // Non-free features swap the Free check to the unavailable icon; free ones
                    // get the layout's check back, as the holder may have shown a non-free one.
                    if (!item.isFreeFeature) {
                        binding.imageFirst.setImageResource(DrawableIds.ic_feature_unavailable)
                    } else {
                        binding.imageFirst.setImageResource(R.drawable.header_check)
                    }
                }
            }
        }
    }
}
