/*
 * Lists six per-feature symmetry scores from a SymmetryResult. Each row has an icon, a label, a
 * percent text and an animated progress bar. onBindViewHolder maps the row position to one ratio,
 * its string and its drawable, then bind renders them. setResult swaps the result and rebinds
 * every row.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.face.analyzer.R
import app.binding.SymmetryScoreItemBinding
import com.bumptech.glide.Glide
import kotlin.math.min

class SymmetryScoreAdapter : RecyclerView.Adapter<SymmetryScoreAdapter.ScoreViewHolder>() {

    private var result: SymmetryResult? = null

    /**
     * Six rows, one per feature ratio, once a result is set. There are zero while it is null.
     */
    override fun getItemCount(): Int = if (result == null) 0 else 6

    inner class ScoreViewHolder(val binding: SymmetryScoreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(iconRes: Int, label: Int, percentage: Int) {
            binding.apply {
                Glide.with(root).load(iconRes).into(icon)
                labelText.setText(label)
                // The text shows the same truncated, capped whole percent that the bar receives.
                percentText.text = "${percentage}%"
                progressBar.max = 100
                // Resetting to zero first makes the animated setProgress start from empty on every
                // bind. This matters when a recycled holder already shows an earlier value.
                progressBar.progress = 0
                progressBar.setProgress(percentage, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = SymmetryScoreItemBinding.inflate(inflater, parent, false)
        return ScoreViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        with(holder) {
            // With a null result the holder is left as it was. getItemCount reports no rows in
            // that case anyway.
            result?.let {
                val iconRes: Int
                val labelRes: Int
                val percentage: Float

                // Row order is upper cheek, lower cheek, eyebrows, eyes, then nose. Position 5, or
                // any other index, gets the mouth.
                when (position) {
                    0 -> {
                        percentage = it.upperCheekSymmetryRatio
                        labelRes = R.string.face_aspects_103
                        iconRes = R.drawable.ic_upper_cheek
                    }
                    1 -> {
                        percentage = it.lowerCheekSymmetryRatio
                        labelRes = R.string.lower_cheek
                        iconRes = R.drawable.ic_lower_cheek
                    }
                    2 -> {
                        percentage = it.eyebrowsSymmetryRatio
                        labelRes = R.string.eye_brows
                        iconRes = R.drawable.ic_eye_brows
                    }
                    3 -> {
                        percentage = it.eyesSymmetryRatio
                        labelRes = R.string.eyes
                        iconRes = R.drawable.ic_eyes
                    }
                    4 -> {
                        percentage = it.noseSymmetryRatio
                        labelRes = R.string.nose
                        iconRes = R.drawable.ic_nose
                    }
                    else -> {
                        percentage = it.mouthSymmetryRatio
                        labelRes = R.string.mouth
                        iconRes = R.drawable.ic_mouth
                    }
                }

                // The ratio becomes a whole percent by truncation, capped at 100. For example,
                // 0.876 gives 87 and 1.2 gives 100. A negative ratio passes through negative.
                bind(
                    iconRes = iconRes,
                    label = labelRes,
                    percentage = min((percentage * 100).toInt(), 100)
                )
            }
        }
    }

    fun setResult(result: SymmetryResult?) {
        this.result = result
        notifyDataSetChanged()
    }
}
