/*
 * Builds the frame renderable that sits around a picture in AR.
 */
package com.briletec.artquiz.ar

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory

/**
 * Example: a 1 x 0.5 picture with thickness 0.02 gives a 1.04 x 0.018 x 0.54 cube centred at y =
 * 0.009, so its top lies at 0.018, just below the picture face at 0.02.
 */
object ArtShapeFactory {
    /**
     * A frame for a picture of [width] x [height] that lies in the node's X-Z plane with its face
     * at y = [thickness]: a slab [thickness] wider on each side, just behind that face, so only
     * the rim around the picture shows.
     */
    fun makeBorder(width: Float, height: Float, thickness: Float, material: Material): ModelRenderable =
        ShapeFactory.makeCube(
            Vector3(width + 2f * thickness, thickness * 0.9f, height + 2f * thickness),
            Vector3(0f, thickness * 0.45f, 0f),
            material
        )
}
