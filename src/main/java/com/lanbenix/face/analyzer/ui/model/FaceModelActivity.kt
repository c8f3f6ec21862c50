/*
 * Offers a two-column grid of bundled face photos. Tapping one sets RESULT_OK with that drawable's
 * resource Uri as data and finishes, so a caller reads it just as it reads a GetContent result.
 * Leaving by back sets no result, which the caller sees as RESULT_CANCELED.
 */
package com.lanbenix.face.analyzer.ui.model

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.BannerListBinding
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.utils.AppUtils

/**
 * Sample faces to analyse instead of one's own photo: the chosen face goes back to the caller as a
 * resource Uri, like a picked photo.
 */
class FaceModelActivity : BaseActivity<BannerListBinding, FaceModelViewModel>() {

    override fun getLazyBinding() = lazy { BannerListBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<FaceModelViewModel> {
        InputViewModelFactory(BaseInput.BeautyScanInput(application))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.face_models_title)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = FaceModelAdapter(MODELS) { drawable ->
            setResult(Activity.RESULT_OK, Intent().setData(AppUtils.getResourceUri(resources, drawable)))
            finish()
        }
    }

    companion object {
        /**
         * Four drawables, shown two per row in the order listed. Their ids are what the adapter
         * passes back on a tap.
         */
        val MODELS = listOf(
            R.drawable.face_model_1, R.drawable.face_model_2, R.drawable.face_model_3,
            R.drawable.face_model_4
        )
    }
}
