/*
 * A pick clears both adapters and the view model's previous result, then sends the photo down one
 * of two paths that both end in resultData. showResult fills the image pager, the score list and
 * the texts from resultData. Save and share both render the symmetry_result view through
 * saveScoreImage, told apart only by its flag, and each has its own event stream. One stream
 * answers with a toast and the other passes the image to AppUtils.shareImage. showProgress is the
 * one place that enables or disables pick, save and share.
 */
package com.lanbenix.face.analyzer.ui.symmetry

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.utils.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The symmetry screen: the user picks a photo, then sees the three symmetry images and the six
 * scores with the overall band, and can save the result or share it.
 */
class SymmetryActivity : AppCompatActivity() {

    private val viewModel: SymmetryViewModel by viewModels {
        InputViewModelFactory(BaseInput.SymmetryInput(application))
    }

    /**
     * A tap on any image in the small pager opens the full-screen copy.
     */
    private val imageAdapter = SymmetryImageResultsAdapter { showZoomed() }
    private val scoreAdapter = SymmetryScoreAdapter()

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onPhotoPicked(it) }
    }

    private val images by lazy { findViewById<ViewPager2>(R.id.symmetry_images) }
    private val overall by lazy { findViewById<TextView>(R.id.symmetry_overall) }
    private val description by lazy { findViewById<TextView>(R.id.symmetry_description) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.symmetry_activity)
        setSupportActionBar(findViewById(R.id.symmetry_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.symmetry_title)

        images.adapter = imageAdapter
        findViewById<RecyclerView>(R.id.symmetry_scores).apply {
            layoutManager = LinearLayoutManager(this@SymmetryActivity)
            adapter = scoreAdapter
        }
        findViewById<View>(R.id.symmetry_pick).setOnClickListener { pickPhoto.launch("image/*") }
        findViewById<View>(R.id.symmetry_save).setOnClickListener {
            // The flag is the only difference between save and share; both capture the same view.
            viewModel.saveScoreImage(findViewById(R.id.symmetry_result), true)
        }
        findViewById<View>(R.id.symmetry_share).setOnClickListener {
            viewModel.saveScoreImage(findViewById(R.id.symmetry_result), false)
        }

        viewModel.resultData.observe(this) { showResult(it) }
        viewModel.saveScoreEvent.observe(this) {
            showProgress(it is Result2.Processing)
            when (it) {
                is Result2.Success -> toast(R.string.symmetry_saved)
                is Result2.Error -> toast(R.string.symmetry_save_failed)
                else -> {}
            }
        }
        // On Success, it.data carries the saved image, which AppUtils.shareImage hands to sharing.
        viewModel.saveScoreSideEvent.observe(this) {
            showProgress(it is Result2.Processing)
            when (it) {
                is Result2.Success -> AppUtils.shareImage(this, it.data)
                is Result2.Error -> toast(R.string.symmetry_save_failed)
                else -> {}
            }
        }
    }

    /**
     * The on-device path runs when the landmark model is loaded (checkImageValid hands a face to
     * handleResult); otherwise the photo goes to the cloud scan.
     */
    private fun onPhotoPicked(uri: Uri) {
        // Clearing comes before the new request, so the old images and scores never stay beside a
        // new photo.
        imageAdapter.setResult(null)
        scoreAdapter.setResult(null)
        viewModel.releaseResult()
        if (viewModel.isModelLoaded()) {
            // Success is not handled here, because the screen learns of the result only through
            // resultData. A refused photo shows the no-face text.
            viewModel.addDisposables(
                viewModel.checkImageValid(uri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { showNoFace() })
            )
        } else {
            viewModel.scan(uri)
        }
    }

    private fun showResult(result: Result2<SymmetryResult>) {
        // Every state, including those not matched below, updates the spinner and the buttons
        // first.
        showProgress(result is Result2.Processing)
        when (result) {
            is Result2.Success -> {
                val symmetry = result.data
                imageAdapter.setResult(symmetry)
                scoreAdapter.setResult(symmetry)
                // Index 1 is the middle of the three images; false jumps there without scrolling.
                images.setCurrentItem(1, false)
                // The overall score is cut to an integer, so 87.9 shows as 87 next to its rating
                // label.
                overall.text = getString(
                    R.string.symmetry_overall,
                    symmetry.getOverallScore().toInt(),
                    getString(symmetry.getRatingLabelRes())
                )
                description.setText(symmetry.getRatingDescriptionRes())
            }
            is Result2.Error -> showNoFace()
            else -> {}
        }
    }

    /**
     * The adapters are not touched here; for a new photo, onPhotoPicked has already emptied them.
     */
    private fun showNoFace() {
        showProgress(false)
        overall.setText(R.string.symmetry_no_face)
        description.text = ""
    }

    private fun showProgress(processing: Boolean) {
        findViewById<View>(R.id.symmetry_progress).visibility =
            if (processing) View.VISIBLE else View.GONE
        findViewById<View>(R.id.symmetry_pick).isEnabled = !processing
        // Save and share need both an idle screen and a ready result.
        findViewById<View>(R.id.symmetry_save).isEnabled = !processing && viewModel.isResultReady()
        findViewById<View>(R.id.symmetry_share).isEnabled = !processing && viewModel.isResultReady()
    }

    /**
     * A tap on an image opens the three images full screen, where they can be zoomed.
     */
    private fun showZoomed() {
        // Without a successful result in resultData, the tap does nothing.
        val result = (viewModel.resultData.value as? Result2.Success)?.data ?: return
        val pager = ViewPager2(this)
        // A separate adapter with zoom on is filled with the same result, so the small pager is
        // left untouched.
        pager.adapter = SymmetryImageResultsAdapter(zoomEnabled = true).apply { setResult(result) }
        // It opens on the page the small pager shows.
        pager.setCurrentItem(images.currentItem, false)
        Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(pager)
            show()
        }
    }

    private fun toast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Back goes through the dispatcher, then the item still reaches super, whose return
            // value is used.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
