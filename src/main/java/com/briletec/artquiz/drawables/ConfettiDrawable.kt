/*
 * Animates 20 confetti pieces that fly out from startLocation, slow down and fade over six
 * seconds. start rebuilds the particles, then a linear ValueAnimator measures the wall-clock time
 * between updates and hands it to every Particle, which moves using the drawable's shared gravity,
 * resistance and random source. Positions are kept in percent of the bounds, so the motion scales
 * to any size.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.graphics.withSave
import com.briletec.artquiz.R
import com.briletec.ui.utils.color
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.saveLayerAlphaCompat
import kotlin.random.Random

class ConfettiDrawable(private val startLocation: PointF = PointF(0f, 20f), private val startXVelocity: Float = 40f, private val maxRotateVelocity: Float = 30f) : Drawable(), Animatable {

    private var anim: ValueAnimator? = null
    private var resistance: Float = 0f

    private val animDuration: Long = 6000
    /**
     * Fraction of the run after which damping and fading begin; with the default velocity 40 it is
     * 8000 / 40 / 6000 ≈ 0.033, about 200 ms in.
     */
    private val borderFraction: Float = 8000f / Math.abs(startXVelocity) / animDuration

    private val random = Random(System.currentTimeMillis())

    private var alpha255 = 255
    val particles = mutableSetOf<Particle>()
    val gravity = PointF(0f, 0.3f)

    init {
        toInitState()
    }

    private fun toInitState() {
        particles.clear()
        // Shape indexes 0 to 5 give the long strip and the rectangle two values each, so they
        // appear twice as often as the circle or the short strip. X speed lies between half and
        // all of startXVelocity, and the negative y speed makes pieces rise first.
        repeat(20) {
            particles.add(Particle(
                    image = PathDrawable(path = buildPath(random.nextInt(0, 6)), color = buildColor(random.nextInt(0, 4))),
                    location = PointF(startLocation.x, startLocation.y),
                    velocity = PointF(nextFloat(random, startXVelocity / 2, startXVelocity), -nextFloat(random, 1f, 4f)),
                    angle = nextFloat(random, 0f, 360f),
                    rotateVelocity = nextFloat(random, 0f, maxRotateVelocity)
            ))
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The layer applies alpha255 to all particles at once; the two restores match this call
        // and the save before it.
        canvas.saveLayerAlphaCompat(alpha255)
        particles.forEach { particle ->
            particle.draw(canvas)
        }
        canvas.restore()
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        alpha255 = alpha
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun isRunning(): Boolean = anim?.isRunning == true

    override fun start() {
        toInitState()
        anim?.cancel()
        var prevTime = System.currentTimeMillis()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { anim ->
                val time = System.currentTimeMillis() - prevTime
                prevTime = System.currentTimeMillis()

                resistance = if (anim.animatedFraction > borderFraction) 0.5f else 0.0f
                // Past the border, alpha falls linearly to 0 at the end; halfway through that
                // window it is about 127.
                alpha255 = Math.max(0, ((1f - (anim.animatedFraction - borderFraction) / (1f - borderFraction)) * 255).toInt())

                particles.forEach {
                    it.processPastTime(time)
                }
                invalidateSelf()
            }
            duration = animDuration
            interpolator = LinearInterpolator()
        }
        anim?.start()
    }

    override fun stop() {
        anim?.cancel()
    }

    inner class Particle(
            val image: Drawable,
            val location: PointF = PointF(),
            val velocity: PointF = PointF(),
            val acceleration: PointF = PointF(),
            var angle: Float = 0f,
            val rotateVelocity: Float = 0f
    ) {
        var weight: Float = 1f
        var minXVelocity: Float = 0f

        /**
         * One random fraction ties size, drift floor and weight together: 0.5 gives a 12.5 dp
         * piece, minXVelocity of 1.5% of its starting x speed, and weight 2.
         */
        init {
            val fraction = nextFloat(random, 0f, 1f)
            image.setBounds(0, 0, dpToPx(10 + fraction * 5f), dpToPx(10 + fraction * 5f))
            minXVelocity = velocity.x * (0.01f * (1f - fraction) + 0.02f * fraction)
            weight = 1f * (1f - fraction) + 3f * fraction
        }

        fun processPastTime(millis: Long) {
            // Distance is in percent of the bounds per 100 ms; gravity times weight is added to
            // each step, not to velocity, so falling speed does not build up.
            location.x += (velocity.x + (gravity.x + acceleration.x) * weight) * (millis / 100f)
            location.y += (velocity.y + (gravity.y + acceleration.y) * weight) * (millis / 100f)
            // After the border, resistance 0.5 halves velocity on every update, so the frame rate
            // sets how fast pieces slow.
            velocity.x *= (1f - resistance)
            velocity.y *= (1f - resistance)
            // X speed never drops below |minXVelocity| and takes its sign, which follows
            // startXVelocity.
            velocity.x = Math.max(Math.abs(minXVelocity), Math.abs(velocity.x)) * Math.signum(minXVelocity)
            angle += rotateVelocity * (millis / 100f)
        }

        fun draw(canvas: Canvas) {
            canvas.withSave {
                translate(location.x / 100 * bounds.width(), location.y / 100 * bounds.height())
                rotate(angle, image.bounds.width() / 2f, image.bounds.height() / 2f)
                image.draw(this)
            }
        }
    }

    companion object {
        fun buildColor(number: Int): Int {
            return when (number) {
                0 -> color(R.color.wrong_red)
                1 -> color(R.color.gold)
                2 -> color(R.color.correct_green)
                else -> color(R.color.cornflower_blue)
            }
        }

        fun buildPath(number: Int): Path {
            return when (number) {
                0, 1 -> Path().apply {
                    moveTo(0f, 0f)
                    arcTo(0f, -0.3f, 1f, 0.1f, 180f, -180f, false)
                    lineTo(1f, 1f)
                    arcTo(0f, 0.8f, 1f, 1.1f, 0f, 180f, false)
                    lineTo(0f, 0f)
                }
                2 -> Path().apply {
                    addCircle(0.5f, 0.5f, 0.5f, Path.Direction.CW)
                }
                3, 4 -> Path().apply {
                    moveTo(0.2f, 0f)
                    lineTo(0.8f, 0f)
                    lineTo(0.8f, 1f)
                    lineTo(0.2f, 1f)
                    lineTo(0.2f, 0f)
                }
                5 -> Path().apply {
                    moveTo(0f, 0f)
                    arcTo(0f, -0.3f, 1f, 0.1f, 180f, -180f, false)
                    lineTo(1f, 0.5f)
                    arcTo(0f, 0.2f, 1f, 0.6f, 0f, 180f, false)
                    lineTo(0f, 0f)
                }
                else -> Path()
            }
        }
    }

    /**
     * The bounds are ordered because Kotlin's nextDouble needs from below until; equal bounds,
     * such as a zero maxRotateVelocity, make it throw.
     */
    private fun nextFloat(rng: Random, a: Float, b: Float): Float {
        val min = if (a > b) b else a
        val max = if (a > b) a else b
        return rng.nextDouble(min.toDouble(), max.toDouble()).toFloat()
    }
}
