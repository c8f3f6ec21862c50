/*
 * Lists each entry of one BeautyTips' content as a numbered row. onBindViewHolder passes the
 * 1-based position and the entry's text to bindDetail, which writes the position and content size
 * into the tips_detail_position string and renders the text as HTML.
 */
package com.lanbenix.face.analyzer.ui.tipsdetails

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.face.analyzer.models.BeautyTips
import app.binding.TwoTextRowBinding
import app.res.AppResources.Strings

class BeautyTipDetailsAdapter(private val tips: BeautyTips) :
    RecyclerView.Adapter<BeautyTipDetailsAdapter.DetailViewHolder>() {

    inner class DetailViewHolder(val binding: TwoTextRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindDetail(pos: Int, detail: String) {
            binding.subtitleText.text = binding.root.context.getString(
                Strings.tips_detail_position, pos, tips.content.size)
            binding.titleText.text = Html.fromHtml(
                detail,
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val binding = TwoTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Adds 1 so numbering starts at 1: with three entries the rows pass 1, 2 and 3, and
        // bindDetail reads the total 3 for each.
        holder.bindDetail(position + 1, tips.content[position])
    }

    override fun getItemCount(): Int = tips.content.size
}
