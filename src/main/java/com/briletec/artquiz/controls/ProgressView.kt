/*
 * Draws a horizontal progress bar. Inside a rounded clip it paints a background, an optional
 * positiveMove band, a gradient fill up to progress and an optional negativeMove band, with
 * divider strips cut out of all of them. Ranges are in progress units and are scaled to pixels by
 * maxProgress and the canvas width at draw time. Geometry setters rebuild the paths and color
 * setters rebuild the gradient. The constructor sets these before the view has a size, so
 * onSizeChanged rebuilds both once the size is known.
 */
package com.briletec.artquiz.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.dp
import kotlin.math.max
import kotlin.math.min

class ProgressView : View {

    private val backPaint: Paint = Paint()
    private val paint: Paint = Paint()
    private val positiveMovePaint = Paint()
    private val negativeMovePaint = Paint()

    private val clipPath = Path()
    private val dividersPath = Path()

    /**
     * A range in progress units, drawn under the fill across its full span.
     */
    var positiveMove: ClosedRange<Float>? = null
            set(value) {
                field = value
                invalidate()
            }
    var positiveMoveColor: Int
        get() = positiveMovePaint.color
        set(value) {
            positiveMovePaint.color = value
            invalidate()
        }

    /**
     * A range in progress units, drawn over the fill and cut off at the current progress.
     */
    var negativeMove: ClosedRange<Float>? = null
            set(value) {
                field = value
                invalidate()
            }
    var negativeMoveColor: Int
        get() = negativeMovePaint.color
        set(value) {
            negativeMovePaint.color = value
            invalidate()
        }

    var showDividers = false
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }
    var dividerStep = 1f
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }
    var dividerWidth = 1f.dp
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }

    var cornerRadiusMode = RadiusMode.PERCENT
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }
    var cornerRadius = 0f
        set(value) {
            field = value
            updatePaths()
            invalidate()
        }

    var colorBack: Int
        get() = backPaint.color
        set(value) {
            backPaint.color = value
            invalidate()
        }
    var colorLeft: Int = Color.BLUE
        set(value) {
            field = value
            updateShader()
            invalidate()
        }
    var colorRight: Int = Color.BLUE
        set(value) {
            field = value
            updateShader()
            invalidate()
        }

    /**
     * Kept at 1 or more because it is used as a divisor; progress is then reassigned so it is
     * clamped again, and a progress of 80 with a new max of 50 becomes 50.
     */
    var maxProgress = 100f
        set(value) {
            field = max(1f, value)
            progress = progress
        }

    var progress = 0f
        set(value) {
            field = min(maxProgress, max(0f, value))
            invalidate()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.resources.obtainAttributes(attrs, R.styleable.ProgressView)
        showDividers = array.getBoolean(R.styleable.ProgressView_dividersEnabled, showDividers)
        // Used only when the attribute is a dimension, and then as its raw number with no unit
        // conversion; otherwise the default stays.
        dividerStep = array.peekValue(R.styleable.ProgressView_dividerStep)?.takeIf { it.type == TypedValue.TYPE_DIMENSION }
            ?.let { TypedValue.complexToFloat(it.data) } ?: dividerStep
        dividerWidth = array.getDimension(R.styleable.ProgressView_dividerWidth, dividerWidth)
        // The mode is read first because it decides which attribute supplies cornerRadius.
        cornerRadiusMode = RadiusMode.values()[array.getInt(R.styleable.ProgressView_cornerRadiusMode, cornerRadiusMode.ordinal)]
        cornerRadius = when (cornerRadiusMode) {
            RadiusMode.DP -> array.getDimension(R.styleable.ProgressView_cornerRadiusDp, cornerRadius)
            RadiusMode.PERCENT -> array.getFloat(R.styleable.ProgressView_cornerRadiusPercent, cornerRadius)
        }
        colorBack = array.getColor(R.styleable.ProgressView_colorBack, colorBack)
        colorLeft = array.getColor(R.styleable.ProgressView_colorLeft, colorLeft)
        colorRight = array.getColor(R.styleable.ProgressView_colorRight, colorRight)
        // maxProgress must be set before progress, or a progress of 150 with a max of 200 would be
        // clamped to the default 100.
        maxProgress = array.getFloat(R.styleable.ProgressView_maxProgress, maxProgress)
        progress = array.getFloat(R.styleable.ProgressView_progress, progress)
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
        updatePaths()
    }

    private fun updatePaths() {
        val w = width
        val h = height
        clipPath.rewind()
        // Example: PERCENT with height 40 and cornerRadius 0.5 gives 20. Any result is capped at
        // half the height, so the ends are at most semicircles.
        val radius = when (cornerRadiusMode) {
            RadiusMode.DP -> cornerRadius
            RadiusMode.PERCENT -> h * cornerRadius
        }.coerceIn(0f, h * 0.5f)
        clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, Path.Direction.CW)
        dividersPath.rewind()
        if (showDividers) {
            // Dividers sit between steps, so a max of 100 with a step of 25 gives 3. The pixel
            // step is whole pixels, so a width of 402 places them at 100, 200 and 300.
            val count = (maxProgress / dividerStep).toInt() - 1
            if (count >= 1) {
                val step = w / (count + 1)
                val halfWidth = dividerWidth * 0.5f
                for (i in 1..count) {
                    val x = (step * i).toFloat()
                    dividersPath.addRect(x - halfWidth, 0f, x + halfWidth, h.toFloat(), Path.Direction.CW)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Restoring in finally drops the clips even if a draw call throws.
        val save = canvas.save()
        try {
            canvas.clipPath(clipPath)
            // Nothing is drawn inside the divider strips, whatever layer would cover them.
            canvas.clipOutPath(dividersPath)
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), backPaint)
            positiveMove?.let {
                canvas.drawRect(
                    it.start / maxProgress * canvas.width, 0f,
                    it.endInclusive / maxProgress * canvas.width, canvas.height.toFloat(),
                    positiveMovePaint
                )
            }
            val progressX = canvas.width * progress / maxProgress
            canvas.drawRect(0f, 0f, progressX, canvas.height.toFloat(), paint)
            negativeMove?.let {
                val left = it.start / maxProgress * canvas.width
                // The negative part never extends past the current progress
                val right = (it.endInclusive / maxProgress * canvas.width).coerceAtMost(progressX)
                // Example: width 200 and progress 60 of 100 give progressX 120, so a range of
                // 50..80 is drawn from 100 to 120. A range that starts past the progress draws
                // nothing.
                if (right > left) {
                    canvas.drawRect(left, 0f, right, canvas.height.toFloat(), negativeMovePaint)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun updateShader() {
        // The gradient spans the whole width, so a pixel's color depends on its x position and not
        // on the current progress.
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colorLeft, colorRight, Shader.TileMode.CLAMP)
    }

    /**
     * DP uses cornerRadius as a pixel size. PERCENT multiplies it by the height, so it is a
     * fraction where 0.5 gives fully round ends.
     */
    enum class RadiusMode {
        DP,
        PERCENT
    }
}
