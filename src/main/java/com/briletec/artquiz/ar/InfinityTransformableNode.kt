/*
 * Extends Sceneform's transformable node with a stored turn and with no scale cap of its own;
 * gestures still act through the transformation system passed in.
 */
package com.briletec.artquiz.ar

import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem

/**
 * A TransformableNode whose scale has no upper bound of its own (the screen sets the one it
 * wants) and that keeps its own turn, [rotation], apart from the alignment the screen gives it
 * every frame.
 */
class InfinityTransformableNode(transformationSystem: TransformationSystem) : TransformableNode(transformationSystem) {
    /**
     * Turn of the node on top of its alignment; none until set.
     */
    var rotation: Quaternion = Quaternion.identity()

    init {
        // This runs at construction, so the cap is gone before any gesture; a screen that wants a
        // limit sets maxScale again afterwards.
        scaleController.maxScale = Float.POSITIVE_INFINITY
    }
}
