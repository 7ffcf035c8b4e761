/*
 * Draws a fixed 486x343 design scaled to fit the bounds: a glowing backdrop, three circles
 * revealed as growing wedges, coloured quadrilateral patches, and a black grid of strips on top.
 * start() runs a one-second intro that fades in the black grid and builds it from three
 * PolygonsTree instances. If that intro ends without being cancelled, it starts four animations: a
 * looping colour cycle, a light fade-in, an endless breathing scale and a sequential circle
 * reveal. Animator callbacks write shared state (paths, paint alphas, circle angles, extraScale)
 * and call invalidateSelf, and draw() only reads that state. reset() empties all of it and
 * rebuilds the clip paths, and init calls it once.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.withSave
import com.briletec.artquiz.model.wallpapers.Polygon
import com.briletec.artquiz.model.wallpapers.PolygonsTree
import com.briletec.artquiz.model.wallpapers.plusAssign
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.saveLayerAlphaCompat

class KGridDrawable : Drawable(), Animatable {

    /**
     * Design-space size. Every coordinate in this class (paths, polygons, circle centres and
     * radii) is in this 486x343 space and is mapped to the screen by factor and extraScale.
     */
    val oWidth = 486f
    val oHeight = 343f

    /**
     * Fills lightPath behind everything else. Its alpha is driven only by reset() and
     * startLightAnim(), never by setAlpha().
     */
    private val backPaint = Paint().apply {
        color = 0xFFF7F0E0.toInt()
        isAntiAlias = true
    }

    /**
     * Fills circles 2 and 3. setAlpha() does not touch it, so those circles appear only through
     * their clip wedges.
     */
    private val whitePaint = Paint().apply {
        color = 0xFFF0E9E1.toInt()
        isAntiAlias = true
    }

    private val redPaint = Paint().apply {
        color = 0xFF8E3C0D.toInt()
        isAntiAlias = true
    }

    private val darkGreenPaint = Paint().apply {
        color = 0xFF333D18.toInt()
        isAntiAlias = true
    }

    private val bluePaint = Paint().apply {
        color = 0xFF6A8BAA.toInt()
        isAntiAlias = true
    }

    private val lightGreenPaint = Paint().apply {
        color = 0xFF7D8933.toInt()
        isAntiAlias = true
    }

    private val lightBluePaint = Paint().apply {
        color = 0xFFCBD1DD.toInt()
        isAntiAlias = true
    }

    private val pinkPaint = Paint().apply {
        color = 0xFFFED3C3.toInt()
        isAntiAlias = true
    }

    private val yellowPaint = Paint().apply {
        color = 0xFFE6CCA9.toInt()
        isAntiAlias = true
    }

    /**
     * FILL_AND_STROKE with a round join fattens each grid strip by half the stroke width and
     * rounds its corners. Because the canvas is already scaled, the stroke width also grows with
     * factor and extraScale.
     */
    private val blackPaint = Paint().apply {
        color = 0xFF060606.toInt()
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f.dp
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Outline-only paint for circle 1, drawn as a ring rather than a filled disc.
     */
    private val blackStrokePaint = Paint().apply {
        color = 0xFF060606.toInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }

    /**
     * Stroke width is assigned in init from circle2InnerWidth, after the width fields have been
     * initialised.
     */
    private val circle2InnerPaint = Paint().apply {
        color = 0xFF060606.toInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Circles 3's two inner rings share a colour but keep separate paints, because their stroke
     * widths differ (3 and 1, set in init).
     */
    private val circle3Inner1Paint = Paint().apply {
        color = 0xFFAEB2BD.toInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val circle3Inner2Paint = Paint().apply {
        color = 0xFFAEB2BD.toInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Fades lightPaint and backPaint in once after the intro. stop() cancels it, but isRunning()
     * does not check it.
     */
    private var animLightStart: ValueAnimator? = null
    /**
     * Infinite breathing-scale animator. stop() cancels it, but isRunning() does not check it.
     */
    private var animScale: ValueAnimator? = null

    /**
     * Keeps the design aspect ratio: width 972 gives height 343/486*972 = 686. Bounds start at
     * 0,0, which suits draw(), since draw() scales from the canvas origin without translating by
     * bounds.left or bounds.top.
     */
    fun setBoundsByWidth(width: Float) {
        setBounds(0, 0, width.toInt(), (oHeight / oWidth * width).toInt())
    }

    /**
     * Takes the smaller ratio so the whole design fits. Bounds of 972x686 give 2.0, while 972x500
     * give min(2.0, 1.458) = 1.458, leaving space at the right. Empty bounds give 0.
     */
    private val factor: Float
        get() = minOf(
            bounds.width() / oWidth,
            bounds.height() / oHeight
        )

    /**
     * Per-colour fill paths. They are emptied and refilled on every animation frame from the
     * polygon trees, and they start empty after reset().
     */
    private val blackPath = Path()
    private val redPath = Path()
    private val darkGreenPath = Path()
    private val bluePath = Path()
    private val lightGreenPath = Path()
    private val lightBluePath = Path()
    private val pinkPath = Path()
    private val yellowPath = Path()

    /**
     * Outer outline of the whole grid in design coordinates. It is the base of lightPath (the glow
     * and backdrop shape), and draw() clips it out so the circles show only outside the grid.
     */
    private val gridPath = Path().apply {
        moveTo(4f, 224f)
        lineTo(195f, 337f)
        lineTo(481f, 13f)
        lineTo(471f, 4f)
        lineTo(405f, 73f)
        lineTo(398f, 67f)
        lineTo(328f, 133f)
        lineTo(290f, 97f)
        lineTo(256f, 146f)
        lineTo(193f, 86f)
        lineTo(114f, 273f)
        lineTo(8f, 217f)
        close()
    }

    /**
     * Returns to the blank first frame without cancelling any animator. Paths become empty, alphas
     * become 0 and the clip wedges collapse to zero area, so draw() paints nothing visible until
     * start() drives the values up again.
     */
    fun reset() {
        blackPath.reset()
        redPath.reset()
        darkGreenPath.reset()
        bluePath.reset()
        lightGreenPath.reset()
        lightBluePath.reset()
        pinkPath.reset()
        yellowPath.reset()
        lightPaint.alpha = 0
        backPaint.alpha = 0
        // This is the Drawable alpha property, so it goes through setAlpha() and zeroes the colour
        // and grid paints.
        alpha = 0
        circle1Angle = 0f
        circle2Angle = 0f
        circle3Angle = 0f
        // Must follow the angle resets, because the clip wedges are built from circle1Angle,
        // circle2Angle and circle3Angle.
        updateClipPath()
    }

    /**
     * Multiplier applied about the design centre before factor. The intro moves it from 0.9 to 1,
     * then the scale animator swings it between 1 and 1.05.
     */
    private var extraScale = 1f

    /**
     * Applies the same transform as draw() around block, then undoes it with the inverse scales in
     * reverse order instead of save/restore. The undo divides by factor, so the bounds must be
     * non-empty.
     */
    fun withScale(canvas: Canvas, block: () -> Unit) {
        canvas.scale(extraScale, extraScale, oWidth / 2 * factor, oHeight / 2 * factor)
        canvas.scale(factor, factor)
        block()
        canvas.scale(1f / factor, 1f / factor)
        canvas.scale(1f / extraScale, 1f / extraScale, oWidth / 2 * factor, oHeight / 2 * factor)
    }
    /**
     * Drawing order matters: back fill, then the glow, then circles, then colour patches, with the
     * grid on top. Everything below is in the 486x343 design space, scaled first about the design
     * centre in screen units (oWidth / 2 * factor, oHeight / 2 * factor) by extraScale and then by
     * factor.
     */
    override fun draw(canvas: Canvas) {
        // withSave restores the canvas afterwards, so the scales below do not leak to the caller.
        canvas.withSave {
            // The pivot is in screen units because this scale is applied before scale(factor). For
            // factor 2 it is (486, 343), the centre of the scaled design.
            scale(extraScale, extraScale, oWidth / 2 * factor, oHeight / 2 * factor)
            scale(factor, factor)
            // Backdrop fill of the grid outline plus the three circle discs. Its alpha follows
            // lightPaint.
            canvas.drawPath(lightPath, backPaint)
            // The glow pass: lightPath is clipped out, so its own fill is hidden and only the
            // shadow-layer halo outside the shape is drawn.
            canvas.withSave {
                clipOutPath(lightPath)
                // On API 31 and up, the glow is wrapped in a layer that gets lightPaint's alpha.
                // The layer is popped when withSave restores.
                if (Build.VERSION.SDK_INT >= 31) {
                    saveLayerAlphaCompat(lightPaint.alpha)
                }
                drawPath(lightPath, lightPaint)
            }
            // The circles are clipped away wherever the grid outline lies, so the grid always
            // covers them.
            canvas.withSave {
                clipOutPath(gridPath)

                // Each circle shows only inside its pie-wedge clip, which grows with its angle
                // during the circle animation. At angle 0 nothing is visible.
                canvas.withSave {
                    clipPath(circle1ClipPath)
                    drawCircle(circle1Center.x, circle1Center.y, circle1Radius, blackStrokePaint)
                }
                canvas.withSave {
                    clipPath(circle2ClipPath)
                    drawCircle(circle2Center.x, circle2Center.y, circle2Radius, whitePaint)
                    // Ring of radius 18 and stroke 6, covering radius 15 to 21 inside the
                    // radius-24 white disc.
                    drawCircle(circle2Center.x, circle2Center.y, circle2InnerRadius, circle2InnerPaint)
                }
                canvas.withSave {
                    clipPath(circle3ClipPath)
                    // White disc of radius 27 with rings at 19 (stroke 3) and 11 (stroke 1) inside
                    // it.
                    drawCircle(circle3Center.x, circle3Center.y, circle3Radius, whitePaint)
                    drawCircle(circle3Center.x, circle3Center.y, circle3Inner1Radius, circle3Inner1Paint)
                    drawCircle(circle3Center.x, circle3Center.y, circle3Inner2Radius, circle3Inner2Paint)
                }
            }

            // The colour patches are drawn after the circles and before the grid, so the black
            // strips cover their edges. Pink is drawn last of the colours and overlaps any patch
            // under it.
            canvas.drawPath(redPath, redPaint)

            canvas.drawPath(darkGreenPath, darkGreenPaint)

            canvas.drawPath(bluePath, bluePaint)

            canvas.drawPath(lightGreenPath, lightGreenPaint)

            canvas.drawPath(lightBluePath, lightBluePaint)

            canvas.drawPath(yellowPath, yellowPaint)

            canvas.drawPath(pinkPath, pinkPaint)

            // Grid
            canvas.drawPath(blackPath, blackPaint)
        }
    }

    /**
     * Applies only to the colour-patch and grid paints. The backdrop, glow, white and
     * circle-stroke paints keep their own alpha.
     */
    override fun setAlpha(alpha: Int) {
        redPaint.alpha = alpha
        darkGreenPaint.alpha = alpha
        bluePaint.alpha = alpha
        lightGreenPaint.alpha = alpha
        lightBluePaint.alpha = alpha
        pinkPaint.alpha = alpha
        yellowPaint.alpha = alpha
        blackPaint.alpha = alpha
    }

    /**
     * Colour filters are ignored.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reported as translucent because parts of the bounds stay unpainted and the paints' alphas
     * animate.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }


    /**
     * The intro animator. Its successful end starts every other animation.
     */
    private var anim: ValueAnimator? = null
    /**
     * Holds whichever of the four colour-cycle steps is current. Each step replaces it, so stop()
     * and isRunning() always see the live one.
     */
    private var animColorsStart: ValueAnimator? = null
    /**
     * Restarts the intro after cancelling any previous intro or colour step. The light, scale and
     * circle animators are cancelled by their own start functions once the intro ends.
     */
    override fun start() {
        anim?.cancel()
        animColorsStart?.cancel()
        // Local to this run. Android calls onAnimationEnd after onAnimationCancel, so the second
        // listener needs this flag to skip the follow-up animations when the intro was cancelled.
        var cancelled = false
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 500
            duration = 1000
            addUpdateListener {
                processAnim(it.animatedValue as Float)
                invalidateSelf()
            }
            // This listener is added first and only records cancellation. The next listener reads
            // the flag in onAnimationEnd.
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only a naturally finished intro launches the colour cycle, light fade,
                    // breathing scale and circle reveal, all at the same moment.
                    if (!cancelled) {
                        startColorsAnim()
                        startLightAnim()
                        startScaleAnim()
                        startCirclesAnim()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        anim?.start()
    }

    /**
     * Runs 1 to 1.05 to 1 over 7 s, repeating forever. It starts at 1, where the intro left
     * extraScale, so there is no jump.
     */
    private fun startScaleAnim() {
        animScale?.cancel()
        animScale = ValueAnimator.ofFloat(1f, 1.05f, 1f).apply {
            duration = 7000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                extraScale = it.animatedValue as Float
                invalidateSelf()
            }
        }
        animScale?.start()
    }
    /**
     * A single 1 s fade from 0 to 255. The backdrop copies the glow's alpha on each frame.
     */
    private fun startLightAnim() {
        animLightStart?.cancel()
        animLightStart = ValueAnimator.ofInt(0, 255).apply {
            duration = 1000
            addUpdateListener {
                lightPaint.alpha = it.animatedValue as Int
                backPaint.alpha = lightPaint.alpha
                invalidateSelf()
            }
        }
        animLightStart?.start()
    }

    /**
     * First of four colour steps chained in a loop: 0.5 s delay, then 2 s revealing red, dark
     * green, blue and light green. Each step starts the next from onAnimationEnd unless it was
     * cancelled. One cycle takes 2.5 + 6 + 9 + 1 = 18.5 s.
     */
    private fun startColorsAnim() {
        animColorsStart?.cancel()
        var cancelled = false
        animColorsStart = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 500
            duration = 2000
            addUpdateListener {
                processAnimColors(it.animatedValue as Float)
                invalidateSelf()
            }
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        startColorsAnim2()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animColorsStart?.start()
    }

    /**
     * Second step: waits 5 s, then reveals light blue, pink and yellow over 1 s.
     */
    private fun startColorsAnim2() {
        animColorsStart?.cancel()
        var cancelled = false
        animColorsStart = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 5000
            duration = 1000
            addUpdateListener {
                processAnimColors2(it.animatedValue as Float)
                invalidateSelf()
            }
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        startColorsAnim3()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animColorsStart?.start()
    }

    /**
     * Third step: waits 8 s, then runs processAnimColors backwards from 1 to 0 over 1 s, hiding
     * the first colour set.
     */
    private fun startColorsAnim3() {
        animColorsStart?.cancel()
        var cancelled = false
        animColorsStart = ValueAnimator.ofFloat(1f, 0f).apply {
            startDelay = 8000
            duration = 1000
            addUpdateListener {
                processAnimColors(it.animatedValue as Float)
                invalidateSelf()
            }
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        startColorsAnim4()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animColorsStart?.start()
    }

    /**
     * Fourth step: with no delay, hides the second colour set over 1 s, then loops back to
     * startColorsAnim. The cycle never ends by itself.
     */
    private fun startColorsAnim4() {
        animColorsStart?.cancel()
        var cancelled = false
        animColorsStart = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1000
            addUpdateListener {
                processAnimColors2(it.animatedValue as Float)
                invalidateSelf()
            }
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        startColorsAnim()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animColorsStart?.start()
    }
    /**
     * Plays the three circle reveals back to back, 400 ms each, 1.2 s in all.
     */
    private var circlesAnim: AnimatorSet? = null
    /**
     * Each frame sets one circle's angle as max angle times the fraction and rebuilds every clip
     * path. The nested apply blocks only keep references for playSequentially.
     */
    private fun startCirclesAnim() {
        circlesAnim?.cancel()
        circlesAnim = AnimatorSet()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener {
                circle1Angle = circle1MaxAngle * (it.animatedValue as Float)
                updateClipPath()
                invalidateSelf()
            }
            val anim1 = this
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 400
                addUpdateListener {
                    circle2Angle = circle2MaxAngle * (it.animatedValue as Float)
                    updateClipPath()
                    invalidateSelf()
                }
                val anim2 = this
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 400
                    addUpdateListener {
                        circle3Angle = circle3MaxAngle * (it.animatedValue as Float)
                        updateClipPath()
                        invalidateSelf()
                    }
                    val anim3 = this
                    // The !! cannot fail here, because circlesAnim was assigned a new AnimatorSet
                    // at the top of this function.
                    circlesAnim!!.playSequentially(anim1, anim2, anim3)
                    circlesAnim!!.start()
                }
            }
        }
    }

    /**
     * Cancels every animator. Each cancel sets that run's cancelled flag, so no colour step or
     * follow-up starts afterwards. The drawn state stays where it stopped until reset() is called.
     */
    override fun stop() {
        anim?.cancel()
        animColorsStart?.cancel()
        animLightStart?.cancel()
        animScale?.cancel()
        circlesAnim?.cancel()
    }

    /**
     * Checks only the intro, the current colour step and the circle set. ValueAnimator.isRunning
     * is false during a start delay, so this can return false during the 0.5 s, 5 s and 8 s waits
     * between colour steps.
     */
    override fun isRunning(): Boolean {
        return anim?.isRunning == true ||
                animColorsStart?.isRunning == true ||
                circlesAnim?.isRunning == true
    }

    /**
     * Sweep angles in degrees for the circle clip wedges. They run from 0 to the max angles below.
     */
    private var circle1Angle = 0f
    private var circle2Angle = 0f
    private var circle3Angle = 0f

    /**
     * Intro frame. It rebuilds blackPath from scratch, setting each tree's fraction and then
     * appending the tree to the path with plusAssign.
     */
    private fun processAnim(fraction: Float) {
        // Alpha reaches full at fraction 0.2: fraction 0.1 gives 255 * 0.5 = 127.
        alpha = (255 * (fraction * 5).coerceAtMost(1f)).toInt()
        // Linear from 0.9 to 1: fraction 0.5 gives 0.45 + 0.5 = 0.95.
        extraScale = 0.9f * (1f - fraction) + fraction
        blackPath.reset()
        // The first tree progresses twice as fast and completes at the midpoint of the intro,
        // while the other two use the plain fraction.
        polygonsTree1.fraction = (fraction * 2).coerceAtMost(1f)
        polygonsTree2.fraction = fraction
        polygonsTree3.fraction = fraction
        blackPath += polygonsTree1
        blackPath += polygonsTree2
        blackPath += polygonsTree3
    }

    /**
     * Sets the fraction on polygonsTreeColors, the tree holding these six polygons, and then
     * rebuilds the four colour paths from them. Fraction 1 reveals the set and 0 removes it.
     */
    private fun processAnimColors(fraction: Float) {
        redPath.reset()
        darkGreenPath.reset()
        bluePath.reset()
        lightGreenPath.reset()
        polygonsTreeColors.fraction = fraction
        redPath += polygonColorRed1
        redPath += polygonColorRed2
        darkGreenPath += polygonColorDarkGreen1
        darkGreenPath += polygonColorDarkGreen2
        bluePath += polygonColorBlue
        lightGreenPath += polygonColorLightGreen
    }

    /**
     * Same as processAnimColors, for the light-blue, pink and yellow polygons held by
     * polygonsTreeColors2.
     */
    private fun processAnimColors2(fraction: Float) {
        lightBluePath.reset()
        pinkPath.reset()
        yellowPath.reset()
        polygonsTreeColors2.fraction = fraction
        lightBluePath += polygonColorLightBlue
        pinkPath += polygonColorPink
        yellowPath += polygonColorYellow
    }

    /**
     * The grid outline plus the three full circle discs, rebuilt in updateClipPath(). It serves as
     * both the backdrop fill and the glow outline.
     */
    val lightPath = Path()
    /**
     * Starts at alpha 0 and is raised only by startLightAnim().
     */
    private val lightPaint = Paint().apply {
        color = 0xFFD5C997.toInt()
        isAntiAlias = true
        alpha = 0

        // Shadow with no offset and the same colour, which gives an even halo of blur radius
        // 20f.dp around lightPath.
        setShadowLayer(20f.dp, 0f, 0f, 0xFFD5C997.toInt())
    }

    /**
     * Each Polygon is given four corner points in design coordinates plus the way it animates in.
     * This strip runs along the lower-left edge from (4,225) to (196,336).
     */
    private val polygon0 = Polygon(
        4f, 225f,
        196f, 336f,
        206f, 323f,
        8f, 218f,
        Polygon.Anim.SLIDE_UP
    )

    /**
     * The five long strips of the first tree run from the lower left to the upper right. Their far
     * ends match gridPath corners such as (192,86), (290,96), (398,68) and (471,4).
     */
    private val polygon1x1 = Polygon(
        114f, 274f,
        117f, 275f,
        195f, 89f,
        192f, 86f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon2x2 = Polygon(
        155f, 295f,
        157f, 296f,
        292f, 98f,
        290f, 96f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon3x3 = Polygon(
        162f, 299f,
        164f, 300f,
        398f, 69f,
        397f, 68f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon4x4 = Polygon(
        184f, 310f,
        186f, 312f,
        472f, 5f,
        471f, 4f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon4x5 = Polygon(
        204f, 321f,
        206f, 323f,
        481f, 13f,
        480f, 11f,
        Polygon.Anim.SLIDE_UP
    )

    /**
     * The shorter strips of the second tree cross the long diagonals.
     */
    private val polygon5x1 = Polygon(
        137f, 219f,
        224f, 302f,
        226f, 300f,
        140f, 218f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon5x2 = Polygon(
        150f, 192f,
        252f, 270f,
        253f, 269f,
        151f, 191f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon5x3 = Polygon(
        161f, 164f,
        286f, 232f,
        286f, 230f,
        163f, 164f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon5x4 = Polygon(
        175f, 131f,
        302f, 211f,
        304f, 211f,
        176f, 130f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x5 = Polygon(
        193f, 90f,
        312f, 201f,
        313f, 200f,
        194f, 88f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x6 = Polygon(
        268f, 133f,
        325f, 187f,
        326f, 185f,
        269f, 132f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x7 = Polygon(
        278f, 120f,
        335f, 175f,
        336f, 173f,
        279f, 119f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x8 = Polygon(
        290f, 100f,
        349f, 158f,
        351f, 157f,
        291f, 98f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x9 = Polygon(
        360f, 106f,
        378f, 127f,
        379f, 126f,
        361f, 105f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x10 = Polygon(
        381f, 86f,
        399f, 104f,
        400f, 103f,
        382f, 85f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x11 = Polygon(
        398f, 69f,
        415f, 85f,
        416f, 85f,
        398f, 68f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x12 = Polygon(
        419f, 62f,
        429f, 70f,
        430f, 68f,
        421f, 61f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x13 = Polygon(
        436f, 45f,
        444f, 52f,
        445f, 51f,
        437f, 44f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x14 = Polygon(
        446f, 33f,
        455f, 40f,
        456f, 39f,
        447f, 32f,
        Polygon.Anim.SLIDE_UP
    )


    private val polygon5x15 = Polygon(
        457f, 20f,
        466f, 28f,
        480f, 13f,
        472f, 5f,
        Polygon.Anim.SLIDE_UP
    )

    /**
     * The wider quads of the third tree sit between the strips.
     */
    private val polygon6x1 = Polygon(
        181f, 259f,
        193f, 269f,
        217f, 244f,
        201f, 232f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x2 = Polygon(
        176f, 130f,
        241f, 171f,
        257f, 148f,
        194f, 90f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x3 = Polygon(
        257f, 148f,
        287f, 175f,
        299f, 163f,
        268f, 133f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x4 = Polygon(
        300f, 188f,
        313f, 200f,
        325f, 186f,
        312f, 176f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x5 = Polygon(
        301f, 163f,
        312f, 174f,
        322f, 163f,
        311f, 152f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x6 = Polygon(
        278f, 119f,
        312f, 150f,
        327f, 136f,
        291f, 99f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x7 = Polygon(
        369f, 115f,
        379f, 125f,
        398f, 104f,
        389f, 95f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x8 = Polygon(
        382f, 85f,
        389f, 93f,
        405f, 76f,
        398f, 69f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x9 = Polygon(
        406f, 76f,
        416f, 85f,
        429f, 69f,
        420f, 61f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygon6x10 = Polygon(
        437f, 44f,
        445f, 51f,
        455f, 39f,
        447f, 32f,
        Polygon.Anim.SLIDE_UP
    )

    /**
     * Built from a list, unlike the other trees, which use vararg arguments.
     */
    private val polygonsTree1 = PolygonsTree.from(listOf(
        polygon1x1, polygon2x2, polygon3x3,
        polygon4x4, polygon4x5
    ))
    /**
     * polygon0 followed by the fifteen crossing strips.
     */
    private val polygonsTree2 = PolygonsTree.from(polygon0,
        polygon5x1, polygon5x2, polygon5x3, polygon5x4, polygon5x5,
        polygon5x6, polygon5x7, polygon5x8, polygon5x9, polygon5x10,
        polygon5x11, polygon5x12, polygon5x13, polygon5x14, polygon5x15)
    /**
     * Mixes single polygons with lists of polygons in one from call.
     */
    private val polygonsTree3 = PolygonsTree.from(polygon6x1, polygon6x2,
        listOf(polygon6x3, polygon6x4), listOf(polygon6x5, polygon6x6),
        listOf(polygon6x7, polygon6x8, polygon6x9), polygon6x10)

    /**
     * The red, dark-green, blue and light-green patches each slide in from their own direction as
     * polygonsTreeColors advances.
     */
    private val polygonColorRed1 = Polygon(
        116f, 275f,
        154f, 295f,
        178f, 259f,
        139f, 221f,
        Polygon.Anim.SLIDE_DOWN
    )
    private val polygonColorRed2 = Polygon(
        324f, 162f,
        335f, 173f,
        349f, 158f,
        338f, 147f,
        Polygon.Anim.SLIDE_LEFT
    )

    private val polygonColorDarkGreen1 = Polygon(
        151f, 190f,
        200f, 228f,
        221f, 197f,
        161f, 165f,
        Polygon.Anim.SLIDE_RIGHT
    )
    private val polygonColorDarkGreen2 = Polygon(
        272f, 190f,
        286f, 199f,
        298f, 187f,
        287f, 177f,
        Polygon.Anim.SLIDE_UP
    )

    private val polygonColorBlue = Polygon(
        224f, 197f,
        250f, 211f,
        270f, 191f,
        241f, 173f,
        Polygon.Anim.SLIDE_DOWN
    )

    private val polygonColorLightGreen = Polygon(
        185f, 312f,
        204f, 323f,
        224f, 301f,
        209f, 286f,
        Polygon.Anim.SLIDE_LEFT
    )
    /**
     * Holds all six first-set colour polygons, so one fraction drives them together.
     */
    private val polygonsTreeColors = PolygonsTree.from(
        polygonColorRed1, polygonColorRed2, polygonColorDarkGreen1,
        polygonColorDarkGreen2, polygonColorBlue, polygonColorLightGreen
    )

    private val polygonColorLightBlue = Polygon(
        156f, 296f,
        161f, 299f,
        190f, 269f,
        181f, 260f,
        Polygon.Anim.SLIDE_DOWN
    )
    private val polygonColorPink = Polygon(
        270f, 222f,
        286f, 231f,
        302f, 211f,
        287f, 202f,
        Polygon.Anim.SLIDE_RIGHT
    )
    private val polygonColorYellow = Polygon(
        193f, 269f,
        208f, 284f,
        234f, 257f,
        219f, 244f,
        Polygon.Anim.SLIDE_UP
    )

    /**
     * Second colour set, revealed and hidden by processAnimColors2.
     */
    private val polygonsTreeColors2 = PolygonsTree.from(polygonColorLightBlue, polygonColorPink, polygonColorYellow)

    /**
     * Circle 1 is the outline of radius 63 at (135,235). Its clip wedge has its own centre and
     * radius. The circle's edge lies at most sqrt(20² + 40²) + 63 ≈ 107.7 from (115,275), inside
     * the 115 wedge radius, so the wedge sweep alone decides what shows.
     */
    private val circle1Center = PointF(135f, 235f)
    private val circle1Radius = 63f
    private val circle1ClipCenter = PointF(115f, 275f)
    private val circle1ClipRadius = 115f
    private val circle1ClipPath = Path()

    /**
     * The clip centre sits about 15.3 from the circle centre, and 15.3 + 24 = 39.3 is inside the
     * radius-51 wedge.
     */
    private val circle2Center = PointF(253f, 130f)
    private val circle2Radius = 24f
    private val circle2InnerRadius = 18f
    /**
     * Stroke width for circle 2's inner ring, applied in init.
     */
    private val circle2InnerWidth = 6f
    private val circle2ClipCenter = PointF(256f, 145f)
    private val circle2ClipRadius = 51f
    private val circle2ClipPath = Path()

    /**
     * Circle 3 has no separate clip centre. Its wedge uses the circle's own centre and radius.
     */
    private val circle3Center = PointF(329f, 133f)
    private val circle3Radius = 27f
    private val circle3Inner1Radius = 19f
    private val circle3Inner1Width = 3f
    private val circle3Inner2Radius = 11f
    private val circle3Inner2Width = 1f
    private val circle3ClipPath = Path()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. Everything reset()
     * and updateClipPath() read must therefore be declared above this block. The max angles below
     * are read only by the circle animators.
     */
    init {
        circle2InnerPaint.strokeWidth = circle2InnerWidth
        circle3Inner1Paint.strokeWidth = circle3Inner1Width
        circle3Inner2Paint.strokeWidth = circle3Inner2Width
        reset()
    }


    /**
     * Full sweep in degrees for each circle's wedge. Circle 3 opens 10 degrees wider than the
     * others.
     */
    private val circle1MaxAngle = 90f
    private val circle2MaxAngle = 90f
    private val circle3MaxAngle = 100f

    /**
     * Each wedge is an arc from the centre's bounding box, then a line back to the centre, then
     * close. With sweep 0 the wedge has zero area and clips everything away.
     */
    private fun updateClipPath() {
        circle1ClipPath.apply {
            reset()
            // Android measures angles clockwise from 3 o'clock. Circle 1's wedge starts at 205°
            // and opens up to 295°, towards the top.
            addArc(
                circle1ClipCenter.x - circle1ClipRadius,
                circle1ClipCenter.y - circle1ClipRadius,
                circle1ClipCenter.x + circle1ClipRadius,
                circle1ClipCenter.y + circle1ClipRadius,
                205f, circle1Angle
            )
            lineTo(circle1ClipCenter.x, circle1ClipCenter.y)
            close()
        }
        circle2ClipPath.apply {
            reset()
            addArc(
                circle2ClipCenter.x - circle2ClipRadius,
                circle2ClipCenter.y - circle2ClipRadius,
                circle2ClipCenter.x + circle2ClipRadius,
                circle2ClipCenter.y + circle2ClipRadius,
                220f, circle2Angle
            )
            lineTo(circle2ClipCenter.x, circle2ClipCenter.y)
            close()
        }
        circle3ClipPath.apply {
            reset()
            // Starts at 220° and sweeps up to 320°.
            addArc(
                circle3Center.x - circle3Radius,
                circle3Center.y - circle3Radius,
                circle3Center.x + circle3Radius,
                circle3Center.y + circle3Radius,
                220f, circle3Angle
            )
            lineTo(circle3Center.x, circle3Center.y)
            close()
        }
        // Rebuilt here as well as in reset() because it shares this call. Its content never
        // changes, since the grid and circles are fixed.
        lightPath.apply {
            reset()
            addPath(gridPath)
            addCircle(circle1Center.x, circle1Center.y, circle1Radius, Path.Direction.CCW)
            addCircle(circle2Center.x, circle2Center.y, circle2Radius, Path.Direction.CCW)
            addCircle(circle3Center.x, circle3Center.y, circle3Radius, Path.Direction.CCW)
        }
    }
}
