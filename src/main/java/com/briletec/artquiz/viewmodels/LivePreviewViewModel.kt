/*
 * Holds preview display data; start and stop call init and release on the preview drawable when it
 * implements Initializable, and otherwise do nothing.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import com.briletec.artquiz.drawables.Initializable

data class LivePreviewViewModel(
    var id: Int = 0,
    var price: String? = null,
    var preview: Drawable?,
    var descr: CharSequence,
    var helpText: String? = null,
    var isMusicWallpaper: Boolean = false,
    var musicIsRunning: Boolean = false,
    var isNew: Boolean = false)
{

    /**
     * False when price is null or empty.
     */
    val hasPrice: Boolean
        get() = price?.isNotEmpty() ?: false


    fun start() {
        (preview as? Initializable)?.init()
    }

    fun stop() {
        (preview as? Initializable)?.release()
    }
}
