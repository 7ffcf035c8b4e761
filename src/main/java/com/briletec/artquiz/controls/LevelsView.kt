/*
 * Draws a horizontal row of numbered level circles joined by dashes, where the first
 * availableCount circles are unlocked and one of them is selected. init rebuilds every child view
 * from the counts and colors and must run before the rest does anything useful. unlockNext
 * animates the next dash filling, the new circle unlocking and the selection moving to it over
 * timed delays, then calls back. The inner LevelView and DashView read the outer availableCount
 * and colors to choose their gradient or fill, so changing those fields changes how each child
 * draws. Taps and select animate scale, alpha and gradient and report the 1-based level through
 * onSelectedChanged.
 */
package com.briletec.artquiz.controls

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.color
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.elevationCompat
import com.briletec.utils.addCallbacks
import com.briletec.utils.asActivity
import com.briletec.utils.launchHere
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

class LevelsView : LinearLayout {

    private val gray: Int by lazy { color(R.color.circle_color_disabled) }

    /**
     * Scratch array of gradient stops shared by all circles; updateShader rewrites it before
     * building each circle's gradient.
     */
    private val fractionsArray = floatArrayOf(0f, 1f)

    private val circles = mutableListOf<LevelView>()
    private val dashes = mutableListOf<DashView>()

    private val evaluator = ArgbEvaluator()

    /**
     * Zero means not initialised; LevelView.draw draws nothing until init sets a positive count.
     */
    private var maxCount = 0
    var onSelectedChanged: ((Int) -> Unit)? = null

    /**
     * Only non-null assignments report a level, so clearing the selection during unlockNext fires
     * no callback.
     */
    private var selectedView: LevelView? = null
        set(value) {
            field = value

            if (value != null) {
                onSelectedChanged?.invoke(selectedLevel)
            }
        }
    /**
     * Number of unlocked levels: zero-based circles 0 until availableCount are available. init
     * clamps it to maxCount.
     */
    private var availableCount = 0

    private var colorCategory = 0
    private var colorPrimary = 0
    private var colorAccent = 0
    /**
     * Colors for available circles; updateShader rewrites index 0 on every call, while the gray
     * pair below is never modified.
     */
    private var colorsArray: IntArray? = null
    private var grayColorsArray: IntArray? = null

    /**
     * Dash availableCount-1 links the last unlocked circle to the first locked one; with 2
     * unlocked it is dash 1, between levels 2 and 3. Requires availableCount of at least 1.
     */
    private val nearestLockedDash get() = dashes[availableCount - 1]
    private val lastUnlockedCircle get() = circles[availableCount - 1]

    private val isReady: Boolean get() = maxCount > 0

    /**
     * Alpha for unselected circles and for all dashes; fully opaque when the night resource is
     * set.
     */
    private val minAlpha: Float get() = if (boolean(R.bool.is_night)) 1f else MIN_ALPHA

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is fixed at maxCircleSize so a selected circle, scaled up from minCircleSize,
        // still fits. Width follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxCircleSize, MeasureSpec.EXACTLY))
    }


    /**
     * Children alternate circle, dash, circle, so maxCount 3 gives 5 views. selectedLevel is
     * 1-based; null or outside 1..availableCount falls back to the last unlocked circle.
     */
    fun init(maxCount: Int, availableCount: Int, colorCategory: Int, colorPrimary: Int, colorAccent: Int,
             selectedLevel: Int? = null) {
        removeAllViews()

        circles.clear()
        dashes.clear()

        // Scaled-up circles extend past their own bounds and must not be clipped.
        clipChildren = false
        clipToPadding = false

        orientation = HORIZONTAL

        this.maxCount = maxCount
        this.availableCount = min(maxCount, availableCount)
        this.colorCategory = colorCategory
        this.colorPrimary = colorPrimary
        this.colorAccent = colorAccent
        colorsArray = intArrayOf(colorPrimary, colorAccent)
        grayColorsArray = intArrayOf(gray, colorCategory)

        for (i in 0 until maxCount) {
            LevelView(context, i).also { levelView ->
                circles += levelView

                // 1 is the unselected gradient state; changeSelected compares against it and
                // animates from here.
                levelView.fraction = 1f
                levelView.setOnClickListener { onCircleClick(levelView) }

                // The 0x0 size is replaced by LevelView.onMeasure's fixed size, while dashes share
                // the leftover width through weight 1.
                addView(levelView, LayoutParams(0, 0).apply {
                    gravity = Gravity.CENTER
                })
            }

            // No dash follows the last circle, so there are maxCount-1 dashes.
            if (i == maxCount - 1) {
                continue
            }

            DashView(context, i).also { dash ->
                dashes += dash

                addView(dash, LayoutParams(0, dpToPx(3f)).apply {
                    gravity = Gravity.CENTER
                    weight = 1f
                })
            }
        }

        circles.forEach { it.elevationCompat = 1f }

        // With nothing unlocked no circle is selected, and selectedLevel then reports 1.
        if (availableCount == 0) {
            return
        }

        selectedView = if (selectedLevel != null && selectedLevel >= 1 && selectedLevel <= this.availableCount) {
            circles[selectedLevel - 1]
        } else {
            lastUnlockedCircle
        }
        // Duration 0 shows the initial selection immediately; the assignment above already
        // reported the level.
        selectedView?.changeSelected(true, 0)
    }

    /**
     * Runs in the activity's lifecycleScope when the context resolves to one, otherwise in
     * GlobalScope. Timeline: at 0 ms deselect and fill the dash, at 600 ms play the circle unlock,
     * at 1200 ms select it, at 1800 ms call onComplete. Returns without calling onComplete when
     * everything is already unlocked.
     */
    fun unlockNext(onComplete: () -> Unit): Job = (context.asActivity()?.lifecycleScope ?: GlobalScope).launchHere {
        if (availableCount >= maxCount) {
            return@launchHere
        }

        selectedView?.changeSelected(false, LINE_FILL_DURATION)
        selectedView = null

        // No dash comes before the first circle.
        if (availableCount > 0) {
            nearestLockedDash.unlock()
        }
        // Incremented before the delays, so the new circle already counts as available;
        // updateShader keeps it gray only while unlockIsRunning.
        availableCount++

        delay(LINE_FILL_DURATION)
        lastUnlockedCircle.playUnlock()

        delay(LINE_FILL_DURATION)
        selectedView = lastUnlockedCircle
        lastUnlockedCircle.changeSelected(true, LINE_FILL_DURATION)

        delay(LINE_FILL_DURATION)
        onComplete.invoke()
    }

    fun select(level: Int) {
        // Clamps level into 1..circles.size: with 5 circles, select(9) picks level 5 and select(0)
        // level 1. Still needs at least one circle, because an empty list also yields index 0.
        onCircleClick(circles[max(0, min(circles.size - 1, level - 1))])
    }

    /**
     * Locked circles ignore taps. changeSelected returns early for circles already in the target
     * state, so in practice only the previous selection animates back. Reselecting the same circle
     * reports its level again.
     */
    private fun onCircleClick(circleView: LevelView) {
        if (!circleView.isAvailable()) {
            return
        }

        circleView.changeSelected(true)
        selectedView = circleView

        circles.forEach {
            if (it != circleView) {
                it.changeSelected(false)
            }
        }
    }


    val hasLevels get() = circles.isNotEmpty()
    /**
     * 1-based; returns 1 when no circle is selected.
     */
    val selectedLevel get() = circles.indexOfFirst { it === selectedView }.let { if (it == -1) 1 else it + 1 }

    inner class LevelView(context: Context, val number: Int) : AppCompatTextView(context) {

        private val circlePaint = Paint().apply { isAntiAlias = true }
        private val strokePaint = Paint().apply {
            isAntiAlias = true
            color = color(R.color.gray_background)
            style = Paint.Style.STROKE
            strokeWidth = LevelsView.strokeWidth
        }

        /**
         * The running animation, cancelled whenever a new one starts so two never fight over
         * fraction, alpha or scale.
         */
        private var set: AnimatorSet? = null
        /**
         * 1 is unselected, 0.5 selected, and 1 falling to 0 is the unlock sweep; every change
         * rebuilds the shader.
         */
        var fraction = 0.5f
            set(value) {
                field = value
                updateShader()
                invalidate()
            }

        var unlockIsRunning = false

        init {
            circlePaint.alpha = (minAlpha * 255).toInt()

            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
            text = "${number + 1}"
        }

        /**
         * Compares the 1-based level with the unlocked count: the third circle, number 2, is
         * available once availableCount reaches 3.
         */
        fun isAvailable() = number + 1 <= availableCount

        /**
         * While unlockIsRunning, updateShader uses the gray pair, so fraction going 1 to 0 sweeps
         * the fill from gray to the category color. onEnd clears the flag before setting fraction
         * to 1, so that final shader rebuild already uses the full colors.
         */
        fun playUnlock() {
            unlockIsRunning = true

            set?.cancel()

            val fractionAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { fraction = it.animatedValue as Float }
                duration = LINE_FILL_DURATION
                addCallbacks(
                    onEnd = {
                        unlockIsRunning = false
                        fraction = 1f
                    }
                )
            }

            set = AnimatorSet().apply { playTogether(fractionAnimator) }.apply { this?.start() }
        }

        /**
         * Targets fraction 0.5, alpha 255 and scale maxCircleSize/minCircleSize (49/39, about
         * 1.26) when selected, otherwise 1, minAlpha*255 and 1. Only fraction is checked, so a
         * circle at its target fraction also skips the alpha and scale animations. Default
         * duration is 200 ms.
         */
        fun changeSelected(selected: Boolean, customDuration: Long? = null) {
            val fractionTarget = if (selected) .5f else 1f

            if (fractionTarget == fraction) {
                return
            }

            set?.cancel()

            val fractionAnimator = ValueAnimator.ofFloat(fraction, fractionTarget).apply {
                addUpdateListener { fraction = it.animatedValue as Float }
                duration = customDuration
                        ?: SELECTION_DURATION
            }
            val circleAlphaAnimator = ValueAnimator.ofInt(circlePaint.alpha,
                                                          if (!selected) (minAlpha * 255).toInt()
                                                          else 255).apply {
                addUpdateListener { circlePaint.alpha = it.animatedValue as Int }
                duration = customDuration
                        ?: SELECTION_DURATION
            }

            val scaleAnimator = ValueAnimator.ofFloat(scaleX, if (selected) {
                1f * maxCircleSize / minCircleSize
            } else {
                1f
            }).apply {
                addUpdateListener {
                    scaleX = it.animatedValue as Float
                    scaleY = scaleX
                }
                duration = customDuration
                        ?: SELECTION_DURATION
            }

            set = AnimatorSet().apply { playTogether(fractionAnimator, circleAlphaAnimator, scaleAnimator) }.apply {
                this?.start()
            }
        }

        override fun draw(canvas: Canvas) {
            if (!isReady) {
                return
            }

            // The fill sits inside the ring and the ring's outer edge touches the bounds: at 39 dp
            // wide with a 3 dp stroke, fill radius 16.5 dp and ring centre radius 18 dp.
            // super.draw adds the number on top.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - LevelsView.strokeWidth, circlePaint)
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - LevelsView.strokeWidth / 2, strokePaint)
            super.draw(canvas)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(minCircleSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(minCircleSize, MeasureSpec.EXACTLY))
        }

        /**
         * The gradient endpoints depend on the view size, so the shader is rebuilt after each
         * layout.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            updateShader()
        }

        /**
         * Fraction 1 gives stops [1,1] and a first color equal to the category color, fraction 0.5
         * gives stops [0,1] with the primary color, and fraction 0 gives stops [0,0], showing only
         * the second color.
         */
        private fun updateShader() {
            // Gradient stops move with the fraction; the first color fades toward the category color
            fractionsArray[0] = max(0f, fraction * 2 - 1)
            fractionsArray[1] = min(1f, fraction * 2)

            colorsArray?.let {
                colorsArray!![0] = evaluator.evaluate(fractionsArray[0], colorPrimary, colorCategory) as Int
            }

            // Before init there are no color arrays, so no shader is set.
            val colors = (if (isAvailable() && !unlockIsRunning) colorsArray else grayColorsArray) ?: return

            circlePaint.shader = LinearGradient(strokeWidth,
                                                strokeWidth,
                                                width - strokeWidth,
                                                height - strokeWidth,
                                                colors,
                                                fractionsArray,
                                                Shader.TileMode.CLAMP)

            invalidate()
        }
    }

    /**
     * Dash number i lies between zero-based circles i and i+1.
     */
    inner class DashView(context: Context, val number: Int) : View(context) {

        private val paint = Paint().apply {
            isAntiAlias = true
            color = colorCategory
        }

        private var animator: ValueAnimator? = null
        private var fraction = 1f

        init {
            fraction = 1f
            // Dashes always stay at the reduced alpha, unlike circles, which reach full alpha when
            // selected.
            alpha = minAlpha
        }

        /**
         * Filled once the circle after it is unlocked: with availableCount 3, dashes 0 and 1 are
         * filled.
         */
        fun isAvailable() = number + 1 < availableCount

        /**
         * During a fill, a gray track is covered from the left by width*fraction of the category
         * color, so 0.25 covers the first quarter. unlockNext raises availableCount right after
         * starting this, so the finished dash draws solid category.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)

            if (fraction < 1f) {
                paint.color = gray
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                paint.color = colorCategory
                canvas.drawRect(0f, 0f, width * fraction, height.toFloat(), paint)
            } else {
                paint.color = if (isAvailable()) colorCategory else gray
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            }
        }

        fun unlock() {
            animator?.cancel()
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    fraction = it.animatedValue as Float
                    invalidate()
                }
                addCallbacks(
                    onEnd = {
                        fraction = 1f
                        invalidate()
                    }
                )

                duration = LINE_FILL_DURATION
            }.also { it.start() }
        }
    }


    companion object {
        /**
         * Getters that recompute the pixel size from dp on every access.
         */
        private val strokeWidth get() = dpToPx(3f).toFloat()
        private val minCircleSize get() = dpToPx(39f)
        private val maxCircleSize get() = dpToPx(49f)

        private const val LINE_FILL_DURATION = 600L
        private const val SELECTION_DURATION = 200L
        private const val MIN_ALPHA = 0.5f
    }
}
