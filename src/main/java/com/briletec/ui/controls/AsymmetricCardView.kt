/*
 * A ConstraintLayout whose background, children and elevation outline are all shaped by one path
 * with separate corner sizes. That path is built either as a rounded rectangle or as a rectangle
 * with cut, straight corners. Radius and style setters, and layout changes, rebuild the path
 * through updatePath, which also refreshes the outline and redraws. draw and dispatchDraw clip to
 * the path, fill it with the card color, and may stroke it with the error color.
 */
package com.briletec.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briletec.ui.R
import com.briletec.ui.utils.attrColor
import com.briletec.ui.utils.setPathCompat
import com.briletec.utils.Utils

class AsymmetricCardView : ConstraintLayout {

    companion object {
        const val STYLE_SOFT = 0
        const val STYLE_SHARP = 1
    }

    /**
     * Only STYLE_SOFT and STYLE_SHARP build a shape; any other value leaves the path empty after
     * its reset.
     */
    @STYLE
    var style: Int = 0
        set(@STYLE value) {
            field = value
            updatePath()
        }

    var cardBackgroundColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    /**
     * Setting this fills all eight entries, but reading it returns only the left-top radius.
     */
    var totalRadius: Float
        get() = radii[0]
        set(value) {
            radii.fill(value)
            updatePath()
        }

    /**
     * Each corner keeps an x and a y radius in the order Path.addRoundRect expects: 0-1 left-top,
     * 2-3 right-top, 4-5 right-bottom and 6-7 left-bottom. The sharp style reads one value per
     * corner as the cut length.
     */
    var leftTopRadius: Float
        get() = radii[0]
        set(value) {
            radii[0] = value
            radii[1] = value
            updatePath()
        }

    var rightTopRadius: Float
        get() = radii[2]
        set(value) {
            radii[2] = value
            radii[3] = value
            updatePath()
        }

    var rightBottomRadius: Float
        get() = radii[4]
        set(value) {
            radii[4] = value
            radii[5] = value
            updatePath()
        }

    var leftBottomRadius: Float
        get() = radii[6]
        set(value) {
            radii[6] = value
            radii[7] = value
            updatePath()
        }

    var hasError: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val radii = FloatArray(8) { 0f }
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    private val errorPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = context.attrColor(R.attr.colorError)
        // Scales by the system display density, so 2 at density 3 gives a 6 px stroke.
        strokeWidth = getDp(2f)
        style = Paint.Style.STROKE
    }

    private val rect = RectF()
    private val path = Path()

    constructor(context: Context) : super(context)

    @SuppressLint("ResourceAsColor")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AsymmetricCardView)
        cardBackgroundColor = array.getColor(R.styleable.AsymmetricCardView_cardBackgroundColor, context.attrColor(R.attr.colorSurface))
        // The shared radius is applied first. Per-corner attributes default to -1, so only those
        // actually given override it.
        totalRadius = array.getDimension(R.styleable.AsymmetricCardView_totalRadius, 0f)
        array.getDimension(R.styleable.AsymmetricCardView_leftTopRadius, -1f).takeIf { it >= 0f }?.let { leftTopRadius = it }
        array.getDimension(R.styleable.AsymmetricCardView_rightTopRadius, -1f).takeIf { it >= 0f }?.let { rightTopRadius = it }
        array.getDimension(R.styleable.AsymmetricCardView_rightBottomRadius, -1f).takeIf { it >= 0f }?.let { rightBottomRadius = it }
        array.getDimension(R.styleable.AsymmetricCardView_leftBottomRadius, -1f).takeIf { it >= 0f }?.let { leftBottomRadius = it }
        hasError = array.getBoolean(R.styleable.AsymmetricCardView_hasError, false)
        // Set last so the final rebuild uses all radii; width and height are still 0 here, and the
        // real shape comes from onLayout.
        style = array.getInt(R.styleable.AsymmetricCardView_vertexStyle, STYLE_SOFT)
        array.recycle()

        // 1x1 helper child pinned to all parent edges
        val notAVisibleView = View(context)
        notAVisibleView.layoutParams = ConstraintLayout.LayoutParams(1, 1).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        addView(notAVisibleView)
    }

    override fun dispatchDraw(canvas: Canvas) {

        canvas.save()
        canvas.clipPath(path)

        // The card color is filled before the children are drawn, so they appear on top of it.
        canvas.drawPath(path, paint)

        super.dispatchDraw(canvas)

        canvas.restore()

        if(hasError)
            // Stroked after restore, so the error border is drawn over the children.
            canvas.drawPath(path, errorPaint)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(path)

        super.draw(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The path only depends on size, so it is rebuilt only when the bounds change.
        if (changed) {
            updatePath()
        }
    }

    override fun getOutlineProvider(): ViewOutlineProvider? {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            return null

        // The outline uses the same path, so shadows and outline clipping follow the chosen
        // corners.
        return object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setPathCompat(path)
            }
        }
    }

    private fun updatePath() {
        path.reset()
        // Built from the current size, so it is degenerate until the first layout.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        when(style) {
            STYLE_SOFT -> path.addRoundRect(rect, radii, Path.Direction.CW)
            STYLE_SHARP -> {
                path.moveTo(leftTopRadius, 0f)
                // Each corner is cut by a straight diagonal; with width 100 and rightTopRadius 10,
                // the top edge ends at x=90 and joins (100,10).
                path.lineTo(rect.width() - rightTopRadius, 0f)
                path.lineTo(rect.width(), rightTopRadius)

                path.lineTo(rect.width(), rect.height() - rightBottomRadius)
                path.lineTo(rect.width() - rightBottomRadius, rect.height())

                path.lineTo(leftBottomRadius, rect.height())
                path.lineTo(0f, rect.height() - leftBottomRadius)

                path.lineTo(0f, leftTopRadius)
                path.close()
            }
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Assigning a fresh provider makes the view recompute its outline from the new path.
            outlineProvider = getOutlineProvider()
        }

        invalidate()
    }

    private fun color(@ColorRes id: Int) = ContextCompat.getColor(Utils.context, id)

    private fun getDp(dp: Float) = dp * Resources.getSystem().displayMetrics.density


    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STYLE_SOFT, STYLE_SHARP)
    private annotation class STYLE
}
