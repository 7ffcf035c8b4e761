/*
 * Shows a cached bitmap as a thin textured slab with a frame on the first tracked AR plane, lets
 * the user move and pinch it, and saves screenshots of the scene. onCreate checks camera
 * permission and the cached bitmap, starts building the node in initArScene and registers
 * onUpdateFrame for every scene update. Each frame re-aligns the node's rotation and, when no
 * tracked plane is held, drops the old anchor and attaches the node to a newly tracked plane
 * through addPictureTo. Transform changes recorded by onTransformChanged are classified as pinch
 * or move when the touch ends in dispatchTouchEvent.
 */
package com.briletec.artquiz.screens

import android.Manifest
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.ux.BaseTransformableNode
import com.google.ar.sceneform.ux.SelectionVisualizer
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.briletec.artquiz.R
import com.briletec.artquiz.ar.ArtShapeFactory
import com.briletec.artquiz.ar.InfinityTransformableNode
import com.briletec.artquiz.ar.takeScreenshot
import com.briletec.artquiz.databinding.ActivityArBinding
import com.briletec.artquiz.fragments.BaseArFragment
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.ArPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.hapticVibrate
import com.briletec.artquiz.utils.stableNavigationBars
import com.briletec.artquiz.utils.stableStatusBar
import com.briletec.artquiz.utils.toFullScreenMode
import com.briletec.artquiz.utils.await
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.startOrientationMonitoring
import com.briletec.artquiz.views.ArView
import com.briletec.databinding.setFadeVisibility
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.Permissions
import com.briletec.ui.utils.openSettings
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.string
import com.briletec.utils.CacheData
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter
import kotlin.math.abs

class ArActivity : ToolbarActivity<ActivityArBinding>(R.layout.activity_ar), ArView {

    /**
     * The presenter is built from the "name" extra, which is null when the intent does not carry
     * it.
     */
    private val presenter: ArPresenter by moxyPresenter {
        val pictureName = intent.getStringExtra("name")
        ArPresenter(pictureName)
    }

    /**
     * Looked up on every access; the cast throws if the fragment is missing or is of another type.
     */
    private val arFragment
        get() = supportFragmentManager.findFragmentById(R.id.ar_fragment) as BaseArFragment

    private var pictureNode: InfinityTransformableNode? = null
    /**
     * lastAnchor and lastPlane are set together in addPictureTo and cleared together in
     * removeLastAnchor, so a non-null lastPlane always belongs to the current anchor.
     */
    private var lastAnchor: AnchorNode? = null
    private var lastPlane: Plane? = null
    /**
     * Picture size in scene units, derived from the bitmap's aspect ratio in initArScene before
     * the renderables are built.
     */
    private var pictureWidth = 0f
    private var pictureHeight = 0f

    private var touchStarted = false
    /**
     * The pre values hold the node's first transform of a gesture and the post values its latest
     * one; dispatchTouchEvent compares and resets all four when the touch ends.
     */
    private var preTranslate: Vector3? = null
    private var preScale: Vector3? = null
    private var postTranslate: Vector3? = null
    private var postScale: Vector3? = null

    private var permission: Permissions? = null
    /**
     * Kept current by the orientation monitor started in onCreate and passed to the presenter with
     * each saved photo.
     */
    private var orientation: Int = 0

    private var savedAnimJob: Job? = null
    private var selectionJob: Job? = null
    private var stopZoomJob: Job? = null

    private val bitmapKey: String get() = intent.getStringExtra("data") ?: ""

    /**
     * Falls back to -1 when the extra is absent; it is only used as an analytics parameter.
     */
    private val pictureId: Int get() = intent.getIntExtra("id", -1)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchStarted = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchStarted = false
                // Only a gesture that actually moved the node has all four values. A changed scale
                // counts as a pinch; otherwise the drop in distance from the world origin is
                // compared with 0.005, e.g. lengths 1.000 then 0.990 give 0.01 and log a move,
                // while a growing distance gives a negative value and logs nothing.
                if (preTranslate != null && preScale != null && postTranslate != null && postScale != null) {
                    if (preScale != postScale) {
                        AppUtils.logEvent("arPicturePinch", bundle("pictureId" to pictureId))
                    } else {
                        val dist = preTranslate!!.length() - postTranslate!!.length()
                        if (dist > 0.005f) {
                            AppUtils.logEvent("arPictureMove", bundle("pictureId" to pictureId))
                        }
                    }
                }
                preTranslate = null
                preScale = null
                postTranslate = null
                postScale = null
            }
        }

        // The scene hit test runs for every event before normal view dispatch, so views such as
        // the photo button still receive the touch.
        arFragment.arSceneView.scene?.hitTest(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Availability is re-checked instead of reading grantResults; permission is only non-null
        // after onTakePhotoClick has issued the request.
        if (requestCode == RC_WRITE_STORAGE) {
            if (Permissions.writeExternalStorageAvailable(this)) {
                takePhoto()
            } else {
                permission?.showDeniedForeverMessageIfNeeded()
            }
        }
    }

    override fun onCreate(inState: Bundle?) {
        // Cutout mode and window flags are set before super.onCreate so they are in place when the
        // window is first laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Keep the screen on while this screen is open
        window.attributes.flags = FLAG_KEEP_SCREEN_ON
        super.onCreate(inState)
        val activity: AppCompatActivity = this
        activity.toFullScreenMode()
        // Pads the content by the status bar top and navigation bar bottom, and lifts the photo
        // button and help text above the navigation bar. With a 48 px navigation bar, the button's
        // bottom margin is 48 px plus 16 dp.
        window.setupEdgeToEdge(
            onInsetsChanged = { insets, _ ->
                binding.content.setPadding(
                    0, insets.stableStatusBar().top,
                    0, insets.stableNavigationBars().bottom)
                binding.btnPhoto.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.stableNavigationBars().bottom + 16.dp
                }
                binding.tvHelp.paddingBottomCompat = 14.dp + insets.stableNavigationBars().bottom
                insets
            })

        AppUtils.logEvent("arEnter", bundle("pictureId" to pictureId))

        // The cast throws if the cache entry is not a CacheData, while a non-bitmap payload just
        // yields null and ends the screen below.
        val bitmapData = CacheManager.bitmapCache[bitmapKey] as CacheData?
        val bitmap = bitmapData?.data as? Bitmap
        // Both the camera permission and the bitmap are required; without either the activity
        // finishes at once.
        if (Permissions.permissionAvailable(this, Manifest.permission.CAMERA) && bitmap != null) {
            // Track device orientation for saved photos
            startOrientationMonitoring { orientation = it }
            initArScene(bitmap)
            arFragment.setOnSessionInitialized {
                AppUtils.logEvent("arSessionStarted", bundle("pictureId" to pictureId))
            }
            // We need to add picture on every update of our scene
            arFragment.arSceneView.scene?.addOnUpdateListener(::onUpdateFrame)
            // Hidden from the start because onUpdateFrame returns early while planes are visible;
            // without this no anchor would ever be placed.
            arFragment.arSceneView.planeRenderer?.isVisible = false
            // Make sure transformation selection visualizer is empty
            arFragment.transformationSystem?.selectionVisualizer =
                object : SelectionVisualizer {
                    override fun applySelectionVisual(node: BaseTransformableNode) = Unit
                    override fun removeSelectionVisual(node: BaseTransformableNode) = Unit
                }
            binding.btnPhoto.setOnGroupSingleTap(500L) {
                onTakePhotoClick()
            }
            // Alert results arrive as broadcasts with this action and are forwarded to
            // onAlertResult.
            receiver({ intent ->
                AlertResult.fromIntent(intent)?.let { onAlertResult(it) }
            }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
        } else finish()
    }

    private fun onTakePhotoClick() {
        // If we are under android 10 - we need to ask for writing external storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            takePhoto()
            return
        }
        // Below Android 10 the helper asks for write access with request code RC_WRITE_STORAGE. It
        // is kept in the field so onRequestPermissionsResult can show the denied-forever message.
        val permissions = Permissions(this, RC_WRITE_STORAGE).apply {
            setDeniedMessage(
                R.string.write_external_storage_denied)
            addWriteExternalStorage()
        }
        permission = permissions
        permissions.request()
    }

    /**
     * Only the positive button of the dialog tagged TAG_DENIED_FOREVER opens the app settings; all
     * other results are ignored.
     */
    private fun onAlertResult(result: AlertResult) {
        // Go to application info
        if (result.tag == "TAG_DENIED_FOREVER"
            && result.id == DialogInterface.BUTTON_POSITIVE
        ) this.openSettings()
    }

    private var zoomHelpView: ImageView? = null
    private var zoomHelpJob: Job? = null
    /**
     * Used both as the node's starting world scale and as the reference that decides when the zoom
     * hint is dismissed.
     */
    private val initScale = 3f

    /**
     * Returns at once while a hint view exists. Otherwise adds a Lottie view, swaps the photo
     * button for the help text, and starts a loop that keeps the view centred on the picture.
     */
    private fun startZoomHelp() {
        if (zoomHelpView != null) return
        zoomHelpView = AppCompatImageView(this).also { view ->
            view.setImageDrawable(
                AppUtils.buildLottieDrawable("ar_zoom.json").apply {
                    start()
                })
            val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT)
            binding.coordinator.addView(view, params)
            binding.btnPhoto.setFadeVisibility(false, null, null)
            binding.tvHelp.setFadeVisibility(true, null, null)
        }
        zoomHelpJob = lifecycleScope.launchUI {
            while (true) {
                // Roughly 60 updates per second. The loop ends when the node is gone or the scene
                // camera is unavailable, or when stopZoomHelp cancels it.
                delay(17L)
                if (pictureNode == null) break
                val center = pictureNode!!.worldModelMatrix.transformPoint(
                    Vector3(0f, PICTURE_THICKNESS, 0f))
                val centerScreen = arFragment.arSceneView.scene?.camera
                    ?.worldToScreenPoint(center)
                    ?: break
                zoomHelpView?.run {
                    // Centres the view on the projected point, e.g. a point at x 540 with a 200 px
                    // wide view gives translationX 440.
                    translationX = centerScreen.x - width / 2f
                    translationY = centerScreen.y - height / 2f
                }
            }
        }
    }

    private fun onTransformChanged(node: com.google.ar.sceneform.Node) {
        // Both pre values are null only after the reset in dispatchTouchEvent, so they capture the
        // first transform of each gesture while the post values follow every change.
        if (preTranslate == null && preScale == null) {
            preTranslate = node.worldPosition
            preScale = node.localScale
        }
        postTranslate = node.worldPosition
        postScale = node.localScale
        // A scale more than 0.1 away from initScale counts as a real zoom, e.g. 3.15 does and 3.05
        // does not. The hint is then removed after 500 ms and the setting is saved off so the hint
        // is not shown again.
        if (Settings.showArZoomHelp && zoomHelpView != null
            && abs(node.localScale.x - initScale) > 0.1
        ) {
            // Only one pending dismissal is scheduled, however many transform events arrive
            // meanwhile.
            if (stopZoomJob?.isActive != true) {
                stopZoomJob = lifecycleScope.launchUI {
                    delay(500)
                    stopZoomHelp()
                    Settings.showArZoomHelp = false
                    Settings.save()
                }
            }
        }
    }

    /**
     * Removes the hint, stops its tracking loop and restores the photo button and help text; does
     * nothing if no hint view exists.
     */
    private fun stopZoomHelp() {
        val view = zoomHelpView
            ?: return
        binding.coordinator.removeView(view)
        zoomHelpJob?.cancel()
        binding.btnPhoto.setFadeVisibility(true, null, null)
        binding.tvHelp.setFadeVisibility(false, null, null)
    }

    private fun playSavedAnim() {
        // A new call is ignored while the previous animation is still running.
        if (savedAnimJob?.isActive == true) return
        // Timeline: 200 ms wait, icon fades in, text follows 400 ms later, both stay 2 s, fade
        // out, and the drawable is cleared 400 ms after that, about 3 s in all.
        savedAnimJob = lifecycleScope.launchUI {
            val drawable = AppUtils.buildLottieDrawable("photo_done.json").apply {
                repeatCount = 0
            }
            binding.ivSaved.setImageDrawable(drawable)
            delay(200)
            drawable.start()
            binding.ivSaved.setFadeVisibility(true, null, null)
            delay(400)
            binding.tvSaved.setFadeVisibility(true, null, null)
            delay(2000)
            binding.ivSaved.setFadeVisibility(false, null, null)
            binding.tvSaved.setFadeVisibility(false, null, null)
            delay(400)
            binding.ivSaved.setImageDrawable(null)
        }
    }

    private fun takePhoto() = lifecycleScope.launchUI {
        // If no screenshot is produced, the coroutine ends with no flash, vibration, animation or
        // log.
        val bitmap = takeScreenshot(arFragment.arSceneView) ?: return@launchUI
        presenter.savePhoto(bitmap, orientation)
        binding.vFlash.let { view ->
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 200
                start()
            }
        }
        ContextCompat.getSystemService(this@ArActivity, Vibrator::class.java)?.hapticVibrate(30L)
        playSavedAnim()
        AppUtils.logEvent("arPhotoSuccess", bundle("pictureId" to pictureId))
    }

    private fun initArScene(bitmap: Bitmap) = lifecycleScope.launchHere {
        // We need to render photo with correct aspect ratio
        val sign = bitmap.width.toFloat() / bitmap.height
        val transformer = arFragment.transformationSystem
            ?: return@launchHere
        // The node exists before the textures load, so onUpdateFrame can anchor it to a plane
        // before its renderable is set.
        pictureNode = InfinityTransformableNode(transformer).apply {
            worldScale = Vector3(initScale, initScale, initScale)
            addTransformChangedListener { node, _ -> this@ArActivity.onTransformChanged(node) }
        }
        // Each load step uses takeOrFinish, so a null result both finishes the activity and stops
        // the coroutine.
        val textureSource = (Texture.builder().setSource(bitmap).build()).await()
            .takeOrFinish() ?: return@launchHere
        val textureBorder =
            (Texture.builder().setSource(BitmapFactory.decodeResource(resources,
                R.drawable.canvas)).build()).await()
                .takeOrFinish() ?: return@launchHere
        val matSource = MaterialFactory
            .makeOpaqueWithTexture(this@ArActivity, textureSource).await()
            .takeOrFinish() ?: return@launchHere
        val matBorder = MaterialFactory
            .makeOpaqueWithTexture(this@ArActivity, textureBorder).await()
            .takeOrFinish() ?: return@launchHere
        // The longer side is always 0.15: 1200×800 (1.5) gives 0.15 by 0.1, while 800×1200 (about
        // 0.667) gives 0.1 by 0.15.
        if (sign < 1f) {
            pictureWidth = 0.15f * sign
            pictureHeight = 0.15f
        } else {
            pictureWidth = 0.15f
            pictureHeight = 0.15f / sign
        }
        // The cube lies flat in the node's x–z plane with the picture's thickness along y, its
        // centre raised 0.005 on y.
        pictureNode?.renderable = ShapeFactory.makeCube(
            Vector3(pictureWidth, PICTURE_THICKNESS, pictureHeight),
            Vector3(0f, 0.005f, 0f),
            matSource).apply {
            // The picture casts no shadows
            isShadowCaster = false
        }
        // The frame is a child node, so it moves, rotates and scales with the picture.
        pictureNode?.addChild(
            com.google.ar.sceneform.Node().apply {
                renderable = ArtShapeFactory.makeBorder(
                    pictureWidth, pictureHeight, 0.005f,
                    matBorder)?.apply {
                    isShadowCaster = false
                }
            })
        // Allows zooming to twice the starting scale of 3.
        pictureNode?.scaleController?.maxScale = 6f
    }

    private fun onUpdateFrame(frameTime: FrameTime) {
        // Skip while planes are being displayed
        if (arFragment.arSceneView.planeRenderer
                ?.isVisible == true
        ) return

        // We need to match horizontally vector of our picture now
        val globUp = Vector3.up()
        // And rotate it our nearest plane local up vector
        val localUp = lastPlane
            ?.centerPose?.yAxis?.let { toVector3(it) } ?: Vector3(0f, 0f, 0f)
        // Built from world up and the held plane's y axis, using a zero vector when no plane is
        // held. It is combined with the node's current local rotation and assigned as its world
        // rotation on every frame.
        val newRotation = Quaternion.lookRotation(globUp, localUp)
        if (pictureNode != null) {
            val oldRotation = pictureNode?.rotation
            pictureNode!!.worldRotation = Quaternion.multiply(newRotation, oldRotation)
        }
        // We already have good plane
        if (lastPlane?.trackingState == TrackingState.TRACKING
        ) return
        removeLastAnchor()
        val frame = arFragment.arSceneView.arFrame ?: return
        // Only planes updated in this frame are checked, and the first one in tracking state is
        // used.
        val foundPlane =
            frame.getUpdatedTrackables(Plane::class.java)
                .takeIf { it.isNotEmpty() }
                ?.find { it.trackingState == TrackingState.TRACKING }
                ?: return
        addPictureTo(foundPlane)
    }

    private fun addPictureTo(plane: Plane) {
        // The contains operator is null-safe, so a missing anchor counts as absent and a new one
        // is created.
        if (!arFragment.arSceneView.scene.contains(lastAnchor)) {
            // We've found nice plane - so we can create anchor for him
            if (plane.trackingState == TrackingState.TRACKING) {
                AppUtils.logEvent("arAnchorFound", bundle("pictureId" to pictureId))
                arFragment.arSceneView.planeRenderer?.isVisible = false
                // The anchor sits at the plane's centre pose, so the picture appears in the middle
                // of the detected surface.
                val anchor = plane.createAnchor(plane.centerPose)
                val anchorNode = AnchorNode(anchor)
                anchorNode += pictureNode ?: return
                arFragment.arSceneView.scene += anchorNode
                AppUtils.logEvent("arPictureSuccess", bundle("pictureId" to pictureId))
                lastAnchor = anchorNode
                lastPlane = plane
                pictureNode?.select()
                selectionJob?.cancel()
                // Re-selects the node every 60 ms whenever something deselects it, so gestures
                // keep reaching it; removeLastAnchor cancels this loop.
                selectionJob = lifecycleScope.launchUI {
                    // Keep the picture selected
                    while (true) {
                        val node = pictureNode
                        if (node != null && !node.isSelected) {
                            pictureNode?.select()
                        }
                        delay(60L)
                    }
                }
                if (Settings.showArZoomHelp) {
                    startZoomHelp()
                }
            }
        }
    }

    /**
     * Detaches the anchor node, together with the picture under it, clears selection and forgets
     * the plane so onUpdateFrame searches again. The !! throws if the fragment has no
     * transformation system.
     */
    private fun removeLastAnchor() {
        // If we already have anchor
        val anchor = lastAnchor ?: return
        // We need to remove him...
        arFragment.arSceneView.scene -= anchor
        arFragment.transformationSystem!!.selectNode(null)
        // ... and forget it
        lastAnchor = null
        lastPlane = null
        selectionJob?.cancel()
    }

    /**
     * Finishes the activity on null but still returns null, so callers must also bail out with an
     * elvis return.
     */
    private fun <T> T.takeOrFinish(): T {
        if (this == null) finish()
        return this
    }

    /**
     * ARCore pose axes are float arrays; the first three values are the x, y and z components.
     */
    private fun toVector3(array: FloatArray) = Vector3(
        array[0], array[1], array[2])

    private operator fun Vector3.plus(sub: Vector3) = Vector3.add(this, sub)

    /**
     * Adds only if absent, so repeated calls do not attach the same child twice.
     */
    private operator fun NodeParent.plusAssign(sub: com.google.ar.sceneform.Node) {
        if (!children.contains(sub)) {
            addChild(sub)
        }
    }

    /**
     * Removes only if present, so repeated calls leave the parent unchanged.
     */
    private operator fun NodeParent.minusAssign(sub: com.google.ar.sceneform.Node) {
        if (children.contains(sub)) {
            removeChild(sub)
        }
    }

    /**
     * Gives false when the parent or the child is null.
     */
    private operator fun NodeParent?.contains(sub: com.google.ar.sceneform.Node?) = this?.children?.contains(
        sub) ?: false

    companion object {
        /**
         * Makes the cube nearly flat; the zoom hint also uses it as the y of the picture's centre.
         */
        private const val PICTURE_THICKNESS = 0.00001f
        /**
         * Matched in onRequestPermissionsResult to tell the storage request apart from other
         * permission results.
         */
        private const val RC_WRITE_STORAGE = 9
    }
}
