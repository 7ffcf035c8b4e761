// Stand-in for ARCore's install check (com.google.ar:core; ARCore needs a device, so it stands in here):
// this device supports AR and has ARCore installed.
package com.google.ar.core

import android.app.Activity

class ArCoreApk private constructor() {
    /**
     * Never throws or prompts; the library's call may throw
     * UnavailableDeviceNotCompatibleException or UnavailableUserDeclinedInstallationException.
     */
    fun requestInstall(activity: Activity, userRequestedInstall: Boolean) = InstallStatus.INSTALLED

    enum class InstallStatus { INSTALLED, INSTALL_REQUESTED }

    companion object {
        private val instance = ArCoreApk()

        @JvmStatic
        fun getInstance() = instance
    }
}
