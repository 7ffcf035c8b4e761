/*
 * Drives a screen that downloads or deletes one category's files, keeping a DownloadViewModel of
 * texts and colors that is pushed to the view through init after every state change. On first
 * attach the model is set to the online texts, then a background check switches it to the
 * downloaded texts if the files already exist. download and delete do their file work on the IO
 * dispatcher, then update the downloaded flag, the model and the view, and send a local broadcast.
 * Reported download progress is drawn by animating from the last shown value to each new one.
 */
package com.briletec.artquiz.presenters

import android.animation.ValueAnimator
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.animation.LinearInterpolator
import com.briletec.artquiz.R
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.CategoryDownloader
import com.briletec.artquiz.utils.imageSpan
import com.briletec.artquiz.viewmodels.DownloadViewModel
import com.briletec.artquiz.views.DownloadView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.string
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class DownloadPresenter(val category: CategoryDetails) : AppPresenter<DownloadView>() {
    private val model = DownloadViewModel()
    private var anim: ValueAnimator? = null
    private var lastProgress = 0f
    var downloaded = false
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        model.btnColor1 = category.colorPrimary
        model.btnColor2 = category.colorAccent
        model.closeColor = category.categoryColor
        toOnlineState()
        viewState.init(model)

        updateDownloaded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A value strictly between 0 and 1 means a download had begun but not finished when the
        // presenter was destroyed, so only that case is logged as a cancel.
        if (lastProgress > 0f && lastProgress < 1f) {
            AppUtils.logEvent("categoryDownloadCancel", bundle("categoryId" to category.id.toString()))
        }
    }

    private fun updateDownloaded(): Job = presenterScope.launchHere {
        // The view gets init again even when nothing is downloaded, so it always ends up with the
        // model built in onFirstViewAttach.
        downloaded = withContext(Dispatchers.IO) { CategoryDownloader.isDownloaded(category) }
        if (downloaded) toDownloadedState()
        viewState.init(model)
    }.withProgress()

    /**
     * Passed to the downloader as its progress callback. Each call cancels the running animation
     * and starts a new 200 ms linear one from the last shown value, for example from 0.4 to 0.6,
     * so jumps in progress appear as smooth motion.
     */
    internal fun onProgressChanged(progress: Float): Job = presenterScope.launchUI {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(lastProgress, progress).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener {
                lastProgress = it.animatedValue as Float
                viewState.updateProgress(lastProgress)
            }
        }
        anim?.start()
    }

    fun download(): Job = presenterScope.launchHere {
        viewState.showDownloadProgress()
        // On failure only the error is shown; the downloaded flag and model keep their earlier
        // state, and the progress dialog is dismissed in both cases.
        if (withContext(Dispatchers.IO) { CategoryDownloader.download(category, ::onProgressChanged) }) {
            AppUtils.logEvent("categoryDownloadSuccess", bundle("categoryId" to category.id.toString()))
            downloaded = true
            toDownloadedState()
            viewState.init(model)
            Utils.context.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_UPDATE_DOWNLOAD"))
        } else {
            viewState.showError(string(R.string.download_error))
        }
        viewState.dismissDownloadProgress()
    }

    fun delete(): Job = presenterScope.launchHere {
        withContext(Dispatchers.IO) {
            CategoryDownloader.deleteFiles(category)
        }
        AppUtils.logEvent("categoryDeleted", bundle("categoryId" to category.id.toString()))
        downloaded = false
        toOnlineState()
        viewState.init(model)
        Utils.context.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_UPDATE_DOWNLOAD"))
    }.withProgress(ProgressMode.ACTION)

    private fun toOnlineState() {
        model.title = string(R.string.download_reason)
        model.descr = string(R.string.download_help)
        model.action = string(R.string.download_category)
    }

    private fun toDownloadedState() {
        model.title = string(R.string.category_downloaded)
        model.descr = string(R.string.press_button_to_delete)
        // The action label becomes an icon, two spaces, then the text, frozen into an immutable
        // SpannedString.
        model.action = SpannableStringBuilder().apply {
            append(imageSpan(R.drawable.ic_done_download))
            append("  ")
            append(string(R.string.downloaded))
        }.let { SpannedString(it) }
    }
}
