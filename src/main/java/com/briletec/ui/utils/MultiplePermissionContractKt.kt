@file:JvmName("MultiplePermissionContractKt")

package com.briletec.ui.utils

import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briletec.ui.dialogs.AlertResult

/**
 * Listens for AlertFragment results and finishes the flow: relaunches after the rationale dialog
 * and opens settings after the denied dialog.
 */
fun ActivityResultLauncher<List<PermissionIn>>.addMultipleDefaultCallbacks(
    activity: AppCompatActivity
): ActivityResultLauncher<List<PermissionIn>> {
    activity.lifecycleScope.launchWhenCreated {
        activity.receiver(
            {
                val requestTag = it?.getStringExtra("com.briletec.ui.utils.KEY_PERMISSION_TAG")
                // Several contracts can share one activity; the tag keeps each launcher to its own
                // dialogs.
                if ((contract as? MultiplePermissionContract)?.tag != requestTag) return@receiver
                val result = AlertResult.fromIntent(it) ?: return@receiver
                // Names are rebuilt with ignoreMessage true so the relaunch goes straight to the
                // system prompt.
                val permissions = it
                    ?.getStringArrayListExtra(MultiplePermissionContract.KEY_PERMISSIONS)
                    ?.map { name -> PermissionIn(name, true) }
                    ?.toMutableList()
                when (result.tag) {
                    "com.briletec.ui.utils.TAG_PERMISSION_MESSAGE" -> launch(permissions)
                    "com.briletec.ui.utils.TAG_PERMISSION_DENIED_MESSAGE" -> {
                        if (result.id == DialogInterface.BUTTON_POSITIVE) {
                            activity.openSettings()
                        }
                    }
                }
            },
            "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT"
        )
    }
    return this
}

/**
 * Convenience overload; ignoreMessage applies to every name in the list.
 */
fun ActivityResultLauncher<List<PermissionIn>>.launch(permissions: List<String>, ignoreMessage: Boolean = false) {
    launch(permissions.map { PermissionIn(it, ignoreMessage) }.toMutableList())
}
