/*
 * Animates the offsets of a layered wallpaper with a linear, endless animator that is started on
 * init and cancelled on release.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Layers that sway by themselves, like reflections on water: the offsets go round an ellipse
 * once every 12 seconds.
 */
class MonetDrawable(model: WallpaperModel) : LayersDrawable(model) {
    private var anim: ValueAnimator? = null

    override fun onInit() {
        anim = ValueAnimator.ofFloat(0f, 2f * PI.toFloat()).apply {
            duration = 12000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val phase = it.animatedValue as Float
                offsetX = sin(phase)
                // offsetY only spans -0.5..0.5, so vertically the layers use the middle half of
                // their range. Phase 0 gives offsetX 0 and offsetY 0.5.
                offsetY = cos(phase) * 0.5f
                invalidateSelf()
            }
            start()
        }
    }

    override fun onRelease() {
        anim?.cancel()
        anim = null
    }

    companion object {
        /**
         * A separate copy from the other layer drawables' previewId; it starts at -1.
         */
        var previewId = -1
    }
}
