package com.lanbenix.face.analyzer.ui.beauty.video.watch

import android.view.MenuItem
import android.widget.MediaController
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.binding.VideoBannerBinding
import app.reading.Result2
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import java.io.File

/**
 * Plays one video (extra "file_video", a path). A video that is not saved yet (extra "is_saved"
 * false: straight from the recorder) can be saved to the album from here.
 */
class WatchVideoActivity : BaseActivity<VideoBannerBinding, WatchVideoViewModel>() {

    override fun getLazyBinding(): Lazy<VideoBannerBinding> = lazy { VideoBannerBinding.inflate(layoutInflater) }

    override fun getLazyViewModel(): Lazy<WatchVideoViewModel> = viewModels {
        InputViewModelFactory(BaseInput.BeautyScanInput(application))
    }

    override fun setupInit() {
        val file = File(intent.getStringExtra("file_video").orEmpty())
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.subtitleText.text = file.name
        binding.titleText.setText(R.string.video_save)
        binding.titleText.isVisible = !intent.getBooleanExtra("is_saved", false)
        binding.titleText.setOnClickListener { viewModel.saveVideo(file) }
        viewModel.savedVideo.observe(this) { result ->
            binding.titleText.isEnabled = result !is Result2.Processing
            when (result) {
                is Result2.Success -> {
                    binding.titleText.isVisible = false
                    Toast.makeText(this, R.string.video_saved, Toast.LENGTH_SHORT).show()
                }
                is Result2.Error -> Toast.makeText(this, R.string.video_save_failed, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
        binding.videoView.setMediaController(MediaController(this).also { it.setAnchorView(binding.videoView) })
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
        binding.videoView.setVideoPath(file.path)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
