package com.lanbenix.face.analyzer.ui.celebrity.prepare

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ResultCardBinding
import app.res.AppResources
import com.lanbenix.face.analyzer.ui.celebrity.model.Career
import com.lanbenix.face.analyzer.ui.celebrity.model.Celebrity
import com.lanbenix.face.analyzer.ui.celebrity.model.CelebrityResult
import com.lanbenix.face.analyzer.ui.celebrity.model.Country
import com.lanbenix.face.analyzer.utils.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CelebritiesAdapter(
    private val listCelebrity: List<CelebrityResult>
) : RecyclerView.Adapter<CelebritiesAdapter.CelebrityViewHolder>() {

    inner class CelebrityViewHolder(
        private val binding: ResultCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // One target per holder: loading into it again cancels the load of the item it showed
        // before.
        private val target = BitmapTarget(binding)

        fun bind(celebrity: Celebrity) {
            // Shown on every bind because a recycled holder may still have it hidden from an
            // earlier load.
            binding.congrat.visibility = View.VISIBLE
            binding.text4.text = celebrity.name
            val context = binding.root.context
            binding.text1.text = buildCareerText(context, celebrity)
            binding.text3.text = formatDate(StringUtils.parseDate(celebrity.dateOfBirth))

            // A country name with no matching enum entry leaves the label empty.
            val countryEnum = Country.entries.find { it.name == celebrity.country }
            binding.text2.text = countryEnum?.let { binding.root.context.getString(it.title) }.orEmpty()

            // Reset first so a recycled view doesn't keep showing the previous item's image while
            // this one loads.
            binding.avatar.setImageResource(AppResources.Colors.placeholder)
            Glide.with(binding.root)
                .asBitmap()
                .load(CelebrityStore.getImageUrl(celebrity))
                .into(target)
        }

        // Shows the loaded bitmap at the size the placeholder had.
        private inner class BitmapTarget(private val binding: ResultCardBinding) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Bounds are read before setImageBitmap so they reflect the view's size while the
                // placeholder is still set.
                val bounds = Rect()
                binding.avatar.getDrawingRect(bounds)
                binding.avatar.setImageBitmap(resource)
                binding.congrat.visibility = View.GONE
                // Fixing width and height here keeps the view from resizing to the bitmap's own
                // dimensions. A cached image can arrive during bind, before the view is laid out;
                // the view then keeps the size its layout gives it.
                if (bounds.isEmpty) return
                val lp = binding.avatar.layoutParams
                lp.width = bounds.width()
                lp.height = bounds.height()
                binding.avatar.layoutParams = lp
            }

            // The bitmap goes back to Glide, so the view must stop showing it.
            override fun onLoadCleared(placeholder: Drawable?) =
                binding.avatar.setImageResource(AppResources.Colors.placeholder)
        }
    }

    companion object {
        private const val DATE_PATTERN = "dd-MM-yyyy"
    }

    /**
     * Locale.US keeps ASCII digits; 5 March 1990 formats as 05-03-1990.
     */
    private fun formatDate(date: Date): String =
        SimpleDateFormat(DATE_PATTERN, Locale.US).format(date)

    private fun buildCareerText(context: Context, celebrity: Celebrity): String {
        // Career keys with no matching enum entry are dropped; an empty list yields an empty
        // string.
        return celebrity.career
            .mapNotNull { key -> Career.entries.find { it.name == key }?.title?.let { context.getString(it) } }
            .joinToString(" ")
            .trim()
    }

    override fun getItemCount(): Int = listCelebrity.size

    override fun onBindViewHolder(holder: CelebrityViewHolder, position: Int) {
        holder.bind(listCelebrity[position].celebrity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CelebrityViewHolder =
        CelebrityViewHolder(ResultCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
