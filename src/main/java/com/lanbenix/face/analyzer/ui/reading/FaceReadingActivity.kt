/*
 * Runs the face-reading flow. A photo from the content picker is checked for exactly one face and
 * scanned by the view model, and its result map becomes the state of ReadingPageAdapter, whose six
 * pages sit under synced tabs. Unlocking depends on the view model's proReady flag and its showAds
 * value, and is recomputed whenever the result or showAds changes. Save and share take the current
 * page's view from the pager and hand it to the view model.
 */
package com.lanbenix.face.analyzer.ui.reading

import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ListTabsBinding
import app.reading.Result2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanbenix.adsmodule.AdsManager
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.utils.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Face reading: the user picks a photo and gets one tab per FaceReadingType with the marked photo
 * and its reading; save and share render the current page.
 */
class FaceReadingActivity : BaseActivity<ListTabsBinding, FaceReadingViewModel>() {

    /**
     * The adapter's button calls back with true when a reading is there to unlock, which plays an
     * ad. It calls back with false when nothing has been read yet, which opens the picker.
     */
    private val pages = ReadingPageAdapter { unlock -> if (unlock) watchAd() else pickPhoto.launch("image/*") }

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { readPhoto(it) }
    }

    override fun getLazyBinding() = lazy { ListTabsBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<FaceReadingViewModel> {
        InputViewModelFactory(BaseInput.FaceReadingInput(application))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.reading_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // This screen uses only the tabs and the pager of the shared layout, so the list and
        // content views are hidden.
        binding.recyclerView.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.viewPager.adapter = pages
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(pages.tabTitle(position))
        }.attach()
        // tabIndex lives in the view model, so after recreation the last tab comes back without a
        // scroll animation.
        binding.viewPager.setCurrentItem(viewModel.tabIndex, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.tabIndex = position
            }
        })
        viewModel.result.observe(this) {
            // The state is set before the lock is recomputed, and both setters rebind every page.
            pages.state = it
            showLock()
        }
        viewModel.showAds.observe(this) { showLock() }
        viewModel.saveResult.observe(this) {
            when (it) {
                is Result2.Success -> toast(R.string.reading_saved)
                is Result2.Error -> toast(R.string.reading_save_failed)
                else -> {}
            }
        }
        viewModel.shareResult.observe(this) {
            when (it) {
                is Result2.Success -> AppUtils.shareImage(this, it.data)
                is Result2.Error -> toast(R.string.reading_save_failed)
                else -> {}
            }
        }
    }

    private fun readPhoto(uri: Uri) {
        // The on-device check calls handleResult (and so the scan) itself only when the model is
        // loaded; otherwise every photo passes and the cloud scan is started here.
        val modelLoaded = viewModel.isModelLoaded()
        pages.state = Result2.Processing()
        // observeOn moves both callbacks to the main thread, since they touch the adapter and its
        // views.
        disposables.add(
            viewModel.checkImageValid(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!modelLoaded) viewModel.scan(uri)
                }, { error ->
                    pages.errorText =
                        if (error is LandMarkerDetector.MultipleFacesException) R.string.reading_many_faces
                        else R.string.reading_no_face
                    // errorText has to be set before state, because only the state setter rebinds
                    // the pages.
                    pages.state = Result2.Error()
                })
        )
    }

    /** A reading is open when pro was set before it was read, or a rewarded ad switched ads off. */
    private fun showLock() {
        pages.unlocked = viewModel.proReady || viewModel.showAds.value == false
    }

    private fun watchAd() {
        // The callback from AdsManager sets showAds through the view model, and the showAds
        // observer then reruns showLock.
        AdsManager.getInstance().showAd(this) { viewModel.setShowAds(true) }
    }

    /** The page of the selected tab, or null (with a hint) while there is no open reading. */
    private fun currentPage(): ConstraintLayout? {
        // ViewPager2's first child is its internal RecyclerView. The holder at the current
        // position gives the page's view, or null when that page is not bound.
        val recycler = binding.viewPager.getChildAt(0) as RecyclerView
        val page = recycler.findViewHolderForAdapterPosition(binding.viewPager.currentItem)?.itemView
        if (!pages.canSave() || page == null) {
            toast(R.string.reading_nothing_to_save)
            return null
        }
        // The cast relies on the root of the reading_page layout being a ConstraintLayout.
        return page as ConstraintLayout
    }

    private fun toast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reading_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.reading_new_photo -> pickPhoto.launch("image/*")
            R.id.reading_save -> currentPage()?.let { viewModel.saveImage(it) }
            R.id.reading_share -> currentPage()?.let { viewModel.shareImage(it) }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
