/*
 * Renders an animated abstract composition (a tapering black diagonal line, seven mirror stripes,
 * a pink circle with a red bar, gray strokes and a blue-gray rectangle) and makes it react to
 * captured audio. Geometry is rebuilt inside draw whenever the canvas size changes, and every
 * stripe and the circle are anchored at fractions along the line from lineStart to lineEnd. start
 * launches a UI coroutine that invalidates roughly every 20 ms, opens audio capture and plays an
 * intro script that ends in a looping idle wobble. On each draw, silent capture data eventually
 * returns the picture to idle. Real data switches to music mode, where smoothed frequency bands
 * drive stripe lengths and the bass band drives the circle radius. stop and release cancel the
 * loop, reset the animation state and free the capture.
 */
package com.briletec.artquiz.drawables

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
import android.view.animation.OvershootInterpolator

import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.graphics.withSave
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation

import com.briletec.artquiz.graphics.nextFloat
import com.briletec.artquiz.graphics.ortho
import com.briletec.artquiz.graphics.toRadians
import com.briletec.artquiz.model.wallpapers.MirrorStripe
import com.briletec.artquiz.model.wallpapers.Polygon
import com.briletec.artquiz.model.wallpapers.plusAssign
import com.briletec.artquiz.music.AudioCapture
import com.briletec.artquiz.music.DynamicNormalizer
import com.briletec.artquiz.music.FrequencySampler
import com.briletec.artquiz.music.ShockAbsorber
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.utils.launchUI
import com.briletec.utils.minus
import com.briletec.utils.normalize
import com.briletec.utils.times

import kotlin.math.abs
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SuprematismDrawable(val sendAnalyticLogs: Boolean = false) : Drawable(), Animatable,
    Initializable {

    override var onStateChanged: ((Boolean) -> Unit)? = null
    override var isInit = false

    /**
     * Starting at -1 guarantees that the first draw sees a size mismatch and runs onCanvasChanged
     * before anything is laid out.
     */
    private var width = -1
    private var height = -1

    private val backPaint = Paint().apply { color = 0xffebd693.toInt() }
    private val blackPaint = Paint().apply { color = 0xff2e2b24.toInt() }
    private val pinkPaint = Paint().apply { color = 0xffe3a568.toInt() }
    private val gray1Paint = Paint().apply {
        color = 0xffc4bd89.toInt()
        strokeWidth = 5.0f.dp
    }
    private val gray2Paint = Paint().apply {
        color = 0xffa8b27d.toInt()
        strokeWidth = 12.0f.dp
    }
    private val gray3Paint = Paint().apply {
        color = 0xff62684c.toInt()
        strokeWidth = 10.0f.dp
    }
    private val gray4Paint = Paint().apply {
        color = 0xffa2a26c.toInt()
        strokeWidth = 7.0f.dp
    }
    private val redPaint = Paint().apply {
        color = 0xffc94200.toInt()
        strokeWidth = 40.0f.dp
    }
    private val blueGrayPaint = Paint().apply { color = 0xff758c7c.toInt() }

    private var invalidateJob: Job? = null
    private var toIdleJob: Job? = null

    /**
     * Long.MAX_VALUE is a sentinel. The first running draw after a reset computes a negative
     * elapsed time, which draw clamps to 0, so that frame's dt is 0.
     */
    private var lastDrawTime = Long.MAX_VALUE

    private val lineStart = PointF()
    private val lineEnd = PointF()
    private var lineVec = PointF()
    private val linePath = Path()
    private var linePolygon = Polygon()

    private var lineAnim: ValueAnimator? = null
    private var scaleAnim: ValueAnimator? = null
    private var scriptJob: Job? = null
    private var random = Random(System.currentTimeMillis())
    private var idleAnim: AnimatorSet? = null
    private var circleAnim: ValueAnimator? = null

    private val brownStripe = StripeData(stripe = MirrorStripe(0xff7b4a08.toInt()))

    private val black1Stripe = StripeData(stripe = MirrorStripe(0xff2e2b24.toInt()))
    private val black2Stripe = StripeData(stripe = MirrorStripe(0xff2e2b24.toInt()))
    private val yellow1Stripe = StripeData(stripe = MirrorStripe(0xffe88f00.toInt()))
    private val yellow2Stripe = StripeData(stripe = MirrorStripe(0xffc6790d.toInt()))
    private val grayStripe = StripeData(stripe = MirrorStripe(0xff856954.toInt()))
    private val redStripe = StripeData(stripe = MirrorStripe(0xff9e2a01.toInt()))

    /**
     * Order matters here. startScript grows stripes in this order, startIdle animates indices 1 to
     * 6 (all but brown), and computeMusicEnergy maps indices 2 to 6 onto the five normalized
     * bands.
     */
    private val stripes: List<StripeData> = listOf(
        brownStripe,
        black1Stripe,
        black2Stripe,
        yellow1Stripe,
        yellow2Stripe,
        grayStripe,
        redStripe
    )

    private val circlePos = PointF()
    private var minRadius: Float = 0.0f
    private var radius: Float = 0.0f

    private var redLineEnd = PointF()
    /**
     * Target end of the red bar relative to its start, scaled by minRadius, so the bar points
     * right and upward. startScaleAnim grows redLineEnd toward this point and toEndScript jumps
     * straight to it.
     */
    private val redLineMaxX: Float get() = minRadius * 1.1f
    private val redLineMaxY: Float get() = -minRadius * 0.8f

    private var scaleFactor = 1.0f

    private var musicMode = false

    private var audioCapture: AudioCapture? = null
    private var sampler: FrequencySampler? = null

    private var totalAbsorber: ShockAbsorber? = null
    private var bassAbsorber: ShockAbsorber? = null

    private var normalized: FloatArray? = null
    private var normalizers: Array<DynamicNormalizer>? = null
    private var bassNormalizer: DynamicNormalizer? = null

    /**
     * Repeated init calls do nothing while initialised, so the animation is not restarted.
     */
    override fun init() {
        if (isInit) return
        isInit = true
        start()
    }

    /**
     * No asynchronous preparation is needed; initAsync simply runs init on the calling coroutine.
     */
    override val hasAsync: Boolean get() = false

    override suspend fun initAsync() {
        init()
    }

    /**
     * Mirrors init: it only stops if initialised, and it clears the flag so a later init starts
     * again.
     */
    override fun release() {
        if (!isInit) return
        isInit = false
        stop()
    }

    private fun onCanvasChanged() {
        lineStart.set(width * 0.0257f, height * 0.7427f)
        // lineEnd lies at 1.1 × width, past the right edge, so the diagonal runs off the canvas.
        lineEnd.set(width * 1.1f, height * 0.2915f)
        lineVec = lineEnd - lineStart

        val lineVecNorm = lineVec.normalize()
        // This vector is perpendicular to the line and 2.5 dp long: the half-thickness of the line
        // at its start.
        val halfWidthVec = lineVec.ortho().normalize() * 2.5f.dp

        // Both start corners are offset by ±halfWidthVec, while both end corners equal lineEnd.
        // The polygon therefore tapers from 5 dp wide at lineStart to a point at lineEnd.
        val a = lineStart.x - halfWidthVec.x
        val b = lineStart.y - halfWidthVec.y
        val c = lineStart.x + halfWidthVec.x
        val d = lineStart.y + halfWidthVec.y
        val e = lineEnd.x
        val f = lineEnd.y
        val g = lineEnd.x
        val h = lineEnd.y
        linePolygon = Polygon(a, b, c, d, e, f, g, h, Polygon.Anim.SLIDE_UP)

        // Each stripe gets a width proportional to the line length, a fixed 70° angle and an
        // anchor along the line direction at a fraction of its length: brown 0.9, black1 0.71,
        // black2 0.6, yellow1 0.4, yellow2 0.3, gray 0.22, red 0.1.
        brownStripe.stripe.width = lineVec.length() * 0.34f
        brownStripe.maxLength = height.toFloat()
        brownStripe.stripe.angle = 70.0f
        val pos = (lineVecNorm * lineVec.length()) * 0.9f
        brownStripe.pos.set(lineStart.x + pos.x, lineStart.y + pos.y)

        black1Stripe.stripe.width = lineVec.length() * 0.046f
        // black1's maxLength (0.6 × height) is the base for the other stripes and the circle. For
        // height 1000 it is 600, giving black2 334.8, yellow1 879.6, yellow2 285, gray 234, red
        // 157.2 and minRadius 279.
        black1Stripe.maxLength = height * 0.6f
        black1Stripe.stripe.angle = 70.0f
        val pos2 = (lineVecNorm * lineVec.length()) * 0.71f
        black1Stripe.pos.set(lineStart.x + pos2.x, lineStart.y + pos2.y)

        black2Stripe.stripe.width = lineVec.length() * 0.06f
        black2Stripe.maxLength = black1Stripe.maxLength * 0.558f
        black2Stripe.stripe.angle = 70.0f
        val pos3 = (lineVecNorm * lineVec.length()) * 0.6f
        black2Stripe.pos.set(lineStart.x + pos3.x, lineStart.y + pos3.y)

        yellow1Stripe.stripe.width = lineVec.length() * 0.046f
        yellow1Stripe.maxLength = black1Stripe.maxLength * 1.466f
        yellow1Stripe.stripe.angle = 70.0f
        val pos4 = (lineVecNorm * lineVec.length()) * 0.4f
        yellow1Stripe.pos.set(lineStart.x + pos4.x, lineStart.y + pos4.y)

        yellow2Stripe.stripe.width = lineVec.length() * 0.03f
        yellow2Stripe.maxLength = black1Stripe.maxLength * 0.475f
        yellow2Stripe.stripe.angle = 70.0f
        val pos5 = (lineVecNorm * lineVec.length()) * 0.3f
        yellow2Stripe.pos.set(lineStart.x + pos5.x, lineStart.y + pos5.y)

        grayStripe.stripe.width = lineVec.length() * 0.07f
        grayStripe.maxLength = black1Stripe.maxLength * 0.39f
        grayStripe.stripe.angle = 70.0f
        val pos6 = (lineVecNorm * lineVec.length()) * 0.22f
        grayStripe.pos.set(lineStart.x + pos6.x, lineStart.y + pos6.y)

        redStripe.stripe.width = lineVec.length() * 0.1f
        redStripe.maxLength = black1Stripe.maxLength * 0.262f
        redStripe.stripe.angle = 70.0f
        val pos7 = (lineVecNorm * lineVec.length()) * 0.1f
        redStripe.pos.set(lineStart.x + pos7.x, lineStart.y + pos7.y)

        val pos8 = (lineVecNorm * lineVec.length()) * 0.85f
        circlePos.set(lineStart.x + pos8.x, lineStart.y + pos8.y)
        minRadius = black1Stripe.maxLength * 0.465f
        // Radius is zeroed on every resize, so the circle stays hidden until circleToMinRadius,
        // toEndScript or music sets it again.
        radius = 0.0f
    }

    override fun draw(canvas: Canvas) {
        // While running, dt is the number of milliseconds since the previous draw. When stopped it
        // is 0 and the sentinel is restored, so the next running frame also starts at 0.
        val dt = if (isRunning) {
            (System.currentTimeMillis() - lastDrawTime).coerceAtLeast(0L).also {
                lastDrawTime = System.currentTimeMillis()
            }
        } else {
            lastDrawTime = Long.MAX_VALUE
            0L
        }

        // The size is compared on every frame, so a resize or rotation relays everything out on
        // the next draw.
        if (canvas.width != width || canvas.height != height) {
            width = canvas.width
            height = canvas.height
            onCanvasChanged()
        }

        // Any stripe whose length is NaN is drawn at its full maxLength instead.
        stripes.forEach { stripeData ->
            if (stripeData.stripe.length.isNaN())
                stripeData.stripe.length = stripeData.maxLength
        }

        // Paint order sets the stacking: background first, then stripes, circle and line, then
        // gray strokes, with the blue-gray rectangle on top.
        canvas.drawRect(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), backPaint)

        drawStripesAndCircle(canvas)
        drawGrayLines(canvas)
        drawGrayRect(canvas)

        val data = audioCapture?.formattedData(1, 1)

        // Null (no capture), empty or all-zero data counts as silence.
        if (data == null || data.isEmpty() || data.all { it == 0 }) {
            // draw runs about every 20 ms, so this guard keeps at most one pending transition.
            // Nothing is scheduled while stopped, or while the intro script, an idle animation or
            // an earlier transition is still active.
            if (isRunning && toIdleJob?.isActive != true && scriptJob?.isActive != true && idleAnim?.isRunning != true) {
                toIdleJob = GlobalScope.launchUI {
                    toIdleScript()
                }
            }
        } else {
            // computeMusicEnergy cancels any pending idle transition, so music that arrives within
            // the 3-second wait keeps music mode.
            computeMusicEnergy(data, dt)
            // The event is logged only when sendAnalyticLogs is set, and only on the frame that
            // enters music mode, because musicMode is still false on that frame.
            if (sendAnalyticLogs && !musicMode)
                AppUtils.logEvent("musicDetected")

            musicMode = true
        }
    }

    // Falls back to the idle animation after a period of silence
    private suspend fun toIdleScript() {
        // This 3-second wait is the silence grace period before the picture settles.
        delay(3000)
        musicMode = false
        // Absorber state is cleared while the stripes animate back to maxLength and the circle
        // returns to minRadius. Idle starts once those 600 ms animations are done.
        totalAbsorber?.clear()
        bassAbsorber?.clear()
        stripes.forEach { it.toMaxLength() }
        circleToMinRadius()
        delay(600)
        startIdle()
    }

    private fun drawGrayRect(canvas: Canvas) {
        canvas.withSave {
            // sin(90° − angle) equals cos(angle), and the square root gives a non-negative sine.
            // For the fixed 70° angle this is about (0.342, 0.940), the unit direction of yellow1.
            val cosFi = sin((90.0f - yellow1Stripe.stripe.angle).toRadians())
            val sinFi = sqrt(1.0f - cosFi * cosFi)
            // (pos + direction) − pos is just the direction, scaled to 35% (0.5 × 0.7) of
            // yellow1's maxLength, so the rectangle sits part way along that stripe.
            val stripeVector = (PointF(
                yellow1Stripe.pos.x + cosFi,
                yellow1Stripe.pos.y + sinFi
            ) - yellow1Stripe.pos) * yellow1Stripe.maxLength * 0.5f * 0.7f

            // The rectangle is 0.414 of the canvas width and half as tall; a 1080 px wide canvas
            // gives about 447 × 224 px.
            val rectWidth = canvas.width * 0.414f
            val rectHeight = rectWidth * 0.5f

            translate(
                yellow1Stripe.pos.x + stripeVector.x - rectWidth * 0.5f,
                yellow1Stripe.pos.y + stripeVector.y
            )
            // Rotating by 90° + 70° = 160° turns the rectangle's long side across yellow1's
            // direction.
            rotate(90 + yellow1Stripe.stripe.angle)
            drawRect(
                -rectWidth * 0.5f,
                -rectHeight * 0.5f,
                rectWidth * 0.5f,
                rectHeight * 0.5f,
                blueGrayPaint
            )
        }
    }

    /**
     * Draws a fixed cluster of gray strokes hanging from the top edge at 36.59% of the width: a
     * 100 dp vertical line, with three short, slightly rising bars crossing it 60 dp down.
     */
    private fun drawGrayLines(canvas: Canvas) {
        canvas.withTranslation(canvas.width * 0.3659f, 0.0f) {
            val line1Length = 100.0f.dp
            val line2Length = 60.0f.dp
            val line3Length = 22.0f.dp
            val line4Length = 22.0f.dp
            drawLine(0.0f, 0.0f, 0.0f, line1Length, gray1Paint)

            val line2Offset = 60.0f.dp

            canvas.withSave {
                translate(-line2Length * 0.5f, line2Offset)
                drawLine(0.0f, 0.0f, line2Length, (-5f).dp, gray2Paint)
            }
            // Each lower bar is pushed down by fractions of the stroke widths above it, so the
            // thick bars stack without fully overlapping.
            canvas.withSave {
                translate(
                    -line3Length * 0.3f,
                    line2Offset + gray2Paint.strokeWidth * 0.4f + gray3Paint.strokeWidth * 0.4f
                )
                drawLine(0.0f, 0.0f, line3Length, (-2f).dp, gray3Paint)
            }
            canvas.withSave {
                translate(
                    -gray1Paint.strokeWidth * 0.4f,
                    line2Offset + gray2Paint.strokeWidth * 0.5f + gray3Paint.strokeWidth * 0.5f + gray4Paint.strokeWidth * 0.8f
                )
                drawLine(0.0f, 0.0f, line4Length, (-2f).dp, gray4Paint)
            }
        }
    }

    /**
     * Everything here is scaled together about the canvas centre by scaleFactor. The circle and
     * red bar are drawn first, so the stripes and finally the black line overlap them.
     */
    private fun drawStripesAndCircle(canvas: Canvas) {
        val sc = scaleFactor
        canvas.withScale(
            x = sc,
            y = sc,
            pivotX = width / 2.0f,
            pivotY = height / 2.0f
        ) {
            canvas.withTranslation(x = circlePos.x, y = circlePos.y) {
                drawCircle(0.0f, 0.0f, radius, pinkPaint)

                // The offset subtracts redLineEnd, so the bar's far tip stays fixed at (0.25,
                // −0.45) × minRadius from the circle centre, since −0.85 + 1.1 = 0.25 and 0.35 −
                // 0.8 = −0.45. Its start slides back as redLineEnd grows.
                val lineOffsetX = -minRadius * 0.85f + (redLineMaxX - redLineEnd.x)
                val lineOffsetY = minRadius * 0.35f + (redLineMaxY - redLineEnd.y)
                canvas.withTranslation(x = lineOffsetX, y = lineOffsetY) {
                    drawLine(0.0f, 0.0f, redLineEnd.x, redLineEnd.y, redPaint)
                }
            }

            // Each stripe draws around its own anchor. Brown comes last, so it lies over the other
            // stripes.
            canvas.withTranslation(
                x = black1Stripe.pos.x,
                y = black1Stripe.pos.y
            ) { black1Stripe.stripe.draw(canvas) }
            canvas.withTranslation(
                x = black2Stripe.pos.x,
                y = black2Stripe.pos.y
            ) { black2Stripe.stripe.draw(canvas) }
            canvas.withTranslation(
                x = yellow1Stripe.pos.x,
                y = yellow1Stripe.pos.y
            ) { yellow1Stripe.stripe.draw(canvas) }
            canvas.withTranslation(
                x = yellow2Stripe.pos.x,
                y = yellow2Stripe.pos.y
            ) { yellow2Stripe.stripe.draw(canvas) }
            canvas.withTranslation(
                x = grayStripe.pos.x,
                y = grayStripe.pos.y
            ) { grayStripe.stripe.draw(canvas) }
            canvas.withTranslation(x = redStripe.pos.x, y = redStripe.pos.y) {
                redStripe.stripe.draw(canvas)
            }
            canvas.withTranslation(
                x = brownStripe.pos.x,
                y = brownStripe.pos.y
            ) { brownStripe.stripe.draw(canvas) }

            // linePath is empty until startRevealLine or toEndScript fills it from linePolygon.
            canvas.drawPath(linePath, blackPaint)
        }
    }

    // FFT Util //
    private fun computeMusicEnergy(fft: IntArray, dt: Long) {
        // Cancelling first means every frame with sound postpones the fall back to idle.
        toIdleJob?.cancel()

        // These objects exist only between a startCaptureSounds that found frequencies and the
        // next stopCaptureSounds; otherwise the frame is ignored.
        val sampler = this.sampler ?: return
        val normalizers = this.normalizers ?: return
        val normalized = this.normalized ?: return
        val totalAbsorber = this.totalAbsorber ?: return

        sampler.compute(fft)

        // On the first musical frame, the intro or idle animation is cancelled and the picture
        // jumps to its finished state. The absorbers are then seeded with the current stripe
        // lengths and radius, so smoothing starts from what is on screen.
        if (!musicMode) {
            stopScript()
            toEndScript()

            // Stripes 2 to 6 index absorber values 0 to 4, and normalized has five slots indexed
            // by every normalizer. This therefore requires the sampler to report exactly five
            // bands.
            for (i in 2 until stripes.size)
                totalAbsorber.values[i - 2] = stripes[i].stripe.length

            bassAbsorber?.values?.let { values ->
                values[0] = radius
            }
        }

        totalAbsorber.absorb(sampler.smoothed, dt)

        for (i in normalizers.indices)
            normalized[i] = normalizers[i].normalize(totalAbsorber.results[i])

        // For height 1000, yellow1's maxLength is 879.6, so this base is 527.76, and a normalized
        // value of 0.5 yields 50 dp + 263.88 px.
        val defaultStripeLength = yellow1Stripe.maxLength * 0.6f

        for (i in 2 until stripes.size)
            // abs keeps lengths positive, and the 50 dp floor keeps each of stripes 2 to 6 visible
            // even when its band is quiet.
            stripes[i].stripe.length = 50.0f.dp + abs(normalized[i - 2] * defaultStripeLength)

        val bassAbsorber = this.bassAbsorber ?: return
        bassAbsorber.absorb(sampler.energy[0], dt)

        bassNormalizer?.apply {
            // Bass pushes the circle out from minRadius by 50 dp times the normalized value.
            // Without a bass normalizer the radius is left unchanged.
            radius = minRadius + 50.0f.dp * normalize(bassAbsorber.resultSingle)
        }
    }

    private fun startCaptureSounds() {
        audioCapture = AudioCapture(1, 512)
        val sampler = FrequencySampler(512, audioCapture?.samplingRateHertz ?: 0.0f)
        this.sampler = sampler

        // Absorbers, normalizers and the start of capture all depend on the sampler reporting
        // frequencies. If it reports none, the capture is created but never started, and
        // computeMusicEnergy returns early.
        sampler.frequency?.size?.let { size ->
            totalAbsorber = ShockAbsorber(size, 0.0f, 2.0f)
            bassAbsorber = ShockAbsorber(1, 0.0f, 2.0f)
            bassNormalizer = DynamicNormalizer()
            normalized = FloatArray(5) { 0.0f }
            normalizers = Array(size) { DynamicNormalizer() }

            audioCapture?.start()
        }
    }

    /**
     * Stopping and releasing the capture and dropping every analysis object makes
     * computeMusicEnergy's null checks skip later frames. A new startCaptureSounds rebuilds them.
     */
    private fun stopCaptureSounds() {
        audioCapture?.apply {
            stop()
            release()
        }
        audioCapture = null
        normalized = null
        normalizers = null
        sampler = null
        totalAbsorber = null
        bassAbsorber = null
        bassNormalizer = null
    }


    /// SCRIPT ///
    private fun startScript() {
        // Starting from the hidden reset state, the timeline runs: scale and fade-in at 400 ms,
        // line reveal at 600 ms, stripes growing one every 100 ms from 600 to 1200 ms in list
        // order, circle pop at 1300 ms, idle loop at 1900 ms.
        stopScript()

        scriptJob = GlobalScope.launchUI {
            delay(400)
            startScaleAnim()
            delay(200)
            startRevealLine()

            for (i in stripes) {
                i.toMaxLength()
                delay(100)
            }
            circleToMinRadius()
            delay(600)
            startIdle()
        }
    }

    /**
     * Returns every animated value to the hidden pre-intro state: half scale, transparent paints,
     * zero lengths, an empty line and zero radius. It also cancels all jobs and animators,
     * including pending idle transitions.
     */
    private fun stopScript() {
        musicMode = false
        linePath.rewind()
        scaleFactor = 0.5f
        blackPaint.alpha = 0
        pinkPaint.alpha = 0
        redPaint.alpha = 0
        redLineEnd.set(0.0f, 0.0f)

        for (i in stripes) {
            i.anim?.cancel()
            i.stripe.length = 0.0f
            i.stripe.alpha = 0.0f
        }

        radius = 0.0f

        scriptJob?.cancel()
        lineAnim?.cancel()

        scaleAnim?.cancel()
        circleAnim?.cancel()
        toIdleJob?.cancel()

        lastDrawTime = Long.MAX_VALUE

        idleAnim?.cancel()
    }

    /**
     * Jumps instantly to the end state of the intro: full line, full scale and opacity, full red
     * bar, stripes at maxLength and the circle at minRadius.
     */
    private fun toEndScript() {
        linePath.rewind()

        // A fraction of 1 yields the complete polygon, and the path was rewound so it holds only
        // this one shape.
        linePolygon.fraction = 1.0f
        linePath += linePolygon

        scaleFactor = 1.0f
        blackPaint.alpha = 255
        pinkPaint.alpha = 255
        redPaint.alpha = 255
        redLineEnd.set(redLineMaxX, redLineMaxY)

        for (i in stripes) {
            i.stripe.length = i.maxLength
            i.stripe.alpha = 1.0f
        }

        radius = minRadius
    }

    private fun startScaleAnim() {
        scaleAnim?.cancel()

        scaleAnim = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            addUpdateListener {
                scaleFactor = it.animatedValue as Float

                // Maps scale 0.5..1 onto 0..1 to drive the fades and the red bar. At scaleFactor
                // 0.75 the fraction is 0.5, the paints get alpha 127 and redLineEnd is half its
                // maximum.
                val scaleFrac = (scaleFactor - 0.5f) * 2.0f
                val startColorAlpha = (scaleFrac * 255).toInt()
                blackPaint.alpha = startColorAlpha
                pinkPaint.alpha = startColorAlpha
                redPaint.alpha = startColorAlpha
                redLineEnd.set(redLineMaxX * scaleFrac, redLineMaxY * scaleFrac)

                stripes.forEach {
                    it.stripe.alpha = scaleFrac
                }
            }
            duration = 600
        }
        scaleAnim?.start()
    }

    /**
     * Couples a stripe with its anchor, its target length and the single animator currently
     * changing its length.
     */
    class StripeData(
        val pos: PointF = PointF(),
        var maxLength: Float = 0.0f,
        val stripe: MirrorStripe,
        var anim: ValueAnimator? = null
    ) {
        /**
         * Any previous length animation is cancelled first, so only one animator writes
         * stripe.length. The new one runs from the current length to maxLength over 600 ms with
         * overshoot.
         */
        fun toMaxLength() {
            anim?.cancel()
            anim = ValueAnimator.ofFloat(stripe.length, maxLength).apply {
                addUpdateListener { stripe.length = it.animatedValue as Float }
                interpolator = OvershootInterpolator()
                duration = 600
            }
            anim?.start()
        }
    }

    /**
     * Builds one idle cycle for every stripe except brown, then replays it after a 2.5 s pause
     * while music is off. All start and end values are captured now, so each cycle returns the
     * stripes to the lengths they had when it was built.
     */
    private fun startIdle() {
        idleAnim?.cancel()
        idleAnim = AnimatorSet()

        // With one stripe or fewer there is nothing to animate, and idleAnim is left as an empty,
        // unstarted set.
        if(stripes.size <= 1) return

        // Random wobble of every stripe except the first one
        val circleAmplitudeScale = 50.0f.dp
        // Phase 1: each stripe drifts through four random offsets bounded by ±50 dp and back to
        // its starting length. This takes 15000 to 16999 ms, because nextLong excludes its upper
        // bound.
        val radiusesAnim = Array(stripes.size - 1) { index ->
            val initValue = stripes[index+1].stripe.length
            ValueAnimator.ofFloat(
                initValue,
                initValue + random.nextFloat(
                        -circleAmplitudeScale,
                        circleAmplitudeScale
                    ),
                initValue + random.nextFloat(
                        -circleAmplitudeScale,
                        circleAmplitudeScale
                    ),
                initValue + random.nextFloat(
                        -circleAmplitudeScale,
                        circleAmplitudeScale
                    ),
                initValue + random.nextFloat(
                        -circleAmplitudeScale,
                        circleAmplitudeScale
                    ),
                initValue
            ).apply {
                addUpdateListener { stripes[index+1].stripe.length = it.animatedValue as Float }
                duration = 16000 + random.nextLong(-1000, 1000)
            }
        }.let { arr ->
            AnimatorSet().apply { playTogether(*arr) }
        }

        // black1's length at build time becomes the peak that every stripe swells to in phase 3.
        val from = stripes[1].stripe.length

        val to = circleAmplitudeScale
        // Phase 2: all stripes shrink to 50 dp in 800 ms, each starting 200 ms after the previous
        // one.
        val toAnim = Array(stripes.size - 1) { index ->
            ValueAnimator.ofFloat(stripes[index+1].stripe.length, to).apply {
                addUpdateListener { stripes[index+1].stripe.length = it.animatedValue as Float }
                duration = 800
                startDelay = (index * 200).toLong()
            }
        }.let { arr ->
            AnimatorSet().apply { playTogether(*arr) }
        }

        // Phase 3 is a wave in which each stripe rises from 50 dp to black1's length and back
        // within 1.6 s, staggered by 300 ms. With six stripes the phase lasts 1500 + 1600 = 3100
        // ms.
        val circleAmpAnim = Array(stripes.size - 1) { index ->
            ValueAnimator.ofFloat(
                to,
                from,
                to
            ).apply {
                addUpdateListener { stripes[index+1].stripe.length = it.animatedValue as Float }
                duration = 1600
                startDelay = (index * 300).toLong()
            }
        }.let { arr ->
            AnimatorSet().apply { playTogether(*arr) }
        }

        // Phase 4: stripes return from 50 dp to their build-time lengths, staggered by 200 ms.
        val toStartAnim = Array(stripes.size - 1) { index ->
            ValueAnimator.ofFloat(to, stripes[index+1].stripe.length).apply {
                addUpdateListener { stripes[index+1].stripe.length = it.animatedValue as Float }
                duration = 800
                startDelay = (index * 200).toLong()
            }
        }.let { arr ->
            var wasCancelled = false
            // The last animator has the largest delay and the same duration as the others, so it
            // ends last and marks the end of the cycle. The cancel flag keeps a cancelled idle
            // from being rescheduled.
            arr.last().doOnCancel{
                wasCancelled = true
            }
            arr.last().doOnEnd{
                // Another cycle is built after 2.5 s unless music mode began in the meantime.
                if(!wasCancelled) GlobalScope.launchUI {
                    delay(2500)
                    if(!musicMode) startIdle()
                }
            }
            AnimatorSet().apply { playTogether(*arr) }
        }

        val idleAmp = AnimatorSet().apply { playSequentially(
            toAnim,
            circleAmpAnim,
            toStartAnim
        ) }

        // One full cycle takes about 16 s of drift plus 1.8 s, 3.1 s and 1.8 s for the later
        // phases, roughly 22.7 s before the pause.
        idleAnim?.playSequentially(
            radiusesAnim,
            idleAmp
        )
        idleAnim?.start()
    }

    /**
     * Reveals the black line over 600 ms by raising linePolygon's fraction from 0 to 1.
     */
    private fun startRevealLine() {
        lineAnim?.cancel()

        lineAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener {
                linePolygon.fraction = it.animatedValue as Float
                // The path is rewound before each append, so it contains only the polygon at the
                // latest fraction.
                linePath.rewind()
                linePath += linePolygon
            }
            duration = 600
        }
        lineAnim?.start()
    }

    private fun circleToMinRadius() {
        circleAnim?.cancel()

        // Animates from whatever radius is current. From 0 during the intro the circle pops open
        // with overshoot; after music it settles back to minRadius.
        circleAnim = ValueAnimator.ofFloat(radius, minRadius).apply {
            addUpdateListener {
                radius = it.animatedValue as Float
            }
            interpolator = OvershootInterpolator()
            duration = 600
        }
        circleAnim?.start()
    }

    /**
     * Any previous redraw loop is cancelled first, so only one loop invalidates the drawable.
     */
    override fun start() {
        invalidateJob?.cancel()
        invalidateJob = GlobalScope.launchUI {
            // After a 200 ms pause the loop invalidates about every 20 ms (roughly 50 frames per
            // second) until the job is cancelled.
            delay(200)
            while (true) {
                invalidateSelf()
                delay(20)
            }
        }
        startCaptureSounds()
        startScript()
    }

    /**
     * Does nothing unless the redraw loop is active. Otherwise it cancels the loop, resets the
     * script and frees the audio capture.
     */
    override fun stop() {
        if(!isRunning) return

        invalidateJob?.cancel()
        stopScript()
        stopCaptureSounds()
    }

    /**
     * Running means the redraw loop is active, which is also what draw uses to compute dt and to
     * decide on idle transitions.
     */
    override fun isRunning(): Boolean = invalidateJob?.isActive == true

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Alpha and colour filter requests are ignored; each Paint keeps its own colours and alphas.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
