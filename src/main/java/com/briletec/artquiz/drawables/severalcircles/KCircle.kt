/*
 * Draws a tappable circle on a canvas; a touch inside its bounding square bursts it into small
 * dots that fly outward and fade, and it reappears at its home point after a random pause.
 * Position, scales, paints and the dot list are mutable state that draw reads on each frame, while
 * animator update listeners change them between frames. destroy builds the dots and runs the
 * burst; when the burst ends, it stops all behaviors and calls randomDelayResurrect, and resurrect
 * replays the grow-in and may start one behavior. Only one AnimatorSet is kept in anim, and
 * starting a new one cancels the previous one.
 */
package com.briletec.artquiz.drawables.severalcircles

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import com.briletec.artquiz.graphics.Circle
import com.briletec.artquiz.graphics.nextFloat
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.utils.Utils
import com.briletec.utils.launchUI
import com.briletec.utils.normalize
import com.briletec.utils.plus
import com.briletec.utils.times
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class KCircle(color: Int, var radius: Float, var clipPath: Path? = null, var tag: Any? = null) {
    var x: Float
        get() = center.x
        set(value) {
            // Float.MIN_VALUE in center marks an unset coordinate, so only the first assignment
            // also records homeX; later moves leave the home point as it was.
            if (center.x == Float.MIN_VALUE) homeX = value
            center.x = value
        }
    var y: Float
        get() = center.y
        set(value) {
            if (center.y == Float.MIN_VALUE) homeY = value
            center.y = value
        }
    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            pathPaint.color = value
        }
    val scaledRadius: Float
        get() = radius * circleScale
    var blurRadius: Float = 0f
        private set
    /**
     * A new Circle is built on every read, from center and the current scaledRadius.
     */
    val math: Circle
        get() = Circle(center, scaledRadius)
    var isDestroyed: Boolean = false
        private set
    var afterResurrectBehavior: KClass<out KCircleBehavior>? = null //null if no behavior starts after resurrect
    var homeX: Float = 0f
    var homeY: Float = 0f

    /**
     * The blur goes only on the circle's paint, so the burst dots stay sharp; zero or a negative
     * radius clears the filter and resets blurRadius to 0.
     */
    fun enableBlur(radius: Float) {
        if (radius > 0f) {
            this.blurRadius = radius
            val blurMaskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            paint.maskFilter = blurMaskFilter
            paint.maskFilter = blurMaskFilter
        } else {
            this.blurRadius = 0f
            paint.maskFilter = null
            paint.maskFilter = null
        }
    }

    /**
     * Both coordinates start at Float.MIN_VALUE, which the x and y setters treat as "not yet
     * placed".
     */
    val center = PointF(Float.MIN_VALUE, Float.MIN_VALUE)
    private val paint = Paint().apply { this.color = color; isAntiAlias = true }

    private val pathPaint = Paint().apply { this.color = color; isAntiAlias = true }
    private val pixelsPath = Path()
    /**
     * Dot offsets from the center; pixels, startPixels and endPixels are filled to the same size
     * and matched by index.
     */
    private val pixels = mutableListOf<PointF>()

    private val startPixels = mutableListOf<PointF>()
    private val endPixels = mutableListOf<PointF>()

    private var pixelsScale = 1f

    private var anim: AnimatorSet? = null

    val behaviors = KCircleBehaviorsContainer(this)

    /**
     * Every behavior of class cls that is not running is started, and every running behavior of
     * another class is stopped.
     */
    fun startBehavior(cls: KClass<out KCircleBehavior>) {
        behaviors.forEach {
            if (it::class == cls && !it.isRunning) it.start(this)
            else if (it::class != cls && it.isRunning) it.stop()
        }
    }

    fun stopAllBehaviors() {
        behaviors.forEach { it.stop() }
    }

    inline fun <reified T : KCircleBehavior> startBehavior() = startBehavior(T::class)

    var circleScale = 1f
    var deadScale = 1f

    fun draw(canvas: Canvas) {
        canvas.withSave {
            if (clipPath != null) clipPath(clipPath!!)

            val x = x
            val y = y

            withSave {
                translate(x, y)
                withSave {
                    // While destroyed, deadScale grows the fading circle from 1 to 2.5, so the
                    // circleScale shrink that runs at the same time is not what gets drawn.
                    val scale = if (isDestroyed) deadScale else circleScale
                    scale(scale, scale)
                    drawCircle(0f, 0f, radius, paint)
                }
                withSave {
                    // pixelsScale, 1 to 1.2, spreads the dot positions about the center and
                    // enlarges each dot as well.
                    scale(pixelsScale, pixelsScale)

                    if (isDestroyed) drawPath(pixelsPath, pathPaint)
                }
            }
        }
    }

    private val random = Random(System.currentTimeMillis())

    fun onTouchEvent(event: MotionEvent, offsetX: Float, offsetY: Float) {
        if (isDestroyed) return

        if (event.action == MotionEvent.ACTION_DOWN) {
            // The hit test uses the unscaled radius and a square, not a disc; a circle at
            // (100,100) with radius 20 accepts raw position plus offset anywhere in 80..120 on
            // both axes, corners included.
            if (x - radius <= event.rawX + offsetX && event.rawX + offsetX <= x + radius &&
                    y - radius <= event.rawY + offsetY && event.rawY + offsetY <= y + radius
            ) {
                destroy()
            }
        }
    }

    fun playStartAnim() {
        if (isDestroyed) return
        // Cancelling first keeps two animators from writing circleScale and paint alpha at once.
        anim?.cancel()
        anim = AnimatorSet()

        val animAlpha = ValueAnimator.ofInt(0, 255).apply {
            duration = 500
            addUpdateListener {
                // This also restores full opacity after a burst has faded the paint to 0.
                paint.alpha = it.animatedValue as Int
            }
        }

        val animScale = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            interpolator = OvershootInterpolator()
            addUpdateListener {
                circleScale = it.animatedValue as Float
            }
        }

        anim?.playTogether(animAlpha, animScale)
        anim?.start()
    }

    fun destroy() {
        if (isDestroyed) return
        AppUtils.logEvent("wallpaperDestroyCircle")

        val vibrator = ContextCompat.getSystemService(Utils.context, Vibrator::class.java)
        vibrator?.vibrate(
            VibrationEffect.createOneShot(
                50,
                100
            )
        )

        startPixels.clear()
        endPixels.clear()
        deadScale = circleScale
        isDestroyed = true

        // The dot count grows with the radius, 200 per 10dp; a 25dp radius gives 500 dots.
        repeat(((200 * (radius / 10f.dp))).toInt()) {
            // x is uniform across the diameter and y is uniform within the chord at that x, so
            // every dot lies inside the disc, but the dots crowd toward the left and right edges.
            val x = random.nextFloat(-radius, radius)
            val yLen = sqrt((radius.pow(2) - x.pow(2)))
            val y = random.nextFloat(-yLen, yLen)

            startPixels.add(PointF(x, y))

            val dir = PointF(x, y).normalize()
            // Each end point is the start pushed out by 1.5 times its own distance, so it ends at
            // 2.5 times the start; (4,3) ends at (10,7.5).
            val dif = PointF(x, y).length() * 1.5f
            endPixels.add((PointF(x, y) + (dir * dif)))
        }

        pixels.clear()
        // Copies are made so the animation can move pixels while startPixels keeps the original
        // positions for the interpolation.
        startPixels.forEach { pixels.add(PointF(it.x, it.y)) }

        updatePixelsPath()

        anim?.cancel()
        anim = AnimatorSet()

        val animScale = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                circleScale = it.animatedValue as Float
            }
        }

        val animScale2 = ValueAnimator.ofFloat(1f, 2.5f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                deadScale = it.animatedValue as Float
            }
        }

        val animSnow = ValueAnimator.ofFloat(1f, 1.2f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                pixelsScale = it.animatedValue as Float
            }
        }

        val animAlpha = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                paint.alpha = (value * 255f).toInt()
            }
        }

        val animSnow2 = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                pixels.indices.forEach { i ->
                    pixels[i].x = startPixels[i].x * (1f - value) + endPixels[i].x * value
                    pixels[i].y = startPixels[i].y * (1f - value) + endPixels[i].y * value
                }
                // The dots fade from 255 to 0 as they travel.
                pathPaint.alpha = (255f * (1f - value)).toInt()

                updatePixelsPath()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) = Unit
                // When the burst ends, all behaviors are stopped and the return is scheduled.
                override fun onAnimationEnd(animator: Animator) {
                    stopAllBehaviors()
                    randomDelayResurrect()
                }

                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationStart(animator: Animator) = Unit
            })
        }

        anim?.playTogether(animScale, animScale2, animSnow, animAlpha, animSnow2)
        anim?.start()
    }

    /**
     * The job runs in GlobalScope, so it is not tied to any lifecycle; the returned Job lets a
     * caller cancel it. The delay falls between 1000 and 4999 ms.
     */
    fun randomDelayResurrect(): Job = GlobalScope.launchUI {
        delay(random.nextLong(1000, 5000))

        resurrect()
    }

    fun resurrect() {
        // The circle moves back to the point where it was first placed, even if a behavior had
        // moved it.
        x = homeX
        y = homeY
        isDestroyed = false

        // isDestroyed must be cleared first, because playStartAnim does nothing while the circle
        // is destroyed.
        playStartAnim()

        afterResurrectBehavior?.let { startBehavior(it) }
    }

    /**
     * The path is rebuilt with one 1dp circle per dot, on every frame of the dot animation.
     */
    private fun updatePixelsPath() {
        pixelsPath.reset()
        pixels.forEach {
            pixelsPath.addCircle(it.x, it.y, 1f.dp, Path.Direction.CW)
        }
    }
}
