/*
 * Shows the privacy policy in a WebView, loaded from an HTML file bundled in the app's assets,
 * under a toolbar whose up arrow acts as back. onCreate sets the content view, then the toolbar,
 * then loads the page.
 */
package com.lanbenix.face.analyzer.ui.privacy

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebScreenBinding
import app.res.AppResources.Drawables

class PrivacyPolicyActivity : AppCompatActivity() {

    val binding: WebScreenBinding by lazy { WebScreenBinding.inflate(layoutInflater) }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(Drawables.ic_back)
            }
        }
    }

    private fun loadPolicy() {
        val url = "file:///android_asset/privacy_policy/privacy_policy.html"
        binding.webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        loadPolicy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
