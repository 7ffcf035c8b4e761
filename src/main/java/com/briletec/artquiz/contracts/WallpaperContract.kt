/*
 * Activity result contract that opens the system live wallpaper picker with a given
 * WallpaperService class preselected, and reports whether the user confirmed.
 */
package com.briletec.artquiz.contracts

import android.app.Activity.RESULT_OK
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.service.wallpaper.WallpaperService
import androidx.activity.result.contract.ActivityResultContract
import com.briletec.artquiz.utils.plusAssign
import kotlin.reflect.KClass

class WallpaperContract : ActivityResultContract<KClass<out WallpaperService>, Boolean>() {
    override fun createIntent(context: Context, input: KClass<out WallpaperService>): Intent {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        // The component pairs this app's context with the service class.
        intent += WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT to ComponentName(context, input.java)
        return intent
    }

    /**
     * Cancellation and any code other than RESULT_OK give false; the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == RESULT_OK
}
