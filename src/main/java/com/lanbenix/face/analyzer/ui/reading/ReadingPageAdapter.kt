/*
 * Binds six pages, one per FaceReadingType, from two pieces of state: the Result2 of a scan and
 * the unlocked flag. Setting either one rebinds every page. Each bind first clears what a reused
 * page may still show, then picks one of five looks: open reading, locked reading, processing,
 * error or hint. The page's button is wired in the same bind, so it reports whether its page held
 * a reading.
 */
package com.lanbenix.face.analyzer.ui.reading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.models.FaceReadingResult
import com.lanbenix.face.analyzer.models.FaceReadingType

/**
 * The face-reading pages, one per tab: the marked photo and the text of that feature's shape code.
 * A reading stays hidden behind the unlock button until [unlocked]; [onAction] picks a photo or
 * unlocks, as the page's button says.
 */
class ReadingPageAdapter(private val onAction: (unlock: Boolean) -> Unit) :
    RecyclerView.Adapter<ReadingPageAdapter.Page>() {

    /** Tab title, shape names and shape details of each type, in tab order. */
    private val texts = linkedMapOf(
        FaceReadingType.FACE to Triple(R.string.reading_tab_face, R.array.reading_face_names, R.array.reading_face_details),
        FaceReadingType.LIPS to Triple(R.string.reading_tab_lips, R.array.reading_lips_names, R.array.reading_lips_details),
        FaceReadingType.EYES to Triple(R.string.reading_tab_eyes, R.array.reading_eyes_names, R.array.reading_eyes_details),
        FaceReadingType.NOSE to Triple(R.string.reading_tab_nose, R.array.reading_nose_names, R.array.reading_nose_details),
        FaceReadingType.EYEBROWS to Triple(R.string.reading_tab_eyebrows, R.array.reading_eyebrows_names, R.array.reading_eyebrows_details),
        FaceReadingType.CHIN to Triple(R.string.reading_tab_chin, R.array.reading_chin_names, R.array.reading_chin_details),
    )
    /**
     * linkedMapOf keeps insertion order, so position 0 is FACE and position 5 is CHIN, for both
     * tabs and pages.
     */
    private val types = texts.keys.toList()

    var state: Result2<Map<FaceReadingType, FaceReadingResult>> = Result2.Default()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var unlocked = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * It has no setter that rebinds, so it must be set before state for the next bind to show it.
     */
    @StringRes
    var errorText = R.string.reading_no_face

    /** Only an unlocked reading is saved or shared. */
    fun canSave() = state is Result2.Success && unlocked

    @StringRes
    fun tabTitle(position: Int) = texts.getValue(types[position]).first

    class Page(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.reading_image)
        val name: TextView = view.findViewById(R.id.reading_name)
        val detail: TextView = view.findViewById(R.id.reading_detail)
        val action: Button = view.findViewById(R.id.reading_action)
        val progress: ProgressBar = view.findViewById(R.id.reading_progress)
    }

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(LayoutInflater.from(parent.context).inflate(R.layout.reading_page, parent, false))

    override fun onBindViewHolder(page: Page, position: Int) {
        val resources = page.itemView.resources
        val type = types[position]
        // A Success map without this type gives null, and the page then shows the hint as if
        // nothing had been read.
        val reading = (state as? Result2.Success)?.data?.get(type)
        // The picture, the detail text and the button visibility are set on every bind, since a
        // reused holder still shows the last page it held.
        page.image.setImageBitmap(reading?.bitmap)
        page.progress.visibility = if (state is Result2.Processing) View.VISIBLE else View.GONE
        page.detail.text = ""
        page.action.visibility = View.VISIBLE
        page.action.setText(if (reading == null) R.string.reading_pick else R.string.reading_unlock)
        // reading != null is the unlock flag passed to onAction, so the same button picks a photo
        // or unlocks, as its label says.
        page.action.setOnClickListener { onAction(reading != null) }
        when {
            reading != null && unlocked -> {
                val (_, names, details) = texts.getValue(type)
                // shape indexes both arrays, so each type's names and details arrays must be in
                // the same order and long enough. A shape of 2 reads item 2 of both.
                page.name.text = resources.getStringArray(names)[reading.shape]
                page.detail.text = resources.getStringArray(details)[reading.shape]
                page.action.visibility = View.GONE
            }
            // A locked reading keeps its picture and its unlock button, with an empty detail.
            reading != null -> page.name.setText(R.string.reading_locked)
            state is Result2.Processing -> {
                page.name.setText(R.string.reading_processing)
                page.action.visibility = View.GONE
            }
            state is Result2.Error -> page.name.setText(errorText)
            else -> page.name.setText(R.string.reading_hint)
        }
    }
}
