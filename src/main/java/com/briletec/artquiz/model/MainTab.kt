/*
 * Lists the main-screen tabs, each tying together an icon, a title and a navigation graph, and
 * decides which tabs are active. supportedValues is rebuilt on each call. isSupported and
 * indexInSupported both search that list, so a tab's position counts only the supported tabs.
 */
package com.briletec.artquiz.model

import androidx.annotation.DrawableRes
import androidx.annotation.NavigationRes
import androidx.annotation.StringRes
import com.briletec.artquiz.R
import com.briletec.artquiz.services.LiveArtWallpaper
import java.io.Serializable

enum class MainTab(@DrawableRes val iconId: Int, @StringRes val titleId: Int, @NavigationRes val navId: Int) : Serializable {
    CATEGORIES(R.drawable.ic_category, R.string.categories, R.navigation.nav_main),
    PUZZLES(R.drawable.ic_puzzle, R.string.puzzles, R.navigation.nav_puzzle),
    BATTLES(R.drawable.ic_battle, R.string.battles, R.navigation.nav_battles),
    PROFILE(R.drawable.ic_profile, R.string.profile, R.navigation.nav_profile),
    WALLPAPERS(R.drawable.ic_wallpaper, R.string.wallpapers, R.navigation.nav_wallpapers);

    fun isSupported(): Boolean = supportedValues().contains(this)

    /**
     * Returns -1 for a tab that is not in the list; here PUZZLES gives -1 and BATTLES gives 1.
     */
    val indexInSupported: Int get() = supportedValues().indexOf(this)

    companion object {
        // The selector is the build flavor name
        inline fun supportedValues(): List<MainTab> = when ("Cinema") {
            "ART" -> values().filter { it != WALLPAPERS || LiveArtWallpaper.isParallaxSupported() }
            "Cinema" -> listOf(
                CATEGORIES,
                BATTLES,
                PROFILE
            )
            else -> emptyList()
        }
    }

}
