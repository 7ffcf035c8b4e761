/*
 * Server description of a live wallpaper, passed around as Serializable; its type decides whether
 * it reacts to music.
 */
package com.briletec.artquiz.model.wallpapers

import java.io.Serializable

/**
 * Live wallpaper (api/user/wallpapers): its preview, price and the layers it draws.
 */
data class WallpaperModel(
    var id: Int = 0,
    var name: String? = null,
    var author: String? = null,
    var preview: String? = null,
    var coins: Int = 0,
    var type: WallpaperType? = null,
    var layers: List<LayerModel> = emptyList()
) : Serializable {
    val isMusicWallpaper: Boolean get() = type == WallpaperType.SUPREMATISM

    /**
     * Copies the downloaded layer images to the files the applied wallpaper reads; false when one
     * is missing.
     */
    fun saveLayers(): Boolean = layers.all { it.saveImage(id) }
}
