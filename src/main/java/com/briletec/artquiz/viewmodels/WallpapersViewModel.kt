/*
 * Groups the wallpaper, live, monet and music lists for one screen, along with a flag for whether
 * music is running.
 */
package com.briletec.artquiz.viewmodels

data class WallpapersViewModel(
    var items: List<WallpaperViewModel> = emptyList(),
    var liveItems: List<LivePreviewViewModel> = emptyList(),
    var monetItems: List<WallpaperViewModel> = emptyList(),
    var musicItems: List<LivePreviewViewModel> = emptyList(),
    var musicIsRunning: Boolean = false
) {

    /**
     * Each has-flag is recomputed on every read, so it is true only while its list is non-empty.
     */
    val has4D get() = liveItems.isNotEmpty()

    val hasMonet get() = monetItems.isNotEmpty()

    val hasMusic get() = musicItems.isNotEmpty()

}
