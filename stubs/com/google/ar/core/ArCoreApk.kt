// Stand-in for ARCore's install check (com.google.ar:core; ARCore needs a device, so it stands in here):
// this device supports AR and has ARCore installed.
package com.google.ar.core

import android.app.Activity
import android.content.Context

class ArCoreApk private constructor() {
    fun checkAvailability(context: Context) = Availability.SUPPORTED_INSTALLED

    fun requestInstall(activity: Activity, userRequestedInstall: Boolean) = InstallStatus.INSTALLED

    enum class Availability(val isSupported: Boolean) {
        UNKNOWN_ERROR(false), UNKNOWN_CHECKING(false), UNKNOWN_TIMED_OUT(false), UNSUPPORTED_DEVICE_NOT_CAPABLE(false),
        SUPPORTED_NOT_INSTALLED(true), SUPPORTED_APK_TOO_OLD(true), SUPPORTED_INSTALLED(true)
    }

    enum class InstallStatus { INSTALLED, INSTALL_REQUESTED }

    companion object {
        private val instance = ArCoreApk()

        @JvmStatic
        fun getInstance() = instance
    }
}
