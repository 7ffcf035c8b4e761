/*
 * Reveals an award drawable over the current image with a 500 ms diagonal wipe, then makes it the
 * view's own image. reward() fits the drawable into the view through awardMatrix and starts the
 * animator. On each frame onRewardAnimationUpdate rebuilds clipPath, and dispatchDraw paints the
 * toolbar-coloured backing and the award inside that path, above the normal content. When the
 * animation ends, the award becomes the regular drawable and the overlay field is cleared, so
 * dispatchDraw stops drawing it.
 */
package com.briletec.artquiz.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.withMatrix
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.applyIntrinsicBounds
import com.briletec.requests.ui.cancelLoad
import com.briletec.ui.utils.color
import com.briletec.utils.addCallbacks

class AwardImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private var award: Drawable? = null
    private var awardMatrix = Matrix()
    private val clipPath = Path()
    private val paint = Paint()
    private val backPaint = Paint().also {
        it.color = color(R.color.toolbar_color)
    }
    private var animator: ValueAnimator? = null

    /**
     * Reads the current width and height to fit the award, so it should be called after layout.
     */
    fun reward(award: Drawable) {
        this.award = award.applyIntrinsicBounds()

        MatrixImageView.fitCenterMatrix(
            award,
            Rect(0, 0, width, height),
            awardMatrix
        )

        // An empty path clips everything, so nothing shows before the first animation frame.
        clipPath.reset()

        // Any reward still in progress is cancelled before the new one starts.
        animator?.cancel()
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(::onRewardAnimationUpdate)
            duration = 500
            interpolator = DecelerateInterpolator()
            addCallbacks(onEnd = {
                this@AwardImageView.cancelLoad()
                setImageDrawable(award)
                this@AwardImageView.award = null
                invalidate()
            })
            animator = this
        }.start()
    }

    private fun onRewardAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        clipPath.reset()
        // At value 0 every point lies at (0, h) and the path is empty. At 0.5 it runs from (0, 0)
        // to (w, h), covering the lower-left triangle. At 1 it runs from (0, -h) to (2w, h),
        // passing through (w, 0) and covering the whole view.
        clipPath.moveTo(0f, (1f - value) * height * 2f - height)
        clipPath.lineTo(width * 2f * value, height.toFloat())
        clipPath.lineTo(0f, height.toFloat())
        clipPath.lineTo(0f, (1f - value) * height * 2f - height)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Null before any reward and after the animation ends.
        val award = this.award ?: return
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawPath(clipPath, backPaint)
        canvas.withMatrix(awardMatrix) {
            award.draw(canvas)
        }
        canvas.restore()
    }
}
