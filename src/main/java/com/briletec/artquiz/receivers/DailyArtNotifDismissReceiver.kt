/*
 * Broadcast receiver that removes a notification id from Settings.dailyArtNotifIds and saves
 * Settings only when that id was present.
 */
package com.briletec.artquiz.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.utils.takeIfNotMinusOne

class DailyArtNotifDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "id" extra yields the -1 default.
        intent.getIntExtra("id", -1).takeIfNotMinusOne()?.let {
            if (Settings.dailyArtNotifIds.remove(it))
                Settings.save()
        }
    }
}
