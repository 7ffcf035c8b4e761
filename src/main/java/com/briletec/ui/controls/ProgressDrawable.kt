/*
 * Draws a stroked arc inside its bounds, either a fixed sweep from setProgress or a spinner.
 * start() runs an endless ValueAnimator whose only role is to trigger redraws. draw() computes
 * colour, fade-in, sweep and angle from the time since start, so the animator's own value is never
 * read. setProgress does not stop the animator, so while it runs the colours keep cycling even in
 * fixed-progress mode.
 */
package com.briletec.ui.controls

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.min

/**
 * Circular progress indicator. While running, an arc spins and breathes, taking the next of
 * [setColors] each cycle; after [setProgress] it shows that share (0..1) of the circle instead.
 * The host [view] is redrawn on each frame when the drawable has no callback of its own (e.g. when
 * an item decoration draws it).
 */
class ProgressDrawable(private val view: View) : Drawable(), Animatable {

    var strokeWidthPx: Int = (3 * view.resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            invalidateSelf()
        }

    private var colors = intArrayOf(accentColor())
    private var progress: Float? = null
    private var alphaValue = 255
    private var appearMillis = 0L
    private var startTime = 0L
    private var animator: ValueAnimator? = null
    private val arcRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private fun accentColor(): Int {
        val value = TypedValue()
        return if (view.context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.data else Color.GRAY
    }

    fun setColors(@ColorInt vararg colors: Int) {
        // An empty call keeps the old colours, so colors is never empty and the modulo in draw
        // never divides by zero.
        if (colors.isNotEmpty()) this.colors = colors.copyOf()
        invalidateSelf()
    }

    fun setColorIds(@ColorRes vararg colorIds: Int) {
        setColors(*colorIds.map { ContextCompat.getColor(view.context, it) }.toIntArray())
    }

    /**
     * Shows a fixed arc of the given share of the circle until start() is called again.
     */
    fun setProgress(progress: Float) {
        // Clamped, so 1.5 draws a full circle and negative values give a zero sweep.
        this.progress = progress.coerceIn(0f, 1f)
        refresh()
    }

    /**
     * Starts spinning, fading in over appearMillis.
     */
    fun start(appearMillis: Long) {
        progress = null
        this.appearMillis = appearMillis
        // Cancelling the previous animator leaves a single driver of refreshes; resetting
        // startTime restarts the colour cycle and the fade-in.
        animator?.cancel()
        startTime = SystemClock.uptimeMillis()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CYCLE_MILLIS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { refresh() }
            start()
        }
    }

    override fun start() = start(0L)

    override fun stop() {
        animator?.cancel()
        animator = null
        // With no animator, isRunning is false and draw uses elapsed 0: the first colour, a 20
        // degree sweep at angle 0, and full opacity.
        refresh()
    }

    override fun isRunning(): Boolean = animator?.isRunning == true

    private fun refresh() {
        invalidateSelf()
        if (callback == null) view.invalidate()
    }

    override fun draw(canvas: Canvas) {
        val size = min(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        // Insetting by half the stroke keeps the stroke inside the bounds: 68 px bounds and a 6 px
        // stroke give a radius of 31.
        val half = (size - strokeWidthPx) / 2f
        arcRect.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half, bounds.exactCenterX() + half, bounds.exactCenterY() + half)

        val elapsed = if (isRunning) SystemClock.uptimeMillis() - startTime else 0L
        // With appearMillis 300, a frame drawn 150 ms after start is at half opacity.
        val appear = if (appearMillis > 0 && isRunning) min(1f, elapsed.toFloat() / appearMillis) else 1f
        // At 3000 ms with three colours the index is 3000 / 1333 = 2, so the third colour is used.
        val color = colors[((elapsed / CYCLE_MILLIS) % colors.size).toInt()]
        paint.color = color
        // Colour alpha 255, drawable alpha 128 and fade 0.5 give 255 × 128 / 255 × 0.5 = 64.
        paint.alpha = (Color.alpha(color) * alphaValue / 255 * appear).toInt()
        paint.strokeWidth = strokeWidthPx.toFloat()

        val progress = progress
        if (progress != null) {
            // Starting at -90 puts the arc's start at twelve o'clock; a progress of 0.25 sweeps 90
            // degrees clockwise.
            canvas.drawArc(arcRect, -90f, 360f * progress, false, paint)
        } else {
            // The sweep grows from 20 to 270 degrees and back once per cycle while the arc turns.
            val phase = (elapsed % CYCLE_MILLIS).toFloat() / CYCLE_MILLIS
            val sweep = 20f + 250f * (1f - cos(2.0 * Math.PI * phase).toFloat()) / 2f
            // The arc makes a full turn every 2000 ms plus half a turn across each cycle: at 500
            // ms the angle is 90 + 180 × 0.375 = 157.5 degrees.
            val startAngle = (elapsed % ROTATION_MILLIS) * 360f / ROTATION_MILLIS + 180f * phase
            canvas.drawArc(arcRect, startAngle, sweep, false, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        alphaValue = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = alphaValue

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = (INTRINSIC_SIZE_DP * view.resources.displayMetrics.density).toInt()

    override fun getIntrinsicHeight(): Int = intrinsicWidth

    companion object {
        private const val CYCLE_MILLIS = 1333L
        private const val ROTATION_MILLIS = 2000L
        private const val INTRINSIC_SIZE_DP = 24
    }
}
