/*
 * Opens as a dialog over BeautyScanActivity and reads the bitmap straight from that activity's
 * view model when it is created. It does not observe the view model, so the picture stays as it
 * was when opened.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.ZoomImageItemBinding
import app.reading.Result2

/**
 * Shows the score image (true) or the landmark image (false) of the shared BeautyScanViewModel
 * full size and zoomable; the small image closes it.
 */
class PreviewResultFragment : DialogFragment() {

    private val viewModel: BeautyScanViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ZoomImageItemBinding.inflate(inflater)
        // requireArguments throws when the fragment is created without newInstance. Update carries
        // a bitmap just like Success. Any other score state, and any landmark state other than
        // Success, gives null and an empty image.
        val bitmap = if (requireArguments().getBoolean(ARG_SCORE_IMAGE)) {
            when (val result = viewModel.scoreResults.value) {
                is Result2.Success -> result.data.bitmap
                is Result2.Update -> result.data.bitmap
                else -> null
            }
        } else {
            (viewModel.bitmapResults.value as? Result2.Success)?.data
        }
        binding.zoomImage.setImageBitmap(bitmap)
        // The small image is reused as the close button.
        binding.image.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        binding.image.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val ARG_SCORE_IMAGE = "is_score_image"

        fun newInstance(isScoreImage: Boolean) = PreviewResultFragment().apply {
            arguments = bundleOf(ARG_SCORE_IMAGE to isScoreImage)
        }
    }
}
