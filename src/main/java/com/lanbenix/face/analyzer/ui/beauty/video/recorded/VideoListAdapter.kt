package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanbenix.face.analyzer.R
import java.io.File

/**
 * The album grid. A tap opens a video, or toggles it while selecting; a long press toggles it
 * (and starts selecting).
 */
class VideoListAdapter(
    private val inputList: List<VideoItem>,
    private val inputViewItemAction: (File) -> Unit,
    private val inputViewItemLongAction: (Int) -> Unit
) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    private var selectionMode = false

    // What the grid shows now. LiveData may drop a post, so the diff starts from here rather than
    // from the old list of the last post.
    private var shown: List<VideoItem> = inputList.toList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.video_thumbnail)
        val check: CheckBox = view.findViewById(R.id.video_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false))

    override fun getItemCount(): Int = inputList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = inputList[position]
        Glide.with(holder.thumbnail).load(item.file).centerCrop()
            .placeholder(R.drawable.video_thumbnail).into(holder.thumbnail)
        holder.check.isVisible = selectionMode
        holder.check.isChecked = item.isSelected
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectionMode) inputViewItemLongAction(index) else inputViewItemAction(inputList[index].file)
        }
        holder.itemView.setOnLongClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) inputViewItemLongAction(index)
            true
        }
    }

    /**
     * [new] is the list the grid shows from now on ([old] is the one before the change).
     */
    fun update(old: List<VideoItem>, new: List<VideoItem>) {
        val before = shown
        val after = new.toList()
        shown = after
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = before.size
            override fun getNewListSize() = after.size
            override fun areItemsTheSame(o: Int, n: Int) = before[o].file == after[n].file
            override fun areContentsTheSame(o: Int, n: Int) = before[o] == after[n]
        }).dispatchUpdatesTo(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        notifyDataSetChanged()
    }
}
