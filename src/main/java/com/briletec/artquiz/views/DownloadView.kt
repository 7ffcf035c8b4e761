/*
 * Declares the download screen's view contract, whose calls Moxy queues and replays to attached
 * views under the class-wide AddToEndSingle strategy.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DownloadViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface DownloadView : AppView {
    fun init(model: DownloadViewModel)

    fun updateProgress(progress: Float)

    /**
     * Show and dismiss share TAG_DOWNLOAD, so the tag-based strategy handles both under one key.
     */
    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = TAG_DOWNLOAD)
    fun showDownloadProgress()

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = TAG_DOWNLOAD)
    fun dismissDownloadProgress()

    companion object {
        const val TAG_DOWNLOAD = "TAG_DOWNLOAD"
    }
}
