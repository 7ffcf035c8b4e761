/*
 * Holds the mutable display state of one wallpaper preview and derives what the screen shows from
 * it. Each derived getter is recomputed on every read. isApplied combines the live wallpaper
 * service state with the saved wallpaper id, and while it holds, both action and preview read as
 * disabled whatever their own flags say.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.services.LiveArtWallpaper
import com.briletec.artquiz.utils.AppUtils
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string

data class PreviewViewModel(
        var id: Int = 0,
        var author: String? = null,
        var name: String? = null,
        var wallpaper: Drawable? = null,
        var action: CharSequence? = null,
        var preview: String? = null,
        var previewEnabled: Boolean = false,
        var actionEnabled: Boolean = false,
        var showProgress: Boolean = false,
        var downloaded: Boolean = false,
        var progressPercent: Float = 0f,
        var isMusicWallpaper: Boolean = false,
        val helpText: CharSequence? = null,
        var musicIsRunning: Boolean = false,
        var showActionProgress: Boolean = false,
        var price: String? = null,
        var isTouchableWallpaper: Boolean = false
) {

    val hasHelp: Boolean
        get() = helpText?.isNotEmpty() == true

    val previewUrl: String
        get() = AppUtils.addHost(preview)

    fun isApplied(): Boolean = LiveArtWallpaper.isApplied() && id == Settings.wallpaperId

    /**
     * While showActionProgress is true the label reads as an empty string; otherwise action passes
     * through and may be null.
     */
    val totalAction: CharSequence?
        get() = if (showActionProgress) {
            ""
        } else action

    val totalActionEnabled: Boolean
        get() = if (isApplied()) {
            false
        } else actionEnabled

    val totalPreviewEnabled: Boolean
        get() = if (isApplied()) {
            false
        } else previewEnabled

    /**
     * musicIsRunning is checked before isMusicWallpaper, so a running track shows the pause icon;
     * with both false there is no drawable.
     */
    val musicDrawable: Drawable?
        get() = when {
            musicIsRunning -> drawable(R.drawable.ic_pause_with_padding)
            isMusicWallpaper -> AppUtils.buildLottieDrawable("music.json")
            else -> null
        }

    val playText: String
        get() = if (musicIsRunning) "" else string(R.string.play_music)

    val hasPrice: Boolean
        get() = price?.isNotEmpty() == true
}
