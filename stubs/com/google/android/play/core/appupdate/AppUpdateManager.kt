// Stand-in for Play In-App Updates (com.google.android.play:core, not served here): no update is
// available unless a test sets AppUpdateManager.updateAvailable; a started flow is accepted at once
// and the download reports PENDING, DOWNLOADING and DOWNLOADED to the listeners on the main looper.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context.packageName)
}

class AppUpdateManager internal constructor(private val packageName: String) {
    private val listeners = mutableSetOf<InstallStateUpdatedListener>()

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task.forResult(AppUpdateInfo(packageName,
            if (updateAvailable) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE))

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners += listener
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners -= listener
    }

    /** Starts nothing unless the info offers an update of that type. */
    fun startUpdateFlowForResult(info: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (!info.isUpdateTypeAllowed(appUpdateType)) return false
        Handler(Looper.getMainLooper()).post {
            for (status in listOf(InstallStatus.PENDING, InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADED)) {
                installStatus = status
                listeners.toList().forEach { it.onStateUpdate(InstallState(status)) }
            }
        }
        return true
    }

    /** Installs a downloaded update: it is then the installed version and no update is available. */
    fun completeUpdate(): Task<Void?> {
        if (installStatus != InstallStatus.DOWNLOADED) return Task.forException(IllegalStateException("No downloaded update to install"))
        // Only the static state changes here; Play installs the downloaded update and restarts the
        // app.
        installStatus = InstallStatus.INSTALLED
        updateAvailable = false
        return Task.forResult(null)
    }

    companion object {
        /** Set only by a test: the store offers a newer version. */
        @JvmStatic
        @Volatile
        var updateAvailable = false

        /** The last install status reported; INSTALLED once completeUpdate has installed the update. */
        @JvmStatic
        @Volatile
        var installStatus = InstallStatus.UNKNOWN
            private set
    }
}

class AppUpdateInfo internal constructor(val packageName: String, private val availability: Int) {
    fun updateAvailability() = availability

    /**
     * Both update types are allowed whenever an update is available and appUpdateType is never
     * read; Play may allow one type but not the other.
     */
    fun isUpdateTypeAllowed(appUpdateType: Int) = availability == UpdateAvailability.UPDATE_AVAILABLE
}
