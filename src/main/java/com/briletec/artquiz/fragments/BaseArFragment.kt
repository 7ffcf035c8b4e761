/*
 * Base for screens that show an ArSceneView. onCreateView builds a fresh scene view and a
 * transformation system fed by the scene's touches. onResume starts the AR session on first need
 * and resumes the view, onPause pauses it, and onDestroy destroys it. Starting the session checks
 * the camera and extra permissions, then the ARCore install when required, then builds the session
 * from the subclass's features and config. Any step that is not ready returns false, so the next
 * onResume tries again.
 */
package com.briletec.artquiz.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.ux.BaseTransformableNode
import com.google.ar.sceneform.ux.SelectionVisualizer
import com.google.ar.sceneform.ux.TransformationSystem

/**
 * A fragment showing an AR scene: once the camera and the additional permissions are granted and
 * ARCore is installed, it starts an AR session configured by the subclass and runs it while
 * resumed. Touches on the scene select its transformable nodes.
 */
abstract class BaseArFragment : Fragment() {

    lateinit var arSceneView: ArSceneView
        private set

    var transformationSystem: TransformationSystem? = null
        private set

    private var onSessionInitialized: ((Session) -> Unit)? = null
    private var installRequested = false
    private var permissionsRequested = false

    // The result needs no handling: the next onResume checks the permissions again.
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    abstract val additionalPermissions: Array<String>

    /** Whether the screen cannot work without AR, so ARCore is to be installed when missing. */
    abstract val isArRequired: Boolean

    abstract fun handleSessionException(sessionException: UnavailableException)

    abstract fun getSessionConfiguration(session: Session): Config

    abstract fun getSessionFeatures(): Set<Session.Feature>

    fun setOnSessionInitialized(listener: ((Session) -> Unit)?) {
        onSessionInitialized = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, inState: Bundle?): View {
        // Without this, a recreated view would leave the previous scene view and its session
        // undestroyed.
        if (this::arSceneView.isInitialized) arSceneView.destroy()
        arSceneView = ArSceneView(requireContext())
        // Shows no selection until the screen sets a visualizer of its own.
        val system = TransformationSystem(resources.displayMetrics, object : SelectionVisualizer {
            override fun applySelectionVisual(node: BaseTransformableNode) = Unit
            override fun removeSelectionVisual(node: BaseTransformableNode) = Unit
        })
        transformationSystem = system
        // The peek listener sees each touch before the scene's nodes do, so the transformation
        // system can select nodes.
        arSceneView.scene.addOnPeekTouchListener(system::onTouch)
        return arSceneView
    }

    override fun onResume() {
        super.onResume()
        // When the session cannot start, the view is left paused. The permission dialog or install
        // flow pauses and resumes the fragment, which brings control back here.
        if (arSceneView.session == null && !startSession()) return
        arSceneView.resume()
    }

    override fun onPause() {
        super.onPause()
        arSceneView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check covers a fragment that is destroyed before any view was created.
        if (this::arSceneView.isInitialized) arSceneView.destroy()
    }

    /** False when the session cannot start yet: a permission or the ARCore install is pending. */
    private fun startSession(): Boolean {
        // The camera permission is always required on top of the subclass's list.
        val missing = (additionalPermissions + Manifest.permission.CAMERA).filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            // Permissions are requested once per fragment instance; after a denial the screen
            // stays without a session and does not ask again.
            if (!permissionsRequested) {
                permissionsRequested = true
                permissionsLauncher.launch(missing.toTypedArray())
            }
            return false
        }
        return try {
            // The first call may prompt the user. Later calls pass false, so a declined install is
            // reported to handleSessionException as an UnavailableException.
            if (isArRequired && ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested) ==
                ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
                installRequested = true
                return false
            }
            val session = Session(requireContext(), getSessionFeatures())
            // The session is configured before it is handed to the view, and the listener runs
            // only once the view holds it.
            session.configure(getSessionConfiguration(session))
            arSceneView.setupSession(session)
            onSessionInitialized?.invoke(session)
            true
        } catch (e: UnavailableException) {
            handleSessionException(e)
            false
        }
    }
}
