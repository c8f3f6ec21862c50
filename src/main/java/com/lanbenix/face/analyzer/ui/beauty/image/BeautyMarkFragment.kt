/*
 * Shows the current scan result image and lets the user add an image, open a preview or save the
 * result layout. It shares BeautyScanViewModel with its host activity and renders each
 * bitmapResults state into the image, the add hint and the logo. The add button is passed to the
 * host when the host implements ImageCallback. Primary and Secondary bus events both ask the view
 * model to save the ctResult layout, differing only in the boolean they pass. initViews wires the
 * click handlers first, then starts the observers.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import bus.ResultActionEvent
import bus.RxBus
import com.lanbenix.face.analyzer.base.BaseFragment
import com.lanbenix.face.analyzer.extension.applySchedulers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.FabMenuBinding
import app.reading.Result2 as Result

class BeautyMarkFragment : BaseFragment<FabMenuBinding, BeautyScanViewModel>() {
    /**
     * Set in onAttach only when the host context implements ImageCallback; otherwise it stays null
     * and the add button does nothing.
     */
    private var listener: ImageCallback? = null
    /**
     * Kept so showPreviewDialog can ignore taps while a preview is still added.
     */
    private var previewDialogFragment: PreviewResultFragment? = null

    override fun getLazyBinding(): Lazy<FabMenuBinding> =
            lazy {
                FabMenuBinding
                        .inflate(layoutInflater)
            }

    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity reads the same bitmapResults.
     */
    override fun getLazyViewModel(): Lazy<BeautyScanViewModel> =
            activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ImageCallback) {
            listener = context
        }
    }

    override fun initViews() {
        setClickListeners()
        observer()
    }

    private fun observer() {
        viewModel.bitmapResults.observe(
                this,
                Observer {
                    // Success shows the image and the logo and hides the add hint. Error and
                    // Default bring the hint back and hide the logo. Any other state, such as
                    // Update, leaves the views unchanged.
                    when (it) {
                        is Result.Success -> {
                            // Disk and memory caching are both off, so each Success loads it.data
                            // afresh instead of reusing a cached copy.
                            Glide.with(this)
                                    .load(it.data)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .apply(RequestOptions.skipMemoryCacheOf(true))
                                    .into(binding.imgResult)
                            binding.tvAddImage.isGone = true
                            binding.logoApp.isVisible = true
                        }
                        is Result.Error -> {
                            binding.tvAddImage.isVisible = true
                            binding.logoApp.isGone = true
                            binding.imgResult.setImageBitmap(null)
                        }
                        is Result.Default -> {
                            // Loading 0 through Glide replaces any earlier Glide request on
                            // imgResult.
                            Glide.with(this)
                                    .load(0)
                                    .into(binding.imgResult)
                            binding.tvAddImage.isVisible = true
                            binding.logoApp.isGone = true
                        }
                        else -> {}
                    }
                }
                                               )

        // Both bus events act on the result layout; the flag tells them apart
        disposables.addAll(
                RxBus
                        .listen(ResultActionEvent.Primary::class.java)
                        .applySchedulers()
                        .subscribe(
                                {
                                    // The error handlers are empty, so an error ends that
                                    // subscription silently and later events of the same type are
                                    // no longer handled.
                                    viewModel.saveScoreImage(binding.ctResult, false)
                                },
                                {}
                                  ),
                RxBus
                        .listen(ResultActionEvent.Secondary::class.java)
                        .applySchedulers()
                        .subscribe(
                                {
                                    viewModel.saveScoreImage(binding.ctResult, true)
                                },
                                {}
                                  )
                          )
    }

    private fun setClickListeners() {
        binding.fabAddImage.apply {
            setOnClickListener {
                // Hands the add action to the host through ImageCallback.onResult.
                listener?.onResult()
            }
        }
        binding.imgResult.apply {
            setOnClickListener {
                showPreviewDialog()
            }
        }
    }

    fun showPreviewDialog() {
        if (previewDialogFragment?.isAdded == true) return
        val result = viewModel.bitmapResults.value

        // Only Success and Update can be previewed. Error, Default or a null value (before
        // anything is posted) open nothing.
        if (result is Result.Success || result is Result.Update) {
            // A new dialog is built on every accepted tap, and the isAdded check below guards the
            // show call again.
            previewDialogFragment = PreviewResultFragment.newInstance(false)
            previewDialogFragment?.let {
                if (!it.isAdded) {
                    it.show(
                            parentFragmentManager,
                            PreviewResultFragment::class.simpleName
                           )
                }
            }
        }
    }

    companion object {
        fun newInstance() = BeautyMarkFragment()
    }
}

// FabMenuBinding's views under the names this page reads them by
private val FabMenuBinding.fabAddImage get() = fab
private val FabMenuBinding.imgResult get() = icon
private val FabMenuBinding.tvAddImage get() = label
private val FabMenuBinding.logoApp get() = thumbnail
/**
 * contentLayout is the view that both bus events pass to saveScoreImage.
 */
private val FabMenuBinding.ctResult get() = contentLayout
