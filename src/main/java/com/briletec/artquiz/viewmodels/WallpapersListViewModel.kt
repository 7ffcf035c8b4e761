/*
 * Holds the wallpaper items of the wallpapers list.
 */
package com.briletec.artquiz.viewmodels

data class WallpapersListViewModel(var items: List<WallpaperTextViewModel> = emptyList())
