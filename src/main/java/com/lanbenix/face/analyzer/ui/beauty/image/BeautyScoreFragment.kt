/*
 * Shows the result of a face beauty scan: the scanned image, a score out of 10 with matching
 * labels, and face attributes. It reads everything from the BeautyScanViewModel shared with the
 * host activity, and its observers switch the image, placeholder text and logo as scoreResults
 * moves between Success, Update, Error and other states. The analysis panel is hidden and filled
 * with dashes until analysisResult delivers a value. Save and share requests hide the add-image
 * button and pass the content view to the view model for capture. The button comes back when the
 * image-URI results leave Processing.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.fragment.app.activityViewModels
import com.lanbenix.face.analyzer.base.BaseFragment
import com.lanbenix.face.analyzer.models.FaceAnalysisResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.ProgressResultBinding
import extensions.showOrHide
import res.R
import app.reading.Result2 as Result

class BeautyScoreFragment : BaseFragment<ProgressResultBinding, BeautyScanViewModel>() {

    /**
     * Kept so a second tap on the image does not open another preview while one is still added.
     */
    private var previewDialogFragment: PreviewResultFragment? = null

    companion object {
        fun newInstance(): BeautyScoreFragment {
            return BeautyScoreFragment()
        }
    }

    private var listener: ImageCallback? = null

    /**
     * The add-image tap only reaches a host that implements ImageCallback; with any other host the
     * listener stays null and the tap does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ImageCallback) {
            listener = context
        }
    }

    /**
     * hideResult runs before the observers are registered, so the panel starts hidden with dashes
     * until an analysis result arrives.
     */
    override fun initViews() {
        hideResult()
        setupClickListeners()
        initObserver()
    }

    private fun setupClickListeners() {
        binding.fabAddImage.setOnClickListener {
            onAddImageClicked()
        }

        binding.cvWatchAd.setOnClickListener {
            onWatchAdClicked()
        }

        binding.imgResult.setOnClickListener {
            showPreviewDialog()
        }
    }

    private fun onAddImageClicked() {
        listener?.onResult()
    }

    private fun onWatchAdClicked() {
        // The ad is started only when the host is a BeautyScanActivity; in any other host the tap
        // is ignored.
        if (activity is BeautyScanActivity) {
            (activity as BeautyScanActivity).watchAd()
        }
    }

    private fun initObserver() {
        viewModel.scoreResults.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    val score = result.data
                    // Glide's disk and memory caches are both skipped here, so each new result
                    // bitmap is drawn fresh rather than reused from an earlier scan.
                    Glide.with(this)
                        .load(score?.bitmap)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(binding.imgResult)

                    binding.tvAddImage.visibility = GONE
                    binding.logoApp.visibility = VISIBLE

                    viewModel.refreshWatermark()

                    // A Success with null data still loads the null bitmap and shows the logo, but
                    // leaves the score text and labels as they were.
                    score?.let {
                        updateScore(it.score)
                    }
                }

                is Result.Error -> {
                    binding.imgResult.setImageBitmap(null)
                    viewModel.refreshWatermark()
                    binding.tvAddImage.visibility = VISIBLE
                    binding.logoApp.visibility = GONE
                    showResult(false)
                }

                is Result.Update -> {
                    // Update swaps the image and shows the logo, but does not touch the score, the
                    // placeholder text or the analysis panel.
                    Glide.with(this)
                        .load(result.data?.bitmap)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .into(binding.imgResult)

                    binding.logoApp.visibility = VISIBLE

                }

                else -> {
                    showResult(false)
                    viewModel.refreshWatermark()
                    // Loading 0 through Glide replaces whatever image the previous result left in
                    // the view.
                    Glide.with(this).load(0).into(binding.imgResult)
                    binding.tvAddImage.visibility = VISIBLE
                    binding.logoApp.visibility = GONE
                }
            }
        }

        // Every analysis emission opens the panel; a null value opens it showing dashes.
        viewModel.analysisResult.observe(this) { analysisResult ->
            showResult(true, analysisResult)
        }

        viewModel.saveEvent.observe(this) {
            // The button is hidden before capture; the second argument is false for save and true
            // for share.
            binding.fabAddImage.visibility = GONE
            viewModel.saveScoreImage(binding.ctContent, false)
        }

        viewModel.scoreImageUri.observe(this) { result ->
            binding.fabAddImage.visibility = if (result is Result.Processing) GONE else VISIBLE
        }

        viewModel.shareEvent.observe(this) {
            binding.fabAddImage.visibility = GONE
            viewModel.saveScoreImage(binding.ctContent, true)
        }

        viewModel.alternateImageUri.observe(this) { result ->
            binding.fabAddImage.visibility = if (result is Result.Processing) GONE else VISIBLE
        }

        viewModel.watermarkState.observe(this) { shouldRemove ->
            // The watch-ad prompt goes away once unlocked or for premium users
            val shouldShowContent = shouldRemove || viewModel.isPremium
            binding.cvWatchAd.visibility = if (shouldShowContent) GONE else VISIBLE
            binding.lottieCursor.visibility = if (shouldShowContent) GONE else VISIBLE
            binding.tvExcellent.showOrHide(shouldShowContent, INVISIBLE)
            binding.tvReview.showOrHide(shouldShowContent, INVISIBLE)
        }
    }

    private fun hideResult() {
        showResult(false)
    }

    private fun showPreviewDialog() {
        // The check stops a repeat tap from showing a second dialog while the first is still
        // attached.
        if (previewDialogFragment?.isAdded == true) {
            return
        }
        val result = viewModel.scoreResults.value
        if (result is Result.Success || result is Result.Update) {
            previewDialogFragment = PreviewResultFragment.newInstance(true)
            previewDialogFragment?.let {
                if (!it.isAdded) {
                    it.show(parentFragmentManager, "PreviewResultFragment")
                }
            }
        }
    }

    /**
     * The score is formatted with two decimals in bold, followed by "/10" at 0.39 of the text
     * size. For example, 8.456 shows as "8.46/10" and sets the progress bar to 84.56.
     */
    fun updateScore(score: Float) {
        val spannable = SpannableStringBuilder()

        val scoreText = SpannableString(String.format("%.2f", score))
        scoreText.setSpan(StyleSpan(Typeface.BOLD), 0, scoreText.length, 0)
        spannable.append(scoreText)

        val suffixText = SpannableString("/10")
        suffixText.setSpan(RelativeSizeSpan(0.39f), 0, suffixText.length, 0)
        spannable.append(suffixText)

        binding.textNine.text = spannable
        binding.progressBar.progress = 10 * score

        updateScoreLabels(score)
    }

    /**
     * Fields that are empty strings show "-", so the panel never shows a blank cell.
     */
    fun showResult(show: Boolean, result: FaceAnalysisResult? = null) {
        with(binding) {
            ctResult.visibility = if (show) VISIBLE else GONE

            if (result != null) {
                textSix.text = getGenderText(result)
                textTen.text = result.smile.ifEmpty { "-" }
                textTwo.text = result.age.ifEmpty { "-" }
                textThree.text = result.ethnicity.ifEmpty { "-" }
                textSeven.text = getGlassText(result)
                textFive.text = result.faceQuality.ifEmpty { "-" }
            } else {
                textSix.text = "-"
                textTen.text = "-"
                textTwo.text = "-"
                textThree.text = "-"
                textSeven.text = "-"
                textFive.text = "-"
            }
        }
    }

    override fun getLazyBinding(): Lazy<ProgressResultBinding> {
        return lazy {
            ProgressResultBinding.inflate(layoutInflater)
        }
    }

    override fun getLazyViewModel(): Lazy<BeautyScanViewModel> {
        // Shared at activity scope, so this fragment sees the same view model instance as its
        // activity.
        return activityViewModels<BeautyScanViewModel>()
    }

    fun getGenderText(result: FaceAnalysisResult): String {
        // Lowercasing first lets "Male" or "FEMALE" match; any other value, including empty, shows
        // "-".
        return when (result.gender.lowercase()) {
            "male" -> getString(R.string.male)
            "female" -> getString(R.string.female)
            else -> "-"
        }
    }

    fun getGlassText(result: FaceAnalysisResult): String {
        // Anything other than "dark" or "normal", including an empty value, is shown as no
        // glasses.
        return when (result.glass.lowercase()) {
            "dark" -> getString(R.string.glasses_dark)
            "normal" -> getString(R.string.glasses_normal)
            else -> getString(R.string.glasses_none)
        }
    }

    /**
     * The bands are: below 7, then 7 to 8 inclusive, then above 8 to 9 inclusive, then above 9.
     * For example, 7.0 falls in level 1, 9.0 in level 2 and 9.01 in level 3. Below 7 only the
     * review text is set, so the excellent label keeps whatever it last showed.
     */
    fun updateScoreLabels(score: Float) {
        when {
            score < 7.0f -> {
                binding.tvReview.text = getString(R.string.review_level_0)
            }

            score <= 8.0f -> {
                binding.tvExcellent.text = getString(R.string.excellent_level_1)
                binding.tvReview.text = getString(R.string.review_level_1)
            }

            score <= 9.0f -> {
                binding.tvExcellent.text = getString(R.string.excellent_level_2)
                binding.tvReview.text = getString(R.string.review_level_2)
            }

            else -> {
                binding.tvExcellent.text = getString(R.string.excellent_level_3)
                binding.tvReview.text = getString(R.string.review_level_3)
            }
        }
    }
}

// ProgressResultBinding's views under the names this page reads them by
private val ProgressResultBinding.fabAddImage get() = fab
private val ProgressResultBinding.cvWatchAd get() = frameContainer
private val ProgressResultBinding.imgResult get() = image
private val ProgressResultBinding.tvAddImage get() = textOne
private val ProgressResultBinding.logoApp get() = imageTwo
/**
 * This is the view passed to saveScoreImage, so whatever it holds when a save or share fires is
 * what gets captured.
 */
private val ProgressResultBinding.ctContent get() = contentLayout
private val ProgressResultBinding.ctResult get() = headerLayout
private val ProgressResultBinding.lottieCursor get() = animation
private val ProgressResultBinding.tvExcellent get() = textFour
private val ProgressResultBinding.tvReview get() = textEight
