/*
 * Shows a swipeable gallery of wallpaper previews in which the centred page plays its preview
 * while side pages are stopped and scaled down. A Moxy presenter owns the item list and the
 * actions (download, purchase, apply, permission-gated actions). It calls back through the view
 * interface to refresh pages with payloads, start the current page or launch the system
 * live-wallpaper preview. Applying goes through an activity-result contract, and on return the
 * remembered model is written to Settings. Local broadcasts request permissions for a wallpaper
 * and deliver dialog results, while request codes 10 and 11 keep those two permission flows apart.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.PreviewAdapter
import com.briletec.artquiz.adapters.holders.PreviewHolder
import com.briletec.artquiz.contracts.WallpaperContract
import com.briletec.artquiz.databinding.ActivityPreviewsBinding
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.dialogs.MusicDialog
import com.briletec.artquiz.dialogs.RestartDialog
import com.briletec.artquiz.drawables.MonetDrawable
import com.briletec.artquiz.drawables.Parallax3DDrawable
import com.briletec.artquiz.drawables.ParallaxDrawable
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.model.wallpapers.WallpaperType
import com.briletec.artquiz.presenters.PreviewsPresenter
import com.briletec.artquiz.services.LiveArtWallpaper
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.recycler
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.SwipeHandler
import com.briletec.artquiz.viewmodels.PreviewViewModel
import com.briletec.artquiz.viewmodels.PreviewsViewModel
import com.briletec.artquiz.views.PreviewsView
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.Permissions
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.showSnackbar
import com.briletec.ui.utils.string
import com.briletec.ui.utils.text
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchUI
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class PreviewsActivity : ToolbarActivity<ActivityPreviewsBinding>(R.layout.activity_previews), PreviewsView {

    /**
     * Read from the launching intent on every access. When the extra is absent it is
     * Int.MIN_VALUE, so scrollToDefault finds no match and falls back to page 0.
     */
    private val defaultId: Int get() = intent.getIntExtra("id", Int.MIN_VALUE)

    /**
     * Holds the "type" from the last permission broadcast. When a code-10 request is granted, -1
     * toggles the sample music and any other value is broadcast to open an app. It is saved and
     * restored across recreation.
     */
    private var appId: Int = -1
    private val presenter by moxyPresenter { PreviewsPresenter() }
    /**
     * Each job is cancelled before it is replaced, so rapid swipes leave at most one pending job
     * of each kind.
     */
    private var pageChangeJob: Job? = null
    private var downloadJob: Job? = null

    private var permission: Permissions? = null
    private var wasPermissions = false

    /**
     * The contract's result value is ignored. The callback relies on lastRequestedWallpaper, which
     * applyWallpaper sets before launching. It stops silently when that model or its type is null,
     * and then nothing is saved to Settings.
     */
    private val wallpaperLauncher = registerForActivityResult(WallpaperContract()) {
        lifecycleScope.launchUI {
            val model: WallpaperModel = lastRequestedWallpaper ?: return@launchUI
            Settings.wallpaperType = model.type?.id ?: return@launchUI
            Settings.wallpaperId = model.id
            Settings.save()

            model.saveLayers()

            // Refreshes every page with Payload.ALL so each can reflect the newly applied
            // wallpaper.
            binding.viewpager.adapter?.notifyItemRangeChanged(0, binding.viewpager.adapter?.itemCount ?: 0, Payload.ALL)
            if (model.isMusicWallpaper) {
                showDialog(RestartDialog::class, null, buildTag(RestartDialog::class))
            }

            AppUtils.logEvent("wallpaperApply", bundle("wallpaperId" to model.id.toString()))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10: permissions for a wallpaper, 11: permissions before an action
        if (requestCode !in arrayOf(10, 11)) return

        // all is true for an empty array, so an empty grantResults also takes the granted branch.
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (allGranted) {
            if(!wasPermissions) AppUtils.logEvent("permissionHasBeenGrant")

            // Releases the presenter's resources and restarts the current page before continuing
            // with the requested action.
            presenter.releaseAll()
            startCurrent()

            when (requestCode) {
                10 -> when (appId) {
                    -1 -> toggleMusic()
                    else -> lifecycleScope.launchUI {
                        sendLocalBroadcast(
                            Intent("com.briletec.artquiz.ACTION_OPEN_APP").putExtra("type", appId)
                        )
                    }
                }
                // Code 11 reruns the action for the item that is currently visible.
                11 -> presenter.doAction(presenter.model.items[binding.viewpager.currentItem].id)
            }
        } else {
            // The Permissions helper from the most recent request decides whether to show its
            // denied message.
            permission?.showDeniedForeverMessageIfNeeded()
        }
    }

    // ----------------- APP LIFECYCLE ---------------


    private var musicPlayer: MediaPlayer? = null
    var lastRequestedWallpaper: WallpaperModel? = null

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // Pads the pager by the status bar top and the navigation bar bottom, and places the back
        // button 36dp below the status bar. The insets are returned unchanged.
        window.setupEdgeToEdge { insets, _ ->
            binding.viewpager.setPadding(0, insets.statusBar().top, 0, insets.navigationBars().bottom)
            binding.btnBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.statusBar().top + 36.dp
            }
            insets
        }

        binding.root.post{
            window.isLightStatusBarIconsCompat = boolean(R.bool.is_night)
        }

        // On a fresh start inState is null and appId keeps -1.
        appId = inState?.getInt("type", -1) ?: appId

        receiver({ intent ->
            if (intent != null) {
                appId = intent.getIntExtra("type", -1)
                // Requests permissions only for the item whose id matches the broadcast. An
                // unknown id does nothing.
                presenter.model.items.find { it.id == intent.getIntExtra("id", -1) }?.run(::requestPermissionsFor)
            }
        }, "com.briletec.artquiz.ACTION_PERMISSION")
        receiver({ intent -> onAlertResult(AlertResult.fromIntent(intent), intent) },
            "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")

        // Restores the model across recreation so the wallpaper result callback can still find it.
        lastRequestedWallpaper = inState?.getObject("model")

        binding.btnBack.setOnClickListener { finish() }
        // The adapter callbacks run, in order, the action, the preview and the play click, each
        // keyed by item id.
        binding.viewpager.adapter = PreviewAdapter(this, { presenter.doAction(it.id) }, { presenter.doPreview(it.id)}, { onPlayClick(it.id) })
        // Keeps neighbouring pages bound, so side pages stay laid out and visible beside the
        // centre page.
        binding.viewpager.offscreenPageLimit = 3
        // Side pages are scaled down and pulled towards the centre
        binding.viewpager.setPageTransformer { page, position ->
            val scale = abs(position)
            page.apply {
                scaleX = scale * 0.8812F + (1 - scale)
                scaleY = scaleX
                translationX = -(17f.dp * 2 + 31f.dp / 0.8812F) * position
            }
            ((binding.viewpager[0] as RecyclerView).getChildViewHolder(page) as? SwipeHandler)?.onSwipe(1f - scale, position)
        }
        binding.viewpager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The previous job is cancelled so that, after quick swipes, only the last
                // selected page's stop, download and start sequence runs.
                presenter.updateApplyAfterDownload(position)
                pageChangeJob?.cancel()
                pageChangeJob = lifecycleScope.launchUI {
                    stopMusic()
                    downloadCurrentAfterDelay()
                    startCurrent()
                }

                presenter.model.items.getOrNull(position)?.let {
                    AppUtils.logEvent("wallpaperPageChange", bundle("wallpaperId" to it.id.toString()))
                }
            }
        })

        // Both arrows clamp the target index to the list bounds, and taps are grouped with the
        // value 500.
        binding.btnLeft.setOnGroupSingleTap(500) { binding.viewpager.currentItem = (binding.viewpager.currentItem - 1).coerceAtLeast(0) }
        binding.btnRight.setOnGroupSingleTap(500) { binding.viewpager.currentItem = (binding.viewpager.currentItem + 1).coerceAtMost(presenter.model.items.size - 1) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as a Serializable so that onCreate can restore it with getObject.
        outState.putSerializable("model", lastRequestedWallpaper)
        outState.putInt("type", appId)
    }

    override fun onStart() {
        super.onStart()
        (binding.viewpager.recycler().findViewHolderForAdapterPosition(binding.viewpager.currentItem) as? PreviewHolder)?.start()
    }

    override fun onStop() {
        super.onStop()
        stopMusic()
        presenter.releaseAll()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        presenter.releaseAll()
    }

    // ---------- PRESENTER INTERFACE ------------

    override fun init(model: PreviewsViewModel) {
        binding.model = model
        binding.executePendingBindings()
    }

    override fun updateAll() {
        binding.viewpager.adapter?.notifyItemRangeChanged(0, binding.viewpager.adapter?.itemCount ?: 0, Payload.ALL)
    }

    /**
     * Sends START to the current index and STOP to every other index of the presenter's item list.
     */
    override fun startCurrent() {
        val adapter = binding.viewpager.adapter ?: return
        val currentItem = binding.viewpager.currentItem

        presenter.model.items.forEachIndexed { index, _ ->
            adapter.notifyItemChanged(index, if (currentItem == index) Payload.START else Payload.STOP)
        }
    }

    override fun scrollToDefault() {
        val model = binding.model ?: return
        // indexOfFirst gives -1 when no item has defaultId, and that case falls back to page 0.
        // The jump is made without animation.
        binding.viewpager.setCurrentItem(model.items.indexOfFirst { it.id == defaultId }.takeIf { it >= 0 } ?: 0, false)
        binding.viewpager.currentItem.let { currentItem ->
            lifecycleScope.launchUI {
                // After 200 ms the preview starts only if the page has not changed in the
                // meantime. If no holder is found for that position, nothing starts.
                delay(200)
                if (currentItem == binding.viewpager.currentItem) {
                    (binding.viewpager.recycler().findViewHolderForAdapterPosition(currentItem) as? PreviewHolder)?.start()
                }
            }
        }
    }

    /**
     * The model is remembered before anything else, even when its type is null and nothing is
     * launched.
     */
    override fun applyWallpaper(model: WallpaperModel) {
        lastRequestedWallpaper = model

        val type: WallpaperType = model.type ?: return
        // Parallax, 3D parallax and Monet types also set their drawable's previewId. Other types
        // set only the service's previewType.
        LiveArtWallpaper.previewType = type.id
        when (type) {
            WallpaperType.PARALLAX -> ParallaxDrawable.previewId = model.id
            WallpaperType.PARALLAX_3D -> Parallax3DDrawable.previewId = model.id
            WallpaperType.MONET -> MonetDrawable.previewId = model.id
            else -> {}
        }

        wallpaperLauncher.launch(LiveArtWallpaper::class)

        AppUtils.logEvent("wallpaperSystemPreviewEnter", bundle("wallpaperId" to model.id.toString()))
    }

    override fun updateProgress(index: Int) {
        binding.viewpager.adapter?.notifyItemChanged(index, Payload.PROGRESS)
    }

    override fun requestPermissionsAndDoAction(permissions: Array<String>) {
        // Code 11 makes the result handler rerun doAction for the current item once every
        // permission is granted.
        val requester = Permissions(this, 11)
        requester.permissions.addAll(permissions)
        requester.deniedMessage = text(R.string.record_denied_msg)
        permission = requester
        requester.request()
    }

    override fun showWriteOffAnim(count: Int) {
        showActivity(FabergeWriteOffActivity::class, bundle("model" to count), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    override fun showBuyFaberge() {
        showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
    }

    override fun showBuyConfirmation(model: WallpaperModel) {
        showDialog(
            InfoDialog::class,
            bundle("type" to DialogType.BUY_PRODUCT, "coins" to model.coins, "model" to model),
            TAG_BUY_CONFIRMATION
        )
    }

    // ---------------- INTERNAL ---------------

    private fun onPlayClick(id: Int) {
        // With no player, the music dialog opens for this item. With a player, the same click
        // stops the music.
        if (musicPlayer == null) {
            showDialog(MusicDialog::class, bundle("id" to id), buildTag(MusicDialog::class))
            AppUtils.logEvent("musicDialogEnter")
        } else {
            stopMusic()
            AppUtils.logEvent("stopSampleMusic")
        }
    }

    private fun onAlertResult(result: AlertResult?, intent: Intent?) {
        result ?: return

        // A purchase happens only for the buy-confirmation tag with result id -1. The model is
        // read from the broadcast extras.
        if (result.tag == TAG_BUY_CONFIRMATION && result.id == -1) {
            val model = intent?.getObject<WallpaperModel>("model") ?: return
            presenter.purchase(model)
        }
    }

    private fun requestPermissionsFor(model: PreviewViewModel) {
        // When permissionsOf returns null, no request is made. Code 10 sends the result through
        // appId.
        WallpaperType.permissionsOf(model.wallpaper)?.let { permissions ->
            val permission = Permissions(this, 10)
            permission.permissions.addAll(permissions)
            permission.deniedMessage = text(R.string.record_denied_msg)
            this.permission = permission
            permission.request()
        }
    }

    /**
     * Downloads the wallpaper of the current page after a short delay
     */
    internal fun downloadCurrentAfterDelay() {
        downloadJob?.cancel()
        // Only a page that stays selected for 1000 ms is downloaded, because each selection
        // cancels this job. The item is read when the delay ends, not when the job is scheduled.
        downloadJob = lifecycleScope.launchUI {
            delay(1000)
            val id = binding.viewpager.currentItem.let {
                presenter.model.items[it]
            }.id
            presenter.downloadWallpaper(id)
        }
    }


    internal fun stopMusic() {
        // Toggles only when a player exists, so this can stop music but never start it.
        musicPlayer?.let { toggleMusic() }
    }

    private fun toggleMusic() {
        when (musicPlayer) {
            // Starts the sample player and marks the model as running. It shows a snackbar when
            // the volume check fails.
            null -> {
                presenter.model.musicIsRunning = true
                musicPlayer = AppUtils.playTestMusic()
                if (!AppUtils.musicVolumeIsNormal()) {
                    showSnackbar(string(R.string.make_it_louder))
                    AppUtils.logEvent("needMakeItLouder")
                }
                AppUtils.logEvent("playMusic", bundle("musicType" to "SAMPLE"))
            }
            else -> {
                // Releases the player and clears it so that the next toggle starts a new one.
                musicPlayer?.release()
                musicPlayer = null
                presenter.model.musicIsRunning = false
            }
        }
        // The presenter refreshes the pages so they redraw with the new musicIsRunning.
        presenter.updateAll()
    }


    companion object {
        private const val TAG_BUY_CONFIRMATION = "TAG_BUY_CONFIRMATION"
    }
}
