/*
 * Animates a circle around center that grows while its alpha rises from 100 to 255, then fades out
 * at full size. start() builds one AnimatorSet: the radius and alpha steps run together over
 * toDuration, then the fade-out runs over fromDuration. Each step's callback writes radiusPercent
 * or the paint alpha and invalidates, and draw reads them back.
 */
package com.briletec.artquiz.drawables

import android.animation.AnimatorSet
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import com.briletec.artquiz.graphics.playFloat
import com.briletec.artquiz.graphics.playInt
import com.briletec.artquiz.graphics.playSequentially
import com.briletec.artquiz.graphics.playTogether
import com.briletec.utils.farDist

class ClearDrawable(
    color: Int,
    val toDuration: Long = 400L,
    val fromDuration: Long = 400L
) : Drawable(), Animatable {

    private val paint = Paint().apply {
        this.color = color
        isAntiAlias = true
    }

    /**
     * Read on every draw, so it can be set before start or while running; it is not reset between
     * runs.
     */
    var center = PointF()
    /**
     * Scales the distance farDist gives from center: 0 draws nothing, 1 draws that full distance.
     * It is left at 1 after a run, by which point alpha is 0.
     */
    private var radiusPercent = 0f
    private var anim: AnimatorSet? = null

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            center.x,
            center.y,
            RectF(bounds).farDist(center) * radiusPercent,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity() = PixelFormat.TRANSPARENT

    override fun start() {
        // Returns early while running, so a second call does not restart the animation; with
        // default durations a full run lasts 400 + 400 = 800 ms.
        if (isRunning) return
        anim = playSequentially(
            playTogether(
                playFloat(floatArrayOf(0f, 1f), toDuration) {
                    radiusPercent = it
                    invalidateSelf()
                },
                playInt(intArrayOf(100, 255), toDuration) {
                    paint.alpha = it
                    invalidateSelf()
                }
            ),
            playInt(intArrayOf(255, 0), fromDuration) {
                paint.alpha = it
                invalidateSelf()
            }
        ).apply { start() }
    }

    override fun stop() {
        if (isRunning)
            anim?.cancel()
    }

    override fun isRunning() = anim?.isRunning == true
}
