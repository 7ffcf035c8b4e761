package com.briletec.ui.utils

import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briletec.ui.dialogs.AlertResult

/**
 * Listens for alert dialog results and relaunches or opens settings; returns the same launcher for
 * chaining.
 */
fun ActivityResultLauncher<PermissionIn>.addDefaultCallbacks(activity: AppCompatActivity): ActivityResultLauncher<PermissionIn> {
    @Suppress("DEPRECATION")
    activity.lifecycleScope.launchWhenCreated {
        activity.receiver({ intent ->
            val tag = intent?.getStringExtra(SinglePermissionContract.KEY_PERMISSION_TAG)
            // Null tags match each other, so untagged contracts share every untagged dialog
            // result.
            if ((contract as? SinglePermissionContract)?.tag != tag) return@receiver
            val result = AlertResult.fromIntent(intent) ?: return@receiver
            val permission = intent?.getStringExtra(SinglePermissionContract.KEY_PERMISSION)
            when (result.tag) {
                SinglePermissionContract.TAG_PERMISSION_MESSAGE -> {
                    if (permission == null) return@receiver
                    // Relaunch with ignoreMessage true so the rationale dialog is skipped and the
                    // system prompt appears.
                    launch(PermissionIn(permission, true))
                }
                SinglePermissionContract.TAG_PERMISSION_DENIED_MESSAGE -> {
                    // Only the positive button, labelled settings, opens the app settings;
                    // dismissal does nothing.
                    if (result.id != DialogInterface.BUTTON_POSITIVE) return@receiver
                    activity.openSettings()
                }
            }
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }
    return this
}

fun ActivityResultLauncher<PermissionIn>.launch(permission: String, ignoreMessage: Boolean = false) { launch(PermissionIn(permission, ignoreMessage)) }
