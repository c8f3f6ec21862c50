/*
 * Shows a SymmetryResult as three images: left symmetry, then origin, then right symmetry.
 * setResult stores the result and rebinds every row. onBindViewHolder picks a bitmap by position,
 * and showBitmap loads it with Glide. The zoomEnabled flag, fixed for the adapter's life, decides
 * the zoom setting and the background colour. Only rows built without zoom get the click callback.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.face.analyzer.R
import app.binding.TouchImageBinding
import com.bumptech.glide.Glide

class SymmetryImageResultsAdapter(
    private val zoomEnabled: Boolean = false,
    private val onItemClick: () -> Unit = {}
) : RecyclerView.Adapter<SymmetryImageResultsAdapter.SymmetryImageResultsViewHolder>() {

    private var result: SymmetryResult? = null

    // Three rows, one per bitmap, once a result is set. There are none while it is null.
    override fun getItemCount(): Int = if (result == null) 0 else 3

    inner class SymmetryImageResultsViewHolder(val binding: TouchImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun showBitmap(bitmap: Bitmap?) {
            // A null bitmap returns before any view is touched, so the holder keeps whatever it
            // was last bound with.
            if (bitmap == null) return

            binding.touchImage.setZoomEnabled(zoomEnabled)

            with(binding) {
                root.setBackgroundResource(
                    if (zoomEnabled) R.color.bg_touch_image
                    else {
                        // The click listener is attached only in the non-zoom branch. In zoom mode
                        // this method sets no listener.
                        touchImage.setOnClickListener { onItemClick() }
                        R.color.bg_symmetry_result_item
                    }
                )
                // A recycled bitmap is skipped, so the image view keeps its previous content
                // instead of loading it.
                if (!bitmap.isRecycled) {
                    Glide.with(root)
                        .load(bitmap)
                        .into(touchImage)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymmetryImageResultsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            TouchImageBinding.inflate(inflater, parent, false)
        return SymmetryImageResultsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SymmetryImageResultsViewHolder, position: Int) {
        with(holder) {
            val bitmap = when (position) {
                0 -> result?.leftSymmetry
                2 -> result?.rightSymmetry
                else -> result?.origin
            }
            showBitmap(bitmap)
        }
    }

    fun setResult(result: SymmetryResult?) {
        this.result = result
        notifyDataSetChanged()
    }
}
