/*
 * Holds one wallpaper entry with author and name text, and builds the image URL through
 * AppUtils.addHost.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.utils.AppUtils

data class WallpaperTextViewModel(
    var id: Int = 0,
    var price: String? = null,
    var image: String? = null,
    var author: String? = null,
    var name: String? = null
) {

    fun getImageUrl(): String? {
        return AppUtils.addHost(image)
    }

    /**
     * Null and empty price both mean no price.
     */
    val hasPrice get() = !price.isNullOrEmpty()
}
