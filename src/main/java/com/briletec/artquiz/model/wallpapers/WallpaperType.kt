/*
 * Maps each wallpaper kind to the numeric id used in JSON through EnumJsonAdapter, and tells which
 * runtime permissions a wallpaper drawable needs.
 */
package com.briletec.artquiz.model.wallpapers

import android.Manifest
import android.graphics.drawable.Drawable
import com.briletec.artquiz.drawables.SuprematismDrawable
import com.briletec.requests.serializers.EnumJsonAdapter
import com.briletec.requests.serializers.EnumValue
import com.google.gson.annotations.JsonAdapter

/**
 * Kind of live wallpaper; id is the value the server sends and Settings keeps. SUPREMATISM moves
 * to the music that plays, so it records audio.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class WallpaperType(@EnumValue val id: Int) {
    PARALLAX(0), PARALLAX_3D(1), MONET(2), SUPREMATISM(3);

    /**
     * The check looks at the drawable's class, not at a WallpaperType, so a null drawable or any
     * other kind yields null.
     */
    companion object {
        /**
         * Permissions the wallpaper drawable needs to run, or null when it needs none.
         */
        fun permissionsOf(wallpaper: Drawable?): Array<String>? =
            if (wallpaper is SuprematismDrawable) arrayOf(Manifest.permission.RECORD_AUDIO) else null
    }
}
