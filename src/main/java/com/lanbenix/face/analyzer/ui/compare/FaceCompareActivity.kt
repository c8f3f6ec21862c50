/*
 * Compares two faces. Each card opens the system content picker, and the picked Uri goes to the
 * view model's loadImage1 or loadImage2. The view model reports each photo and the comparison
 * through observed results, which this activity renders. Both photos share one subtitle line, so
 * it shows whichever state arrived last. The compare button calls compare only once canCompare
 * agrees, and save and share pass the view holding both cards to saveScoreImage only after a
 * successful comparison.
 */
package com.lanbenix.face.analyzer.ui.compare

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.CollapsibleBannerLayoutBinding
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.models.Compare
import com.lanbenix.face.analyzer.utils.AppUtils
import kotlin.math.roundToInt

/**
 * Face compare: photo 1 and photo 2 (each card picks one), both faces marked, then compare shows
 * how alike they are; save and share render the cards with the result; reset empties both.
 */
class FaceCompareActivity : BaseActivity<CollapsibleBannerLayoutBinding, FaceCompareViewModel>() {

    /**
     * The launchers are registered as fields so they exist before the activity starts, as the
     * result API requires. A null Uri means the user backed out, and nothing changes.
     */
    private val pickPhoto1 = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { loadPhoto(it, true) }
    }
    private val pickPhoto2 = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { loadPhoto(it, false) }
    }

    override fun getLazyBinding() = lazy { CollapsibleBannerLayoutBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<FaceCompareViewModel> {
        InputViewModelFactory(BaseInput.FaceCompareInput(application))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.compare_title)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.titleText.setText(R.string.compare_hint)
        binding.footerText.setText(R.string.compare_button)
        binding.firstCard.setOnClickListener { pickPhoto1.launch("image/*") }
        binding.secondCard.setOnClickListener { pickPhoto2.launch("image/*") }
        // The footer text doubles as the compare button.
        binding.footerText.setOnClickListener {
            if (viewModel.canCompare()) viewModel.compare() else toast(R.string.compare_pick_both)
        }
        viewModel.image1Result.observe(this) { showPhoto(it, binding.firstImage, 1) }
        viewModel.image2Result.observe(this) { showPhoto(it, binding.secondImage, 2) }
        viewModel.compareResult.observe(this) { showCompare(it) }
        viewModel.saveImageEvent.observe(this) {
            when (it) {
                is Result2.Success -> toast(R.string.reading_saved)
                is Result2.Error -> toast(R.string.reading_save_failed)
                else -> {}
            }
        }
        viewModel.shareImageEvent.observe(this) {
            when (it) {
                is Result2.Success -> AppUtils.shareImage(this, it.data)
                is Result2.Error -> toast(R.string.reading_save_failed)
                else -> {}
            }
        }
    }

    private fun loadPhoto(uri: Uri, isImage1: Boolean) {
        val slot = if (isImage1) 1 else 2
        val load = if (isImage1) viewModel.loadImage1(uri) else viewModel.loadImage2(uri)
        // Success is left to the image1Result or image2Result observer, and only errors are
        // handled here, with the slot number put into the message. For example, a second photo
        // with two faces gives the many-faces text for slot 2.
        disposables.add(load.subscribe({}, { error ->
            binding.subtitleText.text = getString(
                if (error is LandMarkerDetector.MultipleFacesException) R.string.compare_many_faces
                else R.string.compare_no_face,
                slot,
            )
        }))
    }

    private fun showPhoto(result: Result2<Bitmap>, image: ImageView, slot: Int) {
        // Any state but Success clears the picture, so a pending or failed detection never leaves
        // the previous photo on the card.
        image.setImageDrawable((result as? Result2.Success)?.data?.let { BitmapDrawable(resources, it) })
        binding.subtitleText.text = when (result) {
            is Result2.Processing -> getString(R.string.compare_detecting, slot)
            is Result2.Success -> getString(R.string.compare_face_found, slot)
            is Result2.Error -> getString(R.string.compare_no_face, slot)
            else -> ""
        }
    }

    private fun showCompare(result: Result2<Compare>) {
        // On success the subtitle also gets the verdict. The detail shows the confidence rounded
        // to a whole number, so 73.6 becomes 74.
        binding.detailText.text = when (result) {
            is Result2.Processing -> getString(R.string.compare_comparing)
            is Result2.Success -> {
                binding.subtitleText.setText(verdict(result.data))
                getString(R.string.compare_result, result.data.confidence.roundToInt())
            }
            is Result2.Error -> getString(R.string.compare_failed)
            else -> ""
        }
    }

    /** Above the 1e-5 threshold the faces are very likely one person, above 1e-3 possibly. */
    private fun verdict(compare: Compare): Int {
        // A missing threshold map or a missing key counts as 0, and then any non-negative
        // confidence reads as the same person.
        val thresholds = compare.thresholds.orEmpty()
        return when {
            // The stricter threshold is tested first. With 74 under "1e-5" and 62 under "1e-3", a
            // confidence of 70 fails the first test and passes the second, giving compare_maybe.
            compare.confidence >= (thresholds["1e-5"] ?: 0f) -> R.string.compare_same
            compare.confidence >= (thresholds["1e-3"] ?: 0f) -> R.string.compare_maybe
            else -> R.string.compare_different
        }
    }

    /** The cards with the result, once a comparison is shown; null (with a hint) before. */
    private fun resultView(): View? {
        // The current value decides, so nothing is rendered while comparing or after a failed
        // comparison.
        if (viewModel.compareResult.value !is Result2.Success) {
            toast(R.string.compare_nothing_to_save)
            return null
        }
        // The cards' common parent is rendered, so both photos end up in one image.
        return binding.firstCard.parent as View
    }

    private fun toast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reading_compare_menu, menu)
        return true
    }

    /**
     * Handled items return true, and anything else goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // The flag separates saving from sharing. The outcomes arrive on saveImageEvent and
            // shareImageEvent, observed in setupInit.
            R.id.compare_save -> resultView()?.let { viewModel.saveScoreImage(it, true) }
            R.id.compare_share -> resultView()?.let { viewModel.saveScoreImage(it, false) }
            R.id.compare_reset -> viewModel.reset()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
