/*
 * Shows the outcome of a comparison between people passed in the launching intent, then lets the
 * user save or share an image of it. setupInit reads the list into listResult and hands it to
 * resultView. About 500 ms later it stops that view. The callback registered with
 * setOnShowComplete then calls showResults, which fills the two-person or three-person layout and
 * sets isShowed so the save and share menu items become enabled. Save first goes through the
 * storage permission flow, and share goes straight to the view model. Both report back through
 * LiveData observed in observer, which drives one shared savingDialog and the visibility of
 * animationA.
 */
package com.lanbenix.face.analyzer.ui.showdown.result

import android.Manifest
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.extension.hasStoragePermission
import com.lanbenix.face.analyzer.extension.setNavigationBarColor
import com.lanbenix.face.analyzer.extension.setStatusBarColor
import com.lanbenix.face.analyzer.ui.showdown.PeopleResult
import com.lanbenix.face.analyzer.utils.AppUtils
import com.lanbenix.face.analyzer.widget.SavingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.binding.ResultBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.R
import app.reading.Result2

class ShowdownResultActivity :
    BaseActivity<ResultBinding, ShowdownResultViewModel>() {


    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Each permission answer is forwarded to
     * onPermissionResult.
     */
    private val launcherWriteStoragePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    override fun getLazyBinding(): Lazy<ResultBinding> =
        lazy {
            ResultBinding.inflate(layoutInflater)
        }

    override fun getLazyViewModel(): Lazy<ShowdownResultViewModel> =
        viewModels { InputViewModelFactory(BaseInput.ShowdownResultInput(application)) }

    /**
     * Set only in initView. showResults and both layout fillers read it, so initView has to run
     * before the result view can report completion, which setupInit guarantees by calling it
     * first.
     */
    private lateinit var listResult: ArrayList<PeopleResult>

    override fun setupInit() {
        setupToolbar()
        initView()

        // The block already runs on the main dispatcher, so runOnUiThread executes stopScanning
        // immediately. lifecycleScope cancels the delay if the activity is destroyed first.
        lifecycleScope.launch(
            Dispatchers.Main
        ) {
            delay(500)
            runOnUiThread { stopScanning() }
        }

        observer()
    }

    /**
     * Entry point of the save path, also re-entered from the rationale dialog's retry. If the
     * permission is already held it saves at once, otherwise the answer arrives later in
     * onPermissionResult.
     */
    private fun requestStoragePermission() {
        if (hasStoragePermission()) {
            saveResult()
        } else {
            launcherWriteStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextColor(getColor(R.color.toolbar_title))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        setStatusBarColor(getColor(R.color.colorPrimary), false)
        setNavigationBarColor(getColor(R.color.colorPrimaryDark))
    }

    private fun initView() {
        // API 33 and up uses the class-typed overload, and older versions use the generic one. A
        // missing extra falls back to an empty list, so listResult is never null.
        listResult = if (AppUtils.isAtLeastTiramisu()) {
            intent.getParcelableArrayListExtra(
                "SHOWDOWN_RESULT",
                PeopleResult::class.java
            )
        } else {
            intent.getParcelableArrayListExtra<PeopleResult>("SHOWDOWN_RESULT")
        } ?: ArrayList()

        // INVISIBLE keeps the side layout's space reserved for the two-person view, while GONE
        // collapses it for any other count.
        if (listResult.size == 2) {
            binding.sideLayout.visibility = View.INVISIBLE
        } else {
            binding.sideLayout.visibility = View.GONE
        }

        // Hidden until showResults reveals it together with the rest of the outcome.
        binding.titleA.visibility = View.INVISIBLE


        binding.resultView.apply {
            setListResult(listResult)

            // Each scanning callback shows the given person's image in avatarD. A null person is
            // ignored. Images are cached on disk as source data and bypass the memory cache.
            setOnScanning {
                it?.let {
                    Glide.with(this@ShowdownResultActivity)
                        .load(it.imageUrl)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .into(binding.avatarD)
                }
            }

            setOnShowComplete {
                showResults()
            }
        }

        // maxBy returns the first entry with the highest score. For example, scores 70, 85, 85
        // name the second person.
        val result = listResult.maxBy {
            it.score
        }
        binding.titleA.text = getString(R.string.person_is_most_famous, result.name)
    }

    /**
     * A grant saves immediately. A denial for which Android still offers a rationale shows it with
     * a retry. Otherwise, such as after "don't ask again", only a dialog pointing to the app
     * settings is shown.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            saveResult()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtils.showPermissionRationale(
                this,
                getString(R.string.need_storage_permission),
                getString(R.string.permission_required)
            ) {
                requestStoragePermission()
            }
        } else {
            AppUtils.showDialogNeverAskAgain(
                this,
                packageName,
                getString(R.string.storage_permission_denied),
                getString(R.string.permission_required)
            )
        }
    }

    /**
     * Processing shows the spinner. Success shows the done state and brings animationA back. Error
     * shows the failure message and keeps animationA hidden. Any other state just dismisses the
     * dialog if it is open.
     */
    private fun observer() {
        viewModel.saveResult.observe(this) {
            when (it) {
                is Result2.Processing -> {
                    savingDialog.apply {
                        showSaving()
                        show()
                    }
                }
                is Result2.Success -> {
                    savingDialog.apply {
                        showDone()
                        setOnOkListener {
                        }
                        // The dialog is normally already visible from the Processing state, so it
                        // is only shown again if it was closed in between.
                        if (!isShowing()) show()
                    }
                    binding.animationA.visibility = View.VISIBLE
                }
                is Result2.Error -> {
                    savingDialog.apply {
                        showDone().setMessage(R.string.showdown_save_failed)
                        setOnOkListener {
                        }
                        if (!isShowing()) show()
                    }
                    binding.animationA.visibility = View.GONE
                }
                else -> if (savingDialog.isShowing()) savingDialog.dismiss()
            }
        }

        // Same states as saving, except that success hands the returned URI to the system share
        // flow and closes the dialog instead of leaving the done state on screen.
        viewModel.shareResult.observe(this) {
            when (it) {
                is Result2.Processing -> {
                    savingDialog.apply {
                        showSaving()
                        show()
                    }
                }
                is Result2.Success -> {
                    savingDialog.apply {
                        showDone()

                        it.data.let { uri ->
                            AppUtils.shareImage(this@ShowdownResultActivity, uri)
                        }

                        if (isShowing()) dismiss()
                    }
                    binding.animationA.visibility = View.VISIBLE
                }
                is Result2.Error -> {
                    savingDialog.apply {
                        showDone().setMessage(R.string.showdown_save_failed)
                        setOnOkListener {
                        }
                        if (!isShowing()) show()
                    }
                    binding.animationA.visibility = View.GONE
                }
                else -> if (savingDialog.isShowing()) savingDialog.dismiss()
            }
        }
    }

    private fun saveResult() {
        saveResultImage()
    }

    override fun onViewReady() {
    }

    /**
     * Created on first use and shared by the save and share observers, so a save and a share in
     * progress update the same dialog.
     */
    private val savingDialog by lazy {
        SavingDialog.create(this)
    }

    /**
     * Two results use the side-by-side layout and more than two use the podium layout. With zero
     * or one result, only the animation and title appear. invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again so it can read the new isShowed value.
     */
    private fun showResults() {
        binding.animationA.playAnimation()

        binding.titleA.visibility = View.VISIBLE
        if (listResult.size == 2) {
            // display 2 result
            showTwoResults()
        } else if (listResult.size > 2) {
            // display 3 result
            showThreeResults()
        }
        isShowed = true
        invalidateOptionsMenu()
    }

    /**
     * Stays false until showResults, and it decides whether the menu items are enabled.
     */
    private var isShowed = false

    private fun saveResultImage() {
        // The firework is hidden before the result view is passed on, and shown again only when
        // the save or share succeeds.
        binding.animationA.visibility = View.GONE
        // bottomLayout is the view handed to the view model to be saved as the result image.
        viewModel.saveImage(binding.bottomLayout)
    }

    private fun shareResult() {
        binding.animationA.visibility = View.GONE
        viewModel.shareImage(binding.bottomLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_showdown_result, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home goes through the back dispatcher. Save is routed through the permission check, while
     * share calls the view model directly. Every item still falls through to the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.action_save_result -> {
                requestStoragePermission()
            }
            R.id.action_share_result -> {
                shareResult()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every item's enabled state mirrors isShowed, so nothing can be saved or shared before the
     * results are drawn.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            for (i in 0 until size()) {
                val item = getItem(i)
                item.isEnabled = isShowed
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sorting by descending score fills avatarA, avatarB and avatarC from highest to lowest. For
     * example, scores 40, 90, 65 place 90, then 65, then 40. Entries beyond the third are not
     * shown. Ties keep their input order because the sort is stable. Since this runs only for more
     * than two results, the sideLayout line always resolves to GONE.
     */
    private fun showThreeResults() {
        binding.middleLayout.visibility = View.INVISIBLE
        binding.topLayout.visibility = View.VISIBLE
        binding.sideLayout.visibility = if (listResult.size == 2) View.INVISIBLE else View.GONE

        val sortedList = listResult.sortedByDescending { it.score }

        Glide.with(this).load(sortedList[0].imageUrl).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.DATA
            )
        ).apply(RequestOptions.skipMemoryCacheOf(true)).into(binding.avatarA)
        binding.titleB.text = sortedList[0].name

        Glide.with(this).load(sortedList[1].imageUrl).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.DATA
            )
        ).apply(RequestOptions.skipMemoryCacheOf(true)).into(binding.avatarB)
        binding.titleC.text = sortedList[1].name

        Glide.with(this).load(sortedList[2].imageUrl).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.DATA
            )
        ).apply(RequestOptions.skipMemoryCacheOf(true)).into(binding.avatarC)
        binding.subtitleA.text = sortedList[2].name
    }

    /**
     * Both people keep their input order. Each one gets the winner image only with a strictly
     * higher score, so a tie such as 80 vs 80 gives both the loser image.
     */
    private fun showTwoResults() {
        binding.middleLayout.visibility = View.INVISIBLE
        binding.topLayout.visibility = View.INVISIBLE
        binding.sideLayout.visibility = View.VISIBLE

        binding.subtitleB.text = listResult[0].name
        Glide.with(this).load(listResult[0].imageUrl).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.DATA
            )
        ).apply(RequestOptions.skipMemoryCacheOf(true)).into(binding.thumbA)
        Glide.with(this)
            .load(
                if (listResult[0].score > listResult[1].score) R.drawable.img_winner else R.drawable.img_loser
            )
            .into(binding.badge)

        binding.subtitleC.text = listResult[1].name
        Glide.with(this).load(listResult[1].imageUrl).apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.DATA
            )
        ).apply(RequestOptions.skipMemoryCacheOf(true)).into(binding.thumbB)
        Glide.with(this)
            .load(
                if (listResult[1].score > listResult[0].score) R.drawable.img_winner else R.drawable.img_loser
            )
            .apply(
                RequestOptions.diskCacheStrategyOf(
                    DiskCacheStrategy.DATA
                )
            ).apply(RequestOptions.skipMemoryCacheOf(true))
            .into(binding.arrow)
    }

    /**
     * Called once, from the delayed coroutine started in setupInit.
     */
    private fun stopScanning() {
        binding.resultView.stop()
    }
}
