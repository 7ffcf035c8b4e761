// Stand-in for ARCore's exceptions (com.google.ar:core; ARCore needs a device, so it stands in here):
// the kinds an AR session start may fail with. The stand-in device never throws them.
package com.google.ar.core.exceptions

open class UnavailableException(message: String? = null) : Exception(message)

class UnavailableArcoreNotInstalledException : UnavailableException()

class UnavailableApkTooOldException : UnavailableException()

class UnavailableSdkTooOldException : UnavailableException()

class UnavailableDeviceNotCompatibleException : UnavailableException()

class UnavailableUserDeclinedInstallationException : UnavailableException()
