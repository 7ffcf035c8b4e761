/*
 * Holds one wallpaper entry with a new flag, and builds the image URL through AppUtils.addHost.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.utils.AppUtils

data class WallpaperViewModel(
    var id: Int = 0,
    var price: String? = null,
    var image: String? = null,
    var isNew: Boolean = false
) {

    fun getImageUrl(): String? {
        return AppUtils.addHost(image)
    }

    val hasPrice get() = !price.isNullOrEmpty()
}
