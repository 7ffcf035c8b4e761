// Stand-in for Sceneform UX (com.google.ar.sceneform.ux, not served here): the selection of
// transformable nodes; a touch that starts on one selects it. Controllers hold their limits.
package com.google.ar.sceneform.ux

import android.util.DisplayMetrics
import android.view.MotionEvent
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.Node

/**
 * No drag, pinch or twist gestures are recognized here, unlike Sceneform UX, so touch never moves,
 * scales or rotates a node. onTouch only selects the touched node on ACTION_DOWN, and
 * ScaleController's limits are never applied.
 */
interface SelectionVisualizer {
    fun applySelectionVisual(node: BaseTransformableNode)
    fun removeSelectionVisual(node: BaseTransformableNode)
}

class TransformationSystem(val displayMetrics: DisplayMetrics, var selectionVisualizer: SelectionVisualizer) {
    var selectedNode: BaseTransformableNode? = null
        private set

    /** Null deselects. */
    fun selectNode(node: BaseTransformableNode?): Boolean {
        if (node === selectedNode) return true
        selectedNode?.let { selectionVisualizer.removeSelectionVisual(it) }
        selectedNode = node
        node?.let { selectionVisualizer.applySelectionVisual(it) }
        return true
    }

    fun onTouch(hitTestResult: HitTestResult, motionEvent: MotionEvent) {
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) (hitTestResult.node as? BaseTransformableNode)?.select()
    }
}

abstract class BaseTransformableNode(val transformationSystem: TransformationSystem) : Node() {
    val isSelected: Boolean get() = transformationSystem.selectedNode === this

    fun select() = transformationSystem.selectNode(this)
}

open class TransformableNode(transformationSystem: TransformationSystem) : BaseTransformableNode(transformationSystem) {
    val scaleController = ScaleController(this)
}

class ScaleController internal constructor(val transformableNode: BaseTransformableNode) {
    var minScale = 0.75f
    var maxScale = 1.75f
}
