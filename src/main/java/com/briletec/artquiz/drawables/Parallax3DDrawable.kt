/*
 * Adds a perspective turn to each layer after LayersDrawable has placed it.
 */
package com.briletec.artquiz.drawables

import android.graphics.Camera
import android.graphics.Matrix
import com.briletec.artquiz.model.wallpapers.WallpaperModel

/**
 * A ParallaxDrawable whose layers also turn in depth with the tilt, up to 12 degrees, the upper
 * layers more than the lower ones.
 */
class Parallax3DDrawable(model: WallpaperModel) : ParallaxDrawable(model) {
    private val camera = Camera()
    private val turn = Matrix()

    override fun transform(index: Int, matrix: Matrix) {
        // With three layers, depth is 1/3, 2/3 and 1, so at full tilt they turn 4, 8 and 12
        // degrees.
        val depth = (index + 1f) / model.layers.size
        camera.save()
        camera.rotateY(offsetX * 12f * depth)
        camera.rotateX(-offsetY * 12f * depth)
        camera.getMatrix(turn)
        camera.restore()
        // Camera turns about the origin; shifting by the bounds centre before and after makes it
        // turn about the centre.
        turn.preTranslate(-bounds.exactCenterX(), -bounds.exactCenterY())
        turn.postTranslate(bounds.exactCenterX(), bounds.exactCenterY())
        matrix.postConcat(turn)
    }

    companion object {
        var previewId = -1
    }
}
