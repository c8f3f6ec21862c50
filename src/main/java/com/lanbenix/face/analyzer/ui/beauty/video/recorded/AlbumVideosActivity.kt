/*
 * Shows the user's saved videos in a two-column grid, lets them select and delete videos, and
 * opens a tapped video for playback. On Android versions before R the grid depends on storage
 * permission. Setup builds the toolbar, list, buttons and observers, then checks permission. Once
 * permission is held, the view model loads the videos and removes drafts. Its videoLists and
 * selectionMode LiveData then drive the adapter, the selected count, the delete button colour and
 * the menu. Both activity-result launchers re-run the permission check on return, so a grant from
 * the dialog or from settings refreshes the list.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import binding.BannerListBinding
import app.binding.RootTextBinding
import app.res.AppResources
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.extension.setShowInterstitialOnBackPress
import com.lanbenix.face.analyzer.ui.beauty.video.watch.WatchVideoActivity
import com.lanbenix.face.analyzer.utils.AppUtils
import com.lanbenix.face.analyzer.widget.CustomAlertDialogBuilder
import textview.TextColorUtils
import java.io.File

class AlbumVideosActivity : BaseActivity<BannerListBinding, VideosViewModel>() {
    private lateinit var listVideoAdapter: VideoListAdapter
    /**
     * The same list instance is handed to the adapter as inputList. The videoLists observer clears
     * and refills it in place, and onPrepareOptionsMenu reads it to decide whether the select
     * action is enabled.
     */
    private val listFile = ArrayList<VideoItem>()
    /**
     * On R and newer this list is empty, so every permission helper call and request in this class
     * receives no permissions.
     */
    private val permissions: List<String> = if (AppUtils.isAtLeastR()) {
        emptyList()
    } else {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /**
     * The granted map is ignored. The outcome is read again through hasPermissions, so the UI
     * follows the current permission state.
     */
    private val requestPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            checkReadAndWritePermission()
        }
    /**
     * Only the settings button set up by showPermissionRequiredView launches this, and coming back
     * from settings re-checks permission.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkReadAndWritePermission()
        }

    override fun getLazyBinding(): Lazy<BannerListBinding> {
        return lazy { BannerListBinding.inflate(layoutInflater) }
    }

    override fun getLazyViewModel(): Lazy<VideosViewModel> {
        return viewModels<VideosViewModel> {
            InputViewModelFactory(BaseInput.BeautyScanInput(application))
        }
    }

    override fun setupInit() {
        setupToolbar()
        initView()
        setupButtons()
        initObserver()
        setShowInterstitialOnBackPress()
        // Only this first check asks for permission when it is missing. The launcher callbacks use
        // the default no-op, so a denial in the dialog does not trigger another request.
        checkReadAndWritePermission(onDenied = {
            requestPermission()
        })
    }

    override fun onPostInit() {

    }

    private fun initObserver() {
        // The pair's first value goes to the adapter and its second is the video list. With 3
        // videos and 1 selected, the text reads count 1 of size 3 and the delete button takes the
        // active colour. The empty image stays hidden while videos exist or while permission is
        // missing, since the permission panel covers that case.
        viewModel.videoLists.observe(this) { pair ->
            val (_, listFile) = pair
            this@AlbumVideosActivity.listFile.clear()
            this@AlbumVideosActivity.listFile.addAll(listFile)
            listVideoAdapter.update(pair.first, listFile)

            val count = listFile.count { it.isSelected }
            binding.secondText.text =
                getString(AppResources.Strings.selected_count, count, listFile.size)
            binding.imgEmpty.isGone =
                pair.second.isNotEmpty() || !ActivityUtils.hasPermissions(this, permissions)

            val color = if (listFile.any { it.isSelected }) {
                AppResources.Colors.delete_active
            } else {
                AppResources.Colors.delete_inactive
            }
            TextColorUtils.applyColor(binding.btnDelete, getColor(color))
            // Makes onPrepareOptionsMenu run again so the select action picks up the new list
            // size.
            invalidateOptionsMenu()
        }

        // While selection mode is on, the bottom button bar is visible and the menu action reads
        // Cancel.
        viewModel.selectionMode.observe(this) {
            listVideoAdapter.setSelectionMode(it)
            binding.ctButton.isVisible = it
            invalidateOptionsMenu()
        }
    }

    private fun initView() {
        // A tap opens the video for playback, and a long press toggles its selection through the
        // view model.
        listVideoAdapter = VideoListAdapter(
            inputList = listFile,
            inputViewItemAction = this::openWatchVideo,
            inputViewItemLongAction = viewModel::toggleSelection
        )
        // Hidden until the first list arrives, so the empty image does not appear before loading
        // or the permission check has run.
        binding.imgEmpty.isGone = true
        binding.recyclerView.adapter = listVideoAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
    }

    private fun setupButtons() {
        binding.btnAllow.setOnClickListener(this::onAllowClicked)
        binding.btnDelete.setOnClickListener(this::onDeleteClicked)
    }

    /**
     * This listener is only active until a permission check replaces it with one of the permission
     * views' listeners. The settings path here does not go through settingsLauncher, so returning
     * from it does not re-run the check through a result callback.
     */
    private fun onAllowClicked(view: View) {
        if (ActivityUtils.shouldShowRationale(this, permissions)) {
            requestPermission()
        } else {
            AppUtils.openAppSettings(packageName, this)
        }
    }

    private fun onDeleteClicked(view: View) {
        if (viewModel.isAnySelected()) {
            showConfirmDialog()
        }
    }

    /**
     * Called from the custom action view. It makes the same clearSelection call as the
     * action_select branch in onOptionsItemSelected.
     */
    private fun onSelectAllClicked(view: View) {
        viewModel.clearSelection()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(AppResources.Drawables.ic_back)
        }
    }

    /**
     * The action_select item gets an inflated custom view, and taps on that view are routed to
     * onSelectAllClicked.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(AppResources.XmlRes.header_right_image_menu, menu)
        val selectAllBinding = RootTextBinding.inflate(layoutInflater)
        selectAllBinding.root.setOnClickListener(this::onSelectAllClicked)
        menu?.findItem(AppResources.Ids.action_select)?.apply {
            actionView = selectAllBinding.root
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

            AppResources.Ids.action_select -> {
                viewModel.clearSelection()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The TextView inside the action view is looked up with the same id as the menu item
        // itself.
        val actionViewRoot = menu?.findItem(AppResources.Ids.action_select)?.actionView
        actionViewRoot?.findViewById<TextView>(AppResources.Ids.action_select)
            ?.apply {
                text =
                    if (viewModel.selectionMode.value == true) {
                        getString(android.R.string.cancel)
                    } else {
                        getString(AppResources.Strings.select)
                    }
                isEnabled = listFile.isNotEmpty()
            }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * With permission, videos load, drafts are deleted and the panel hides. Without it, a true
     * rationale flag shows an Allow button that asks again. Otherwise a settings button is shown,
     * because the dialog is not expected to appear. onDenied runs last in both denial cases.
     */
    private fun checkReadAndWritePermission(onDenied: () -> Unit = {}) {
        if (ActivityUtils.hasPermissions(this, permissions)) {
            viewModel.loadVideos()
            viewModel.deleteDraftVideos()
            binding.llPermission.isGone = true
        } else {
            if (ActivityUtils.shouldShowRationale(this, permissions)) {
                showPermissionDeniedView()
            } else {
                showPermissionRequiredView()
            }
            onDenied.invoke()
        }
    }

    private fun requestPermission() {
        requestPermissionsLauncher.launch(permissions.toTypedArray())
    }

    /**
     * The package URI makes the settings screen open on this app's detail page.
     */
    private fun openAppSettings(view: View) {
        settingsLauncher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            }
        )
    }

    private fun showConfirmDialog() {
        CustomAlertDialogBuilder(this)
            .setTitle(AppResources.Strings.confirm_delete_title)
            .setMessage(AppResources.Strings.confirm_delete_message)
            .setPositiveButton {
                // The result is set before deletion starts, so it is already in place when the
                // view model calls finish as its callback.
                this.setResult(RESULT_OK)
                viewModel.deleteFileSelected(this@AlbumVideosActivity::finish)
            }
            .setNegativeButton {}
            .setNeutralButton {}
            .setOnDismissListener {}
            .show()
    }

    private fun onRetryPermissionClicked(view: View) {
        requestPermission()
    }

    private fun showPermissionRequiredView() {
        binding.btnAllow.setText(AppResources.Strings.go_to_settings)
        binding.llPermission.visibility = View.VISIBLE
        binding.imgEmpty.visibility = View.GONE
        binding.btnAllow.setOnClickListener { v -> openAppSettings(v) }
    }

    private fun showPermissionDeniedView() {
        binding.btnAllow.setText(AppResources.Strings.allow)
        binding.llPermission.visibility = View.VISIBLE
        binding.imgEmpty.visibility = View.GONE
        binding.btnAllow.setOnClickListener { v -> onRetryPermissionClicked(v) }
    }

    private fun openWatchVideo(file: File) {
        val intent = Intent(this, WatchVideoActivity::class.java)
        // The path is passed as a plain string, with is_saved set to true alongside it.
        intent.putExtra("file_video", file.path)
        intent.putExtra("is_saved", true)
        startActivity(intent)
    }
}
