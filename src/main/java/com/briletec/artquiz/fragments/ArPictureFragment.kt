/*
 * Sets up an ARCore fragment on top of BaseArFragment: it marks AR as required, adds no
 * permissions and no optional session features, and configures the session for vertical plane
 * detection, HDR environmental lighting and, where the device supports it, automatic depth. Any
 * session-creation failure handed to it becomes a short user-facing message that is both logged
 * and shown as a long toast.
 */
package com.briletec.artquiz.fragments

import android.util.Log
import android.widget.Toast
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException

class ArPictureFragment : BaseArFragment() {

    companion object {
        private const val TAG = "StandardArFragment"
    }

    /**
     * An empty array, so this fragment adds no permissions of its own.
     */
    override val additionalPermissions: Array<String>
        get() = arrayOf()


    override val isArRequired: Boolean
        get() = true

    /**
     * The when tests subtypes in order, and any other UnavailableException falls to the generic
     * message; for example, UnavailableDeviceNotCompatibleException yields "This device does not
     * support AR".
     */
    override fun handleSessionException(sessionException: UnavailableException) {
        val errorMessage: String?
        errorMessage = when (sessionException) {
            is UnavailableArcoreNotInstalledException ->
                "Please install ARCore"

            is UnavailableApkTooOldException ->
                "Please update ARCore"

            is UnavailableSdkTooOldException ->
                "Please update this app"

            is UnavailableDeviceNotCompatibleException ->
                "This device does not support AR"

            else -> {
                "Failed to create AR session"
            }
        }
        Log.e(TAG, "Error: $errorMessage", sessionException)
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun getSessionConfiguration(session: Session): Config {
        // Starts from the session's current configuration, so fields not set below keep their
        // existing values.
        val config = session.config
        // Setting plane finding mode to vertical
        config.planeFindingMode = Config.PlaneFindingMode.VERTICAL
        config.lightEstimationMode = Config.LightEstimationMode.ENVIRONMENTAL_HDR

        // Depth is enabled only when the device supports it.
        if (session.isDepthModeSupported(Config.DepthMode.AUTOMATIC)) {
            // On devices without depth support, depthMode keeps whatever value the session config
            // already held.
            config.depthMode = Config.DepthMode.AUTOMATIC
        }
        return config
    }

    override fun getSessionFeatures(): Set<Session.Feature> {
        // Requests no optional session features.
        return setOf()
    }



}
