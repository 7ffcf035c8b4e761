/*
 * Holds the colors and texts for a download prompt, and rebuilds its close icon with closeColor on
 * every read, so later changes to closeColor take effect.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.tint

data class DownloadViewModel(var btnColor1: Int = 0,
                             var btnColor2: Int = 0,
                             var closeColor: Int = 0,
                             var title: String? = null,
                             var descr: String? = null,
                             var action: CharSequence? = null) {

    val icClose get() = drawable(R.drawable.ic_close_blue).tint(closeColor)
}
