// Stand-in for Sceneform's rendering (com.google.ar.sceneform, not served here): textures, materials
// and cube renderables that hold their values; the ArSceneView stand-in draws them.
package com.google.ar.sceneform.rendering

import android.content.Context
import android.graphics.Bitmap
import com.google.ar.sceneform.math.Vector3
import java.util.concurrent.CompletableFuture

/**
 * Textures, materials and cubes here only record their inputs, and every future is already
 * complete when returned. makeOpaqueWithTexture also ignores its context.
 */
abstract class Renderable internal constructor(var material: Material) {
    var isShadowCaster = true
}

/** A box of the given size around its centre; its X-Z face at the centre's height is what shows. */
class ModelRenderable internal constructor(internal val size: Vector3, internal val center: Vector3, material: Material) :
    Renderable(material)

class Material internal constructor(internal val texture: Texture)

class Texture private constructor(internal val bitmap: Bitmap) {
    class Builder internal constructor() {
        private var source: Bitmap? = null

        fun setSource(bitmap: Bitmap) = apply { source = bitmap }

        fun build(): CompletableFuture<Texture> =
            CompletableFuture.completedFuture(Texture(checkNotNull(source) { "Texture source is not set" }))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

object MaterialFactory {
    @JvmStatic
    fun makeOpaqueWithTexture(context: Context, texture: Texture): CompletableFuture<Material> =
        CompletableFuture.completedFuture(Material(texture))
}

object ShapeFactory {
    @JvmStatic
    fun makeCube(size: Vector3, center: Vector3, material: Material) = ModelRenderable(Vector3(size), Vector3(center), material)
}

class PlaneRenderer internal constructor() {
    var isVisible = true
}
