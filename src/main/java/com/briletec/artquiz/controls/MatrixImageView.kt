/*
 * An ImageView whose image matrix can be frozen: while canChangeMatrix is false, setImageMatrix
 * calls are ignored and only setImageMatrixForcibly applies a matrix. The instance helpers fill a
 * caller-supplied matrix for fit-center or center-crop using the view's current size. They
 * delegate to companion functions that work with any drawable and rect.
 */
package com.briletec.artquiz.controls

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.max
import kotlin.math.min

class MatrixImageView : AppCompatImageView {

    /**
     * Reused by the instance helpers so no Rect is allocated per call.
     */
    private val tempRect = Rect()

    var canChangeMatrix: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setImageMatrix(matrix: Matrix?) {
        if (canChangeMatrix) super.setImageMatrix(matrix)
    }

    fun setImageMatrixForcibly(matrix: Matrix?) {
        super.setImageMatrix(matrix)
    }

    /**
     * Leaves the matrix as identity when there is no drawable, and it reads width and height, so
     * it needs the view to be laid out.
     */
    fun fitCenterMatrix(matrix: Matrix) {
        matrix.reset()
        val drawable = drawable ?: return
        tempRect.set(0, 0, width, height)
        MatrixImageView.fitCenterMatrix(drawable, tempRect, matrix)
    }

    fun centerCropMatrix(matrix: Matrix, verticalBias: Float = 0f) {
        matrix.reset()
        val drawable = drawable ?: return
        tempRect.set(0, 0, width, height)
        MatrixImageView.centerCropMatrix(drawable, tempRect, matrix, verticalBias)
    }

    companion object {
        /**
         * The scale is the smaller ratio, so the whole drawable fits, and the result is centred; a
         * 200×100 drawable in a 400×400 rect scales by 2 to 400×200 and shifts by (0, 100).
         */
        fun fitCenterMatrix(drawable: Drawable, rect: Rect, matrix: Matrix) {
            matrix.reset()
            val scale = min(
                rect.width().toFloat() / drawable.intrinsicWidth.toFloat(),
                rect.height().toFloat() / drawable.intrinsicHeight.toFloat()
            )
            matrix.postScale(scale, scale)
            matrix.postTranslate(
                (rect.width() - drawable.intrinsicWidth * scale) / 2f,
                (rect.height() - drawable.intrinsicHeight * scale) / 2f
            )
        }

        /**
         * The scale is the larger ratio, so the rect is covered. Horizontal overflow is split
         * evenly and vertical overflow by verticalBias: 0 keeps the top, 0.5 centres and 1 keeps
         * the bottom. A 100×200 drawable in 400×400 scales by 4 to 400×800 and shifts y by −400 ×
         * bias.
         */
        fun centerCropMatrix(drawable: Drawable, rect: Rect, matrix: Matrix, verticalBias: Float = 0f) {
            matrix.reset()
            val scale = max(
                rect.width().toFloat() / drawable.intrinsicWidth.toFloat(),
                rect.height().toFloat() / drawable.intrinsicHeight.toFloat()
            )
            matrix.postScale(scale, scale)
            matrix.postTranslate(
                (rect.width() - drawable.intrinsicWidth * scale) / 2f,
                (rect.height() - drawable.intrinsicHeight * scale) * verticalBias
            )
        }
    }
}
