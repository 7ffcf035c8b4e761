/*
 * Draws a figure in a fixed 538 by 302 design space, scaled to fit the bounds: two lines from a
 * shared apex, and a radial-gradient circle clipped to the wedge between them. start() runs a
 * delayed intro animator that grows the lines and gradient outward from the apex. If that animator
 * ends without being cancelled, it hands off to a looping cycle that lifts the figure and bounces
 * it back. Both animators write only into the cur* points and curBlueRadius, which draw reads
 * after each invalidateSelf. stop() cancels both animators.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.withSave
import com.briletec.artquiz.utils.dp
import com.briletec.utils.minus
import com.briletec.utils.normalize
import com.briletec.utils.plus
import com.briletec.utils.times
import kotlin.math.min

class KBlueTriangleDrawable : Drawable(), Animatable {
    /**
     * Design-space size; every point below is in these units, and draw scales them to pixels.
     */
    val oWidth = 538f
    val oHeight = 302f

    private val linePaint: Paint
    private val bluePaint: Paint

    /**
     * Rest pose reached by the end of the intro animation; the Upper points below are the targets
     * of the repeating cycle.
     */
    private val blueCenter = PointF(303f, 104f)
    private val blueRadius = 264f
    private val pointCenter = PointF(189f, 2f)
    private val pointLeft = PointF(2f, 194f)
    private val pointRight = PointF(529f, 296f)

    private val pointCenterUpper = PointF(188f, -55f)
    private val pointLeftUpper = PointF(59f, 193f)
    private val pointRightUpper = PointF(453f, 297f)

    /**
     * Live values written by the animators and read by draw and clipPath; the constant points
     * above are never modified.
     */
    private val curBlueCenter = PointF(blueCenter.x, blueCenter.y)
    private var curBlueRadius = blueRadius
    private val curPointCenter = PointF(pointCenter.x, pointCenter.y)
    private val curPointLeft = PointF(pointLeft.x, pointLeft.y)
    private val curPointRight = PointF(pointRight.x, pointRight.y)

    private var anim: ValueAnimator? = null
    private var animCycle: AnimatorSet? = null

    /**
     * Uniform scale that fits the design space inside the bounds while keeping its aspect ratio,
     * e.g. 269 by 302 bounds give min(0.5, 1.0) = 0.5.
     */
    private val factor: Float
        get() {
            return min(bounds.width() / oWidth, bounds.height() / oHeight)
        }

    /**
     * Apex x in pixels at the rest position; it does not follow the animated apex.
     */
    val centerX: Float get() = pointCenter.x * factor

    // Wedge between the two lines, extended far beyond their ends
    private val clipPath: Path
        get() {
            val path = Path()

            // Unit direction from apex to left end, stretched to oWidth so the wedge edge reaches
            // past the circle.
            var bottomS = curPointLeft.minus(curPointCenter).normalize()
            var bottomPoint = curPointCenter.plus(bottomS.times(oWidth))
            path.moveTo(bottomPoint.x, bottomPoint.y)
            path.lineTo(curPointCenter.x, curPointCenter.y)
            bottomS = curPointRight.minus(curPointCenter).normalize()
            bottomPoint = curPointCenter.plus(bottomS.times(oWidth))
            path.lineTo(bottomPoint.x, bottomPoint.y)
            path.close()

            return path
        }

    init {
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.color = 0xff060606.toInt()
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2f.dp

        bluePaint = Paint()
        bluePaint.isAntiAlias = true
        bluePaint.color = 0x0

        reset()
    }

    fun setBoundsByWidth(width: Float) {
        // Height follows the design aspect ratio, e.g. width 269 gives 302 / 538 * 269 = 151.
        this.setBounds(0, 0, width.toInt(), (oHeight / oWidth * width).toInt())
    }

    /**
     * Collapses both lines onto the apex and zeroes the circle paint color so nothing shows before
     * the intro starts.
     */
    fun reset() {
        curPointCenter.set(pointCenter)
        curPointLeft.set(pointCenter)
        curPointRight.set(pointCenter)
        bluePaint.color = 0x0
    }

    private fun updateShader() {
        // RadialGradient rejects a radius of zero or less, and the intro's first frame gives
        // radius 0.
        if (curBlueRadius > 0) {
            bluePaint.shader = RadialGradient(
                    curBlueCenter.x, curBlueCenter.y, curBlueRadius, 0xff6a8cb2.toInt(), 0x00cfd0e4,
                    Shader.TileMode.CLAMP)
        }
    }

    private fun startAnim() {
        anim = ValueAnimator.ofFloat(0.0f, 1.0f)
        anim?.let { anim ->
            anim.duration = 1000
            anim.startDelay = 1500
            anim.interpolator = DecelerateInterpolator()

            // Shared by the two listeners below; Android calls onAnimationCancel before
            // onAnimationEnd, so a cancelled intro never starts the cycle.
            var isCancelled = false
            anim.addUpdateListener { valueAnimator ->
                val frac = valueAnimator.animatedValue as Float
                curBlueCenter.interpolate(pointCenter, blueCenter, frac)
                curPointLeft.interpolate(pointCenter, pointLeft, frac)
                curPointRight.interpolate(pointCenter, pointRight, frac)

                // Radius grows with the animated fraction, e.g. frac 0.5 gives 264 * 0.5 = 132.
                curBlueRadius = blueRadius * frac
                updateShader()

                // The paint color's alpha scales the shader, so the circle stays invisible until
                // this first frame gives the paint full alpha.
                if (bluePaint.color == 0) {
                    bluePaint.color = 0xff000000.toInt()
                }
                invalidateSelf()
            }

            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {
                    isCancelled = true
                }

                override fun onAnimationStart(animator: Animator) {}
            })

            anim.addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    if (!isCancelled) {
                        startAnimCycle()
                    }
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
            anim.start()
        }
    }

    /**
     * Fraction 0 is the rest pose and 1 the raised pose; the circle center slides toward the rest
     * apex while the gradient radius keeps its last value.
     */
    private fun interpolateCycleAnim(fraction: Float) {
        curPointCenter.interpolate(pointCenter, pointCenterUpper, fraction)
        curPointLeft.interpolate(pointLeft, pointLeftUpper, fraction)
        curPointRight.interpolate(pointRight, pointRightUpper, fraction)
        curBlueCenter.interpolate(blueCenter, pointCenter, fraction)
        updateShader()
    }

    internal fun startAnimCycle() {
        // Cancels any running set first so only one cycle is active; each finished reverse pass
        // calls this again, which gives a loop of 5 s wait, 1 s rise and 1 s bounce back.
        animCycle?.cancel()

        animCycle = AnimatorSet()
        animCycle?.startDelay = 5000

        // Each call gets its own flag, so cancelling one cycle does not affect the next.
        var isCancelled = false
        animCycle?.let { animCycle ->
            val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
            anim.duration = 1000
            anim.interpolator = DecelerateInterpolator()
            anim.addUpdateListener { valueAnimator ->
                val frac = valueAnimator.animatedValue as Float
                interpolateCycleAnim(frac)
                invalidateSelf()
            }

            val reverseAnim = ValueAnimator.ofFloat(1.0f, 0.0f)
            reverseAnim.duration = 1000
            reverseAnim.interpolator = BounceInterpolator()
            reverseAnim.addUpdateListener { valueAnimator ->
                val frac = valueAnimator.animatedValue as Float
                interpolateCycleAnim(frac)
                invalidateSelf()
            }

            reverseAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {
                    isCancelled = true
                }

                override fun onAnimationStart(animator: Animator) {}
            })

            reverseAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    if (!isCancelled) {
                        startAnimCycle()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })

            // The rise runs first, then the bounce back from the raised pose to rest.
            animCycle.playSequentially(anim, reverseAnim)
        }
        animCycle?.start()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        // Scaling once lets all drawing below use design-space coordinates.
        canvas.withSave {
            canvas.scale(factor, factor)
            // The inner save limits the wedge clip to the circle, so the lines are drawn
            // unclipped.
            canvas.withSave {
                canvas.clipPath(clipPath)
                // The circle keeps the full rest radius while the gradient radius animates; CLAMP
                // fills the area beyond the gradient radius with the edge color.
                canvas.drawCircle(curBlueCenter.x, curBlueCenter.y, blueRadius, bluePaint)
            }
            canvas.drawLine(curPointCenter.x, curPointCenter.y,
                    curPointLeft.x, curPointLeft.y, linePaint)
            canvas.drawLine(curPointCenter.x, curPointCenter.y,
                    curPointRight.x, curPointRight.y, linePaint)
        }
    }

    override fun start() {
        startAnim()
    }

    override fun isRunning(): Boolean {
        // Reports only the intro animator, not the cycle.
        return anim?.isRunning ?: false
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun stop() {
        // Cancelling sets each animator's isCancelled flag before its end callback, so neither
        // restarts the cycle.
        anim?.cancel()
        animCycle?.cancel()
    }

    /**
     * Linear blend where fraction 0 gives p1 and 1 gives p2, e.g. x from 189 to 2 at 0.5 gives
     * 95.5.
     */
    private fun PointF.interpolate(p1: PointF, p2: PointF, fraction: Float) {
        this.x = p1.x * (1 - fraction) + p2.x * fraction
        this.y = p1.y * (1 - fraction) + p2.y * fraction
    }
}
