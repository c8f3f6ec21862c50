/*
 * Shows a how-to-use screen with a toolbar and back arrow, an illustration loaded by Glide, and
 * HTML-formatted text from string resources. onCreate sets the content view, fills the views, then
 * calls setShowInterstitialOnBackPress. The toolbar's home button is sent through the back-press
 * dispatcher.
 */
package com.lanbenix.face.analyzer.ui.privacy

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.binding.SmallNativeAdBinding
import app.res.AppResources.Drawables
import app.res.AppResources.Strings
import com.lanbenix.face.analyzer.extension.setShowInterstitialOnBackPress
import com.bumptech.glide.Glide

class HowToUseActivity : AppCompatActivity() {

    /**
     * Lazy, because layoutInflater needs the created activity. Its first use is setContentView in
     * onCreate.
     */
    val binding: SmallNativeAdBinding by lazy { SmallNativeAdBinding.inflate(layoutInflater) }

    private fun setupViews() {
        binding.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(Drawables.ic_back)
            }
        }

        Glide.with(this).load(Drawables.img_how_to_use).into(binding.image)

        val title = Html.fromHtml(getString(Strings.how_to_use_content), Html.FROM_HTML_MODE_LEGACY)
        binding.titleText.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()

        setShowInterstitialOnBackPress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sending the up arrow through the dispatcher runs the same registered back callbacks as
        // the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
