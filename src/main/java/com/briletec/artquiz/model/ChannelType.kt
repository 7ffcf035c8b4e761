/*
 * Declares the notification channels, each with an id plus string resources for its name and
 * description. createIfNeeded registers the channel with the system only when no channel with that
 * id exists yet, so repeated calls are harmless.
 */
package com.briletec.artquiz.model

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.briletec.artquiz.R
import com.briletec.ui.utils.string

enum class ChannelType(val id: String, val nameId: Int, val descrId: Int) {
    GENERAL("com.briletec.artQuiz.GENERAL", R.string.general_channel, R.string.general_channel_descr),
    /**
     * EVENT reuses the general name and description resources, so it differs from GENERAL only by
     * its id.
     */
    EVENT("com.briletec.artQuiz.EVENT", R.string.general_channel, R.string.general_channel_descr),
    NEW_CONTENT("com.briletec.artQuiz.NEW_CONTENT", R.string.new_content, R.string.new_content_descr);

    fun createIfNeeded(context: Context) {
        // Notification channels exist only from Android O, so on earlier versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(id)
        if (notificationChannel == null) {
            val channel = NotificationChannel(id, string(nameId), NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = string(descrId)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
