/*
 * Lets the user frame part of a photo and hands the framed part back as a new file. The photo is
 * decoded off the main thread into CropImageView. Crop asks the view for the framed bitmap and
 * CropViewModel saves it. Its saveResult then either ends the activity with RESULT_OK and the
 * saved Uri or shows a toast.
 */
package com.lanbenix.face.analyzer.ui.crop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.reading.Result2
import com.bumptech.glide.Glide
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The crop step: shows the photo of the intent's data Uri with a crop frame; "Crop" saves the
 * framed part through CropViewModel and returns its file Uri as the result's data.
 */
class CropActivity : AppCompatActivity() {

    private val viewModel: CropViewModel by viewModels {
        InputViewModelFactory(BaseInput.CropInput(application))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crop_activity)
        val cropView = findViewById<CropImageView>(R.id.crop_image)
        findViewById<View>(R.id.crop_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.crop_done).setOnClickListener {
            // A new name for every crop: the analysis caches the photo's data by its Uri.
            cropView.croppedBitmap()?.let {
                viewModel.saveCropImage(it, "crop_${System.currentTimeMillis()}.jpeg")
            }
        }
        viewModel.saveResult.observe(this) { result ->
            when (result) {
                is Result2.Success -> {
                    setResult(RESULT_OK, Intent().setData(result.data))
                    finish()
                }
                is Result2.Error -> Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
        lifecycleScope.launch {
            // Glide's submit().get() blocks, hence the IO dispatcher. Any failure, such as an
            // unreadable Uri, becomes null through runCatching.
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    Glide.with(applicationContext).asBitmap().load(intent.data)
                        .submit(MAX_SIDE, MAX_SIDE).get()
                }.getOrNull()
            }
            // A photo that cannot be loaded ends the step without setResult, which the caller sees
            // as RESULT_CANCELED.
            if (bitmap == null) {
                Toast.makeText(this@CropActivity, R.string.crop_failed, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                cropView.setImageBitmap(bitmap)
            }
        }
    }

    private companion object {
        /**
         * The width and height handed to Glide as the target for the decode.
         */
        const val MAX_SIDE = 2048
    }
}
