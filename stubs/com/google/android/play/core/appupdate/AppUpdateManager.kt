// Stand-in for Play In-App Updates (com.google.android.play:core, not served here): the installed
// version is the newest, so no update is ever available and no install state changes.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context.packageName)
}

class AppUpdateManager internal constructor(private val packageName: String) {
    private val listeners = mutableSetOf<InstallStateUpdatedListener>()

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task.forResult(AppUpdateInfo(packageName, UpdateAvailability.UPDATE_NOT_AVAILABLE))

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners += listener
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners -= listener
    }

    /** Starts nothing unless the info offers an update of that type. */
    fun startUpdateFlowForResult(info: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean =
        info.isUpdateTypeAllowed(appUpdateType)

    fun completeUpdate(): Task<Void?> = Task.forException(IllegalStateException("No downloaded update to install"))
}

class AppUpdateInfo internal constructor(val packageName: String, private val availability: Int) {
    fun updateAvailability() = availability

    fun isUpdateTypeAllowed(appUpdateType: Int) = availability == UpdateAvailability.UPDATE_AVAILABLE
}
