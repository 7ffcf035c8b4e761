// Stand-in for Sceneform's ArSceneView and Scene (com.google.ar.sceneform, not served here): a plain AR
// renderer. Once resumed, the view runs a frame loop on the main looper (session update, scene update,
// redraw) and draws, as a plain android View, what the device's camera sees (a bare wall), the tracked
// planes while the plane renderer is visible, and each node's renderable textured in perspective, far to near.
package com.google.ar.sceneform

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import com.google.ar.core.Frame
import com.google.ar.core.Plane
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.PlaneRenderer

class ArSceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    val scene = Scene(this)
    val planeRenderer = PlaneRenderer()
    var session: Session? = null
        private set
    var arFrame: Frame? = null
        private set

    private val main = Handler(Looper.getMainLooper())
    private var startMillis = 0L
    private var lastMillis = 0L
    /**
     * Reposts itself every 16 ms through a Handler, where Sceneform runs its loop from
     * Choreographer frame callbacks in step with vsync.
     */
    private val frameLoop = object : Runnable {
        override fun run() {
            doFrame()
            main.postDelayed(this, FRAME_MILLIS)
        }
    }
    private val planePaint = Paint().apply { color = Color.argb(96, 255, 255, 255) }
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    init {
        setWillNotDraw(false)
    }

    fun setupSession(session: Session) {
        this.session = session
    }

    fun resume() {
        session?.resume()
        main.removeCallbacks(frameLoop)
        main.post(frameLoop)
    }

    fun pause() {
        main.removeCallbacks(frameLoop)
        session?.pause()
    }

    fun destroy() {
        pause()
        session?.close()
    }

    private fun doFrame() {
        val now = SystemClock.uptimeMillis()
        if (startMillis == 0L) startMillis = now.also { lastMillis = it }
        arFrame = session?.update()
        // Only the scene's update listeners hear the frame; Sceneform also calls onUpdate on each
        // node.
        scene.dispatchUpdate(FrameTime((now - startMillis) / 1000f, (now - lastMillis) / 1000f))
        lastMillis = now
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches reach only peek-touch listeners; Sceneform then passes them to the hit node's
        // and the scene's touch listeners.
        scene.dispatchTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(WALL_COLOR)
        if (planeRenderer.isVisible) {
            // Planes are drawn as flat translucent rectangles of their extents, where Sceneform
            // draws a dotted pattern over each plane's polygon.
            session?.getAllTrackables(Plane::class.java)?.filter { it.trackingState == TrackingState.TRACKING }?.forEach { plane ->
                val quad = CORNERS.map { (x, z) ->
                    plane.centerPose.transformPoint(floatArrayOf(x * plane.extentX / 2, 0f, z * plane.extentZ / 2))
                        .let { scene.camera.worldToScreenPoint(Vector3(it[0], it[1], it[2])) }
                }
                if (quad.all { it.z > NEAR }) canvas.drawPath(Path().apply {
                    moveTo(quad[0].x, quad[0].y)
                    quad.drop(1).forEach { lineTo(it.x, it.y) }
                    close()
                }, planePaint)
            }
        }
        for ((node, quad) in scene.faces()) {
            val bitmap = node.renderable!!.material.texture.bitmap
            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()
            val dst = quad.flatMap { listOf(it.x, it.y) }.toFloatArray()
            val matrix = android.graphics.Matrix().apply { setPolyToPoly(floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h), 0, dst, 0, 4) }
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    internal companion object {
        const val FRAME_MILLIS = 16L
        const val NEAR = 0.01f
        val WALL_COLOR = Color.rgb(0xD8, 0xD4, 0xCC)

        /** A face's corners in its X-Z plane, in the order of a bitmap's (0,0), (w,0), (w,h), (0,h). */
        val CORNERS = listOf(-1 to -1, 1 to -1, 1 to 1, -1 to 1)
    }
}

class Scene internal constructor(val view: ArSceneView) : NodeParent() {
    val camera = Camera(view)
    private val updateListeners = ArrayList<OnUpdateListener>()
    private val peekTouchListeners = ArrayList<OnPeekTouchListener>()

    fun addOnUpdateListener(listener: OnUpdateListener) {
        updateListeners += listener
    }

    fun addOnPeekTouchListener(listener: OnPeekTouchListener) {
        peekTouchListeners += listener
    }

    /** The nearest node whose renderable shows under the touch, if any. */
    fun hitTest(motionEvent: MotionEvent): HitTestResult {
        // Sceneform hit-tests against collision shapes; here the hit is the nearest drawn quad
        // under the point, and its distance is that quad's mean screen z.
        val hit = faces().lastOrNull { (_, quad) -> contains(quad, motionEvent.x, motionEvent.y) }
        return HitTestResult(hit?.first, hit?.second?.let { quad -> quad.map { it.z }.average().toFloat() } ?: 0f)
    }

    internal fun dispatchUpdate(frameTime: FrameTime) {
        updateListeners.toList().forEach { it.onUpdate(frameTime) }
    }

    internal fun dispatchTouchEvent(motionEvent: MotionEvent) {
        val hit = hitTest(motionEvent)
        peekTouchListeners.toList().forEach { it.onPeekTouch(hit, motionEvent) }
    }

    /** The screen quads of the enabled nodes' renderables in front of the camera, far to near. */
    internal fun faces(): List<Pair<Node, List<Vector3>>> {
        val faces = ArrayList<Pair<Node, List<Vector3>>>()
        fun collect(node: Node) {
            if (!node.isEnabled) return
            (node.renderable as? ModelRenderable)?.let { r ->
                val matrix = node.worldModelMatrix
                val quad = ArSceneView.CORNERS.map { (x, z) ->
                    camera.worldToScreenPoint(matrix.transformPoint(
                        Vector3(r.center.x + x * r.size.x / 2, r.center.y, r.center.z + z * r.size.z / 2)))
                }
                if (quad.all { it.z > ArSceneView.NEAR }) faces += node to quad
            }
            node.children.forEach(::collect)
        }
        children.forEach(::collect)
        return faces.sortedByDescending { (_, quad) -> quad.sumOf { it.z.toDouble() } }
    }

    private fun contains(quad: List<Vector3>, x: Float, y: Float): Boolean {
        val sides = quad.indices.map { i ->
            val a = quad[i]
            val b = quad[(i + 1) % quad.size]
            (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x)
        }
        return sides.all { it >= 0 } || sides.all { it <= 0 }
    }

    fun interface OnUpdateListener {
        fun onUpdate(frameTime: FrameTime)
    }

    fun interface OnPeekTouchListener {
        fun onPeekTouch(hitTestResult: HitTestResult, motionEvent: MotionEvent)
    }
}
