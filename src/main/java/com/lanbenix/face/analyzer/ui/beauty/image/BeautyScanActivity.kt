/*
 * Runs the beauty-score flow: instructions, picker, crop, face check, then analysis. Each screen
 * is launched through an activity-result launcher whose callback starts the next step. Results
 * live in BeautyScanViewModel, which PreviewResultFragment shares with this activity, and LiveData
 * observers turn its save and share results into a toast or a share sheet. Save and share act on
 * whichever page is showing, and only once a score exists.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.NativeAdScreenBinding
import app.reading.Result2
import bus.ResultActionEvent
import bus.RxBus
import com.lanbenix.adsmodule.AdsManager
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.extension.hasStoragePermission
import com.lanbenix.face.analyzer.faceplusplus.LandMarkerDetector
import com.lanbenix.face.analyzer.ui.crop.CropActivity
import com.lanbenix.face.analyzer.ui.instructs.InstructsTakePhotoActivity
import com.lanbenix.face.analyzer.ui.model.FaceModelActivity
import com.lanbenix.face.analyzer.utils.AppUtils
import com.lanbenix.face.analyzer.widget.DetectFaceErrorDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Beauty score of a photo: the score page and the marks page in a pager. A photo (or a sample
 * face) is picked, cropped (CropActivity), checked for exactly one face and analysed; the menu
 * saves the current page to the gallery or shares it.
 */
class BeautyScanActivity : BaseActivity<NativeAdScreenBinding, BeautyScanViewModel>(), ImageCallback {

    /**
     * A cancelled picker gives null and nothing happens.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { startCrop(it) }
    }

    /**
     * The result of the instructions screen is ignored: however that screen closes, the picker
     * opens next.
     */
    private val instructions = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        pickImage.launch("image/*")
    }

    /**
     * A sample face goes through the same crop step as a picked photo.
     */
    private val sampleFace = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data
        if (it.resultCode == RESULT_OK && uri != null) startCrop(uri)
    }

    private val cropImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data
        if (it.resultCode == RESULT_OK && uri != null) analyse(uri)
    }

    /**
     * If permission is granted, the save runs at once; if it is refused, nothing happens and the
     * menu item can be tapped again.
     */
    private val storagePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) save()
    }

    override fun getLazyBinding() = lazy { NativeAdScreenBinding.inflate(layoutInflater) }

    /**
     * The factory builds it with the application input. PreviewResultFragment gets this same
     * instance through activityViewModels, which is how it shows this activity's results.
     */
    override fun getLazyViewModel() = viewModels<BeautyScanViewModel> {
        InputViewModelFactory(BaseInput.BeautyScanInput(application))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.main_beauty_score)
        // Keeps the page next to the current one alive, so both pages stay built while swiping.
        binding.pager.offscreenPageLimit = 1
        binding.pager.adapter = BeautyPagerAdapter(supportFragmentManager, lifecycle)
        binding.pageIndicator.setViewPager2(binding.pager)

        viewModel.scoreImageUri.observe(this) {
            if (it is Result2.Success || it is Result2.Error) {
                val saved = it is Result2.Success
                Toast.makeText(this, if (saved) R.string.beauty_saved else R.string.beauty_save_failed, Toast.LENGTH_SHORT).show()
                // Resetting to Default consumes the event. LiveData hands its last value to every
                // new observer, so without this a recreated activity would show the toast again.
                // The Default value passes back through this observer and is ignored.
                viewModel.scoreImageUri.value = Result2.Default()
            }
        }
        viewModel.alternateImageUri.observe(this) {
            if (it is Result2.Success) {
                AppUtils.shareImage(this, it.data)
                // Reset for the same reason, so the share sheet does not reopen after recreation.
                viewModel.alternateImageUri.value = Result2.Default()
            }
        }
        // The cloud path reports a photo without a face as Error.
        viewModel.scoreResults.observe(this) {
            if (it is Result2.Error) showFaceError(false)
        }
    }

    /** The pages' add-image button: the take-photo instructions, then pick a photo. */
    override fun onResult() {
        instructions.launch(Intent(this, InstructsTakePhotoActivity::class.java))
    }

    fun startCrop(uri: Uri) {
        cropImage.launch(Intent(this, CropActivity::class.java).setData(uri))
    }

    /**
     * Both callbacks run on the main thread. When the check succeeds, the scan starts here only if
     * the on-device model is missing. A failure shows the face dialog: the many-faces text only
     * for MultipleFacesException, and the no-face text for any other error.
     */
    private fun analyse(uri: Uri) {
        // Old results are cleared and the pager returns to the score page before the new check
        // starts.
        viewModel.resetForNewImage()
        binding.pager.currentItem = 0
        // Without the on-device model the check passes every photo and the cloud path analyses it.
        disposables.add(
            viewModel.checkImageValid(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { if (!viewModel.isModelLoaded()) viewModel.scan(uri) },
                    { showFaceError(it is LandMarkerDetector.MultipleFacesException) }
                )
        )
    }

    private fun showFaceError(manyFaces: Boolean) {
        // Retry restarts the whole flow from the instructions screen; cancel only closes the
        // dialog.
        DetectFaceErrorDialog.create(this)
            .resetContent()
            .setSubtitle(getString(if (manyFaces) R.string.beauty_many_faces else R.string.beauty_no_face))
            .setTitle(getString(R.string.beauty_try_again))
            .setRetryAction { onResult() }
            .setCancelAction {}
            .show()
    }

    /** The score page's watch-ad card: a rewarded ad unlocks this image's verdict and labels. */
    fun watchAd() {
        // Both the unlock and onWatchAdSuccess run only from the ad's callback, with the flag set
        // first.
        AdsManager.getInstance().showAd(this) {
            viewModel.setAdUnlocked(true)
            viewModel.onWatchAdSuccess()
        }
    }

    /**
     * Only Success and Update count as a result; any other state, or no value yet, leaves save and
     * share doing nothing.
     */
    private fun hasResult() = viewModel.scoreResults.value.let { it is Result2.Success || it is Result2.Update }

    /**
     * Save goes to the gallery, share to a temporary file: the score page through the view
     * model's events, the marks page through RxBus.
     */
    private fun save() {
        // Page 0 is the score page; any other page index goes to the marks page.
        if (binding.pager.currentItem == 0) viewModel.notifyResult(0) else RxBus.publish(ResultActionEvent.Primary)
    }

    private fun share() {
        // Share follows the same split as save, with notifyError(0) for the score page.
        if (binding.pager.currentItem == 0) viewModel.notifyError(0) else RxBus.publish(ResultActionEvent.Secondary)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.beauty_scan_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returns true for every item handled here; unknown items go to the superclass.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            // Below Android 10, writing to the gallery needs WRITE_EXTERNAL_STORAGE. When it is
            // missing, the request's callback saves once permission is granted.
            R.id.beauty_action_save -> when {
                !hasResult() -> {}
                // From Android 10 the gallery is written through MediaStore, with no permission.
                AppUtils.isAtLeastAndroid10() || hasStoragePermission() -> save()
                else -> storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            R.id.beauty_action_share -> if (hasResult()) share()
            // A chosen sample face comes back through sampleFace into the crop step.
            R.id.action_face_models -> sampleFace.launch(Intent(this, FaceModelActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
