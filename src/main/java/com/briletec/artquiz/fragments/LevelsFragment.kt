/*
 * Shows the levels of one quiz category, passes the user's choices to a Moxy presenter built from
 * the navigation args, and runs the animations and dialogs the presenter asks for through the
 * LevelsView callbacks. A chosen level is started through an activity-result contract, and the
 * game's result goes back to the presenter, which then refreshes the views. A toolbar download
 * item shows the category's download state. A broadcast also makes the presenter refresh that
 * state. A one-time discovery hint is shown over the download item a second after each resume
 * until it has been seen.
 */
package com.briletec.artquiz.fragments

import android.app.Activity
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.FragmentLevelsBinding
import com.briletec.artquiz.dialogs.DownloadDialog
import com.briletec.artquiz.drawables.GradientFilterDrawable
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.LevelsPresenter
import com.briletec.artquiz.screens.SingleGameArgs
import com.briletec.artquiz.screens.SingleGameContract
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.setupDarkTheme
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.LevelsViewModel
import com.briletec.artquiz.views.LevelsView
import com.briletec.requests.ui.setImage
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.ui.discovery.DiscoveryView
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter
import kotlin.math.max

class LevelsFragment : ToolbarFragment<FragmentLevelsBinding>(R.layout.fragment_levels), LevelsView {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance; onResume reads it and clears
         * it, so one request gives one reloadCurrent call.
         */
        var reloadWhenResume = false
    }

    /**
     * args is a lazy navArgs delegate declared below, so the category is read only when the
     * presenter is first created.
     */
    private val presenter: LevelsPresenter by moxyPresenter {
        LevelsPresenter(inState, args.category)
    }

    private val args by navArgs<LevelsFragmentArgs>()

    private val icDownload: GradientFilterDrawable by lazy {
        GradientFilterDrawable(R.drawable.ic_download, args.category.colorPrimary, args.category.colorAccent)
    }

    private val icDownloaded: GradientFilterDrawable by lazy {
        GradientFilterDrawable(R.drawable.ic_downloaded, args.category.colorPrimary, args.category.colorAccent)
    }

    /**
     * Keeps the running award scale animation so that changeAwardSize can cancel it before
     * starting the next one.
     */
    private var animator: ValueAnimator? = null
    private lateinit var menuItemDownload: MenuItem

    private var discoveryJob: Job? = null

    //region Lifecycle

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // Any broadcast with this action makes the presenter recheck the download state.
        receiver({ presenter.updateDownloaded() }, "com.briletec.artquiz.ACTION_UPDATE_DOWNLOAD")
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        setupEdgeToEdgeAsGenerale()

        binding.progressView.changeProgressColor(args.category.categoryColor)

        // The chosen level is stored in the presenter's model, so playSelectedLevel and
        // onSaveInstanceState use it; the play button shows its number.
        binding.levelsView.onSelectedChanged = {
            presenter.model.selectedLevel = it
            binding.btnPlay.text = string(R.string.play_level_template, it)
        }

        binding.btnPlay.setOnGroupSingleTap(block = this::onPlayClick)

        // menuItemDownload is lateinit and set only here, so updateDownloadIcon, called from init,
        // must not run before onViewCreated.
        menuItemDownload = binding.toolbar.menu.findItem(R.id.action_download)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_download) {
            // With no model bound yet, or a model without data, the dialog would have nothing to
            // download, so a connection error is shown instead.
            if (binding.model == null || binding.model!!.hasNoData) {
                showError(string(R.string.error_connection))
            } else {
                activity?.showDialog<DownloadDialog>(bundle("model" to presenter.model.category))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (reloadWhenResume) {
            reloadWhenResume = false
            presenter.reloadCurrent()
        }

        // The job is cancelled in onPause, so a hint still waiting for its delay is dropped when
        // the screen goes to the background.
        discoveryJob = lifecycleScope.launchUI {
            delay(1000)

            // 3 is the id of the download discovery hint
            if (!Settings.discoveryInfo.contains(3) && activity?.isFinishing == false) {
                showDownloadDiscovery()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        discoveryJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Stores the selected level and the presenter's pre-game details for a rebuilt
            // fragment.
            putInt("level", presenter.model.selectedLevel)
            putSerializable("model", presenter.detailsBeforeGame)
        }
    }

    //endregion

    //region Private

    private val singleGameLauncher =
        registerForActivityResult(SingleGameContract()) { result ->
            when {
                // RESULT_OK reports completion only when the result carries a level. Cancel and
                // first-user results clear the pre-game state and schedule a reload of user data.
                // Any other code is ignored.
                result.code == Activity.RESULT_OK -> lifecycleScope.launchUI {
                    result.lvl?.also { presenter.processLevelComplete(it) }
                }
                arrayOf(Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER).contains(result.code) -> {
                    presenter.clearBeforeGame()
                    AppUtils.reloadUsersDataWhenResume()
                }
            }
        }

    //endregion

    //region LevelsView

    private var unlockNextLvlJob: Job? = null

    override fun init(model: LevelsViewModel?) {
        model ?: return
        // While the unlock animation runs, a new init is skipped so the level view is not reset
        // partway through; unlockNext then calls updateAllViews when it finishes.
        if (unlockNextLvlJob?.isActive == true) return

        binding.toolbar.setArrowColor2(model.category.categoryColor)

        binding.levelsView.init(
            maxCount = model.category.maxLevel,
            availableCount = model.availableLvlCount,
            colorCategory = model.category.categoryColor,
            colorPrimary = model.category.colorPrimary,
            colorAccent = model.category.colorAccent,
            selectedLevel = model.selectedLevel
        )
        binding.model = model
        updateDownloadIcon(model)

        // When the model has no data, the level-numbered label set by onSelectedChanged is
        // replaced with a plain play label.
        if (model.hasNoData) binding.btnPlay.text = string(R.string.play)
    }

    override fun unlockNextLevel() {
        unlockNextLvlJob = lifecycleScope.launchUI {
            delay(200)
            binding.levelsView.unlockNext { presenter.updateAllViews() }
        }
    }

    override fun showAwardComplete(completeImage: Bitmap?) {
        lifecycleScope.launchUI {
            val start = System.currentTimeMillis()
            // The gray award image is set first; with no achievement an empty URL is passed.
            binding.ivAward.setImage(presenter.model.category.achievement?.getAwardImageGrayUrl() ?: "")

            // Pads the time since start to at least 200 ms: if setting the image took 60 ms it
            // waits 140 ms, and if it took 250 ms max clamps the delay to 0.
            delay(max(0L, 200 - (System.currentTimeMillis() - start)))

            // Grows to 1.3 over 400 ms, then to 1.35 over 1000 ms, then back to 1 over 400 ms.
            // Each delay matches the previous animation's length, so each step begins as the one
            // before ends. After that the views are refreshed and the event scan starts.
            changeAwardSize(1.3f) {
                changeAwardSize(1.35f, 1000)
                delay(1000)
                changeAwardSize(1f)
                delay(400)
                presenter.updateAllViews()
                EventScanner.startScan()
            }

            // The dark theme and reward image are applied 50 ms into the first grow, so the swap
            // happens while the award is scaling.
            delay(50)

            binding.ivAward.setupDarkTheme(true)
            completeImage?.let { binding.ivAward.reward(it.toDrawable()) }
        }
    }

    override fun selectLevel(lvl: Int) {
        lifecycleScope.launchUI {
            // Each step checks isFinishing, so nothing touches the views once the activity is
            // closing.
            delay(200)
            if (activity?.isFinishing == false) binding.levelsView.select(lvl)
            delay(200)
            if (activity?.isFinishing == false) presenter.updateAllViews()
        }
    }

    /**
     * Progress calls from the presenter are ignored; progressView is only tinted in onViewCreated.
     */
    override fun showProgress(mode: ProgressMode) = Unit
    override fun dismissProgress() = Unit

    override fun playLevel(lvl: Int, lifeCount: Int) =
        singleGameLauncher.launch(SingleGameArgs(presenter.model.category, lvl, lifeCount))

    override fun showAlert(title: String?, msg: String?) {
        activity?.let {
            it.showDialog<AlertFragment>(
                AlertFragment.args(title = title, message = msg))
        }
    }

    fun onPlayClick(view: View) = presenter.playSelectedLevel()

    //endregion

    //region Functions

    private fun showDownloadDiscovery() {
        val ctx = activity ?: return

        // Skips the hint while another discovery overlay is on screen.
        if (DiscoveryView.isDisplayedNow(ctx)) return

        // Uses id 3, the same id onResume checks; tapping the target opens the same DownloadDialog
        // as the menu item.
        AppUtils.buildDiscovery(ctx,
            3,
            title = string(R.string.fd_download_title),
            descr = string(R.string.fd_download_descr),
            outerCircleColor = args.category.categoryColor,
            descrFontId = R.font.roboto_bold,
            onTargetClick = {
                ctx.showDialog<DownloadDialog>(bundle("model" to presenter.model.category))
            }
        ).show(binding.toolbar, R.id.action_download)
    }

    private fun updateDownloadIcon(model: LevelsViewModel) {
        // The item is disabled during a download. Icon priority is progress spinner, then
        // downloaded, then download.
        menuItemDownload.isEnabled = !model.downloadedInProgress
        menuItemDownload.icon = when {
            model.downloadedInProgress -> ProgressDrawable(binding.toolbar).also {
                it.setColors(args.category.colorPrimary)
                it.start()
            }
            model.downloaded -> icDownloaded
            else -> icDownload
        }
    }

    /**
     * Starts from the award's current scaleX, so an interrupted animation continues from its
     * present size. Android's cancel also fires end listeners, so cancelling an animator that has
     * onEnd still runs its block, which is a suspend block run in lifecycleScope.
     */
    private fun changeAwardSize(scale: Float, customDuration: Long = 400, onEnd: (suspend () -> Unit)? = null) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(binding.ivAward.scaleX, scale).apply {
            addUpdateListener {
                val axis = it.animatedValue as Float
                binding.ivAward.scaleX = axis
                binding.ivAward.scaleY = axis
            }
            duration = customDuration
            interpolator = DecelerateInterpolator()
            onEnd?.also { end ->
                addListener(onEnd = { lifecycleScope.launchHere { end() } })
            }
        }.also { it.start() }
    }

    //endregion
}
