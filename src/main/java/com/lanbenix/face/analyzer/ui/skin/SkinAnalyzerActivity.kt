/*
 * Control runs from the pick button to the lock check, the photo picker, analyse and the on-device
 * face check, then to viewModel.requestApi. The request's progress and answer come back only
 * through viewModel.result. The lock state lives in the view model, and the screen only reads it
 * through isLocked. showLock redraws the overlay after every event that may change the lock: a
 * result, a finished ad or a return to the screen.
 */
package com.lanbenix.face.analyzer.ui.skin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reading.Result2
import com.bumptech.glide.Glide
import com.lanbenix.adsmodule.AdsManager
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.extension.userPrefs
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.ui.purchase.GetProActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Skin analysis: the user picks a photo, SkinAnalyzerViewModel uploads it and the answer is shown as
 * the rows of SkinAnalysisResult.getListResult(). A locked screen opens one analysis through a
 * rewarded ad; Pro (bought through GetPro) keeps it open.
 */
class SkinAnalyzerActivity : AppCompatActivity() {

    val viewModel: SkinAnalyzerViewModel by viewModels {
        InputViewModelFactory(BaseInput.BeautyScanInput(application))
    }

    private val adapter = SkinResultAdapter()

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { analyse(it) }
    }

    private val status by lazy { findViewById<TextView>(R.id.skin_status) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.skin_activity)
        setSupportActionBar(findViewById(R.id.skin_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.skin_title)
        findViewById<RecyclerView>(R.id.skin_results).apply {
            layoutManager = LinearLayoutManager(this@SkinAnalyzerActivity)
            adapter = this@SkinAnalyzerActivity.adapter
        }
        findViewById<View>(R.id.skin_pick).setOnClickListener {
            // A locked screen shows its overlay instead of opening the picker. The button stays
            // clickable at half opacity.
            if (viewModel.isLocked()) showLock() else pickPhoto.launch("image/*")
        }
        // A rewarded ad opens the next analysis only; the result locks the screen again.
        findViewById<View>(R.id.skin_watch_ad).setOnClickListener {
            // Nothing changes until showAd invokes this callback; then the lock is lifted and the
            // overlay redrawn.
            AdsManager.getInstance().showAd(this) {
                viewModel.setLocked(false)
                showLock()
            }
        }
        findViewById<View>(R.id.skin_get_pro).setOnClickListener {
            startActivity(Intent(this, GetProActivity::class.java))
        }
        // Each state first toggles the spinner, which shows only during Processing. Other Result2
        // states leave the status text as it was but still refresh the lock.
        viewModel.result.observe(this) { result ->
            findViewById<View>(R.id.skin_progress).visibility =
                if (result is Result2.Processing) View.VISIBLE else View.GONE
            when (result) {
                is Result2.Processing -> status.setText(R.string.skin_analysing)
                is Result2.Success -> {
                    // A missing data or result gives setItems null, the same value analyse uses to
                    // empty the list.
                    adapter.setItems(result.data?.result?.getListResult())
                    status.setText(R.string.skin_done)
                }
                is Result2.Error -> status.setText(R.string.skin_failed)
                else -> {}
            }
            showLock()
        }
    }

    /** Pro bought (here or on the GetPro screen) opens the screen for good. */
    override fun onResume() {
        super.onResume()
        if (userPrefs().isPremium()) {
            viewModel.setUnlocked(true)
            viewModel.setLocked(false)
        }
        // This runs whether or not Pro is held, so the overlay catches up after a return from
        // GetPro or any other screen.
        showLock()
    }

    /**
     * It only reads the view model, so it can be called any number of times; a lock change shows
     * on screen only after a call here.
     */
    private fun showLock() {
        val locked = viewModel.isLocked()
        findViewById<View>(R.id.skin_lock).visibility = if (locked) View.VISIBLE else View.GONE
        findViewById<View>(R.id.skin_pick).alpha = if (locked) 0.5f else 1f
    }

    /**
     * The on-device check (when the landmark model is loaded) refuses a photo without exactly one
     * face; a photo that passes is uploaded.
     */
    private fun analyse(uri: Uri) {
        // Old rows are cleared and the new photo is shown before the check, so a refused photo is
        // never shown beside stale results.
        adapter.setItems(null)
        Glide.with(this).load(uri).into(findViewById<ImageView>(R.id.skin_photo))
        status.setText(R.string.skin_analysing)
        // The view model holds this subscription, not the activity. Only MultipleFacesException
        // selects the many-faces text; any other failure is reported as no face.
        viewModel.addDisposables(
            viewModel.checkImageValid(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.requestApi(uri) }, { error ->
                    status.setText(
                        if (error is LandMarkerDetector.MultipleFacesException) R.string.skin_many_faces
                        else R.string.skin_no_face
                    )
                })
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home closes the screen directly and consumes the event.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
