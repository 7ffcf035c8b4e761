/*
 * Records the art zoom-in achievement by setting Settings.isArtZoomInSent and saving, on a UI
 * coroutine. A stored job blocks a second launch while the first is active, and the flag blocks
 * all later launches.
 */
package com.briletec.artquiz.utils

import com.briletec.artquiz.model.Settings
import com.briletec.utils.launchUI

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

object AchievementsHelper {

    private var dailyPictureJob: Job? = null
    private var zoomInJob: Job? = null

    fun sendArtZoomIn() {
        if (!Settings.isArtZoomInSent && (zoomInJob == null || !zoomInJob!!.isActive)) {
            zoomInJob = GlobalScope.launchUI {
                Settings.isArtZoomInSent = true
                Settings.save()
            }
        }
    }

    fun sendDailyPicture() {
        if (dailyPictureJob == null || !dailyPictureJob!!.isActive) {
            dailyPictureJob = GlobalScope.launchUI { }
        }
    }
}
