// Stand-in for Sceneform's scene graph (com.google.ar.sceneform, not served here): nodes hold their
// transforms, renderables and children; world values follow from the parents with the real math.
package com.google.ar.sceneform

import android.view.View
import com.google.ar.core.Anchor
import com.google.ar.core.focalLength
import com.google.ar.sceneform.math.Matrix
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Renderable
import java.util.Collections

/**
 * Sceneform's addChild throws IllegalArgumentException when a node would become its own parent or
 * a child of its own descendant, and Sceneform requires the UI thread. This stub checks neither. A
 * cycle would leave the recursive world getters never returning. Nodes also get no onUpdate calls
 * here.
 */
abstract class NodeParent {
    private val childList = ArrayList<Node>()
    val children: List<Node> get() = Collections.unmodifiableList(childList)

    fun addChild(child: Node) = child.setParent(this)

    fun removeChild(child: Node) {
        if (child.owner === this) child.setParent(null)
    }

    internal fun attach(child: Node) = childList.add(child)

    internal fun detach(child: Node) = childList.remove(child)
}

open class Node : NodeParent() {
    var isEnabled = true
    var renderable: Renderable? = null
    internal var owner: NodeParent? = null
        private set
    private var position = Vector3()
    private var orientation = Quaternion()
    private var size = Vector3.one()
    private val transformListeners = ArrayList<TransformChangedListener>()

    val parent: Node? get() = owner as? Node
    val scene: Scene? get() = (owner as? Scene) ?: parent?.scene

    /** Keeps the local transform, as Sceneform does, so the world transform follows the new parent. */
    fun setParent(parent: NodeParent?) {
        if (parent === owner) return
        owner?.detach(this)
        owner = parent
        parent?.attach(this)
        dispatchTransformChanged(this)
    }

    var localPosition: Vector3
        get() = Vector3(position)
        set(value) {
            position = Vector3(value)
            dispatchTransformChanged(this)
        }

    var localRotation: Quaternion
        get() = Quaternion(orientation)
        set(value) {
            orientation = Quaternion(value)
            dispatchTransformChanged(this)
        }

    var localScale: Vector3
        get() = Vector3(size)
        set(value) {
            size = Vector3(value)
            dispatchTransformChanged(this)
        }

    var worldPosition: Vector3
        get() = parent?.worldModelMatrix?.transformPoint(position) ?: Vector3(position)
        set(value) {
            localPosition = parent?.let {
                divide(Quaternion.rotateVector(it.worldRotation.inverted(), Vector3.subtract(value, it.worldPosition)), it.worldScale)
            } ?: value
        }

    var worldRotation: Quaternion
        get() = parent?.let { Quaternion.multiply(it.worldRotation, orientation) } ?: Quaternion(orientation)
        set(value) {
            localRotation = parent?.let { Quaternion.multiply(it.worldRotation.inverted(), value) } ?: value
        }

    var worldScale: Vector3
        get() = parent?.worldScale?.let { Vector3(it.x * size.x, it.y * size.y, it.z * size.z) } ?: Vector3(size)
        set(value) {
            localScale = parent?.let { divide(value, it.worldScale) } ?: value
        }

    val worldModelMatrix: Matrix
        get() = Matrix().apply { makeTrs(worldPosition, worldRotation, worldScale) }

    fun addTransformChangedListener(listener: TransformChangedListener) {
        transformListeners += listener
    }

    private fun dispatchTransformChanged(originatingNode: Node) {
        transformListeners.toList().forEach { it.onTransformChanged(this, originatingNode) }
        children.forEach { it.dispatchTransformChanged(originatingNode) }
    }

    private fun divide(v: Vector3, s: Vector3) = Vector3(v.x / s.x, v.y / s.y, v.z / s.z)

    fun interface TransformChangedListener {
        fun onTransformChanged(node: Node, originatingNode: Node)
    }
}

/** Placed at its anchor's pose. */
class AnchorNode @JvmOverloads constructor(anchor: Anchor? = null) : Node() {
    /**
     * The pose is applied once, when the anchor is set. Sceneform's AnchorNode follows its
     * anchor's pose on every frame while the anchor tracks.
     */
    var anchor: Anchor? = null
        set(value) {
            field = value
            val pose = value?.pose ?: return
            worldPosition = Vector3(pose.tx(), pose.ty(), pose.tz())
            worldRotation = Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw())
        }

    init {
        this.anchor = anchor
    }
}

/** The scene's eye: it sees through the AR device's camera lens. */
class Camera internal constructor(private val view: View) : Node() {
    /** The view pixel a world point shows at; z is its depth in front of the camera, in metres. */
    fun worldToScreenPoint(point: Vector3): Vector3 {
        val p = Quaternion.rotateVector(worldRotation.inverted(), Vector3.subtract(point, worldPosition))
        val f = focalLength(view.height)
        return Vector3(view.width / 2f + f * p.x / -p.z, view.height / 2f - f * p.y / -p.z, -p.z)
    }
}

class FrameTime(val startSeconds: Float, val deltaSeconds: Float)

class HitTestResult internal constructor(val node: Node?, val distance: Float)
