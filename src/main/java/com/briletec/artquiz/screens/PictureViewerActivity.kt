/*
 * Shows one cached picture full screen, growing it out of the on-screen rectangle it came from and
 * shrinking it back into that rectangle on exit. The start frame, position, corner radius and
 * image matrices arrive as intent extras. onCreate loads the drawable from the bitmap cache, works
 * out a fit-centre end matrix and starts the opening animation. One ValueAnimator moves
 * currentFraction and derives frame, margins, radius, image matrix, background and toolbar alpha
 * from it. Pinch zoom and swipe-to-close are attached only when the opening animation ends.
 */
package com.briletec.artquiz.screens

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.animation.MatrixEvaluator
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.SwipeTriggerTouchCallback
import com.briletec.artquiz.databinding.ActivityPictureViewerBinding
import com.briletec.artquiz.presenters.PictureViewerPresenter
import com.briletec.artquiz.views.PictureViewerView
import com.briletec.ui.utils.onGlobalLayout
import com.briletec.ui.utils.string
import com.briletec.utils.CacheData
import com.briletec.utils.CacheManager
import com.briletec.utils.launchUI

import kotlinx.coroutines.delay

import moxy.ktx.moxyPresenter

import uk.co.senab.photoview.PhotoViewAttacher

class PictureViewerActivity : ToolbarActivity<ActivityPictureViewerBinding>(R.layout.activity_picture_viewer),
    PictureViewerView {

    companion object {
        /**
         * Used both as the animator duration and as the wait in onBackPressed before the fade
         * starts.
         */
        private const val TRANSITION_DURATION = 300L
        private const val FADE_DURATION = 200L
    }

    private val presenter by moxyPresenter { PictureViewerPresenter() }

    private lateinit var swipeTouch: SwipeTriggerTouchCallback

    /**
     * Kept so a running transition can be cancelled before the next one starts.
     */
    private var anim: ValueAnimator? = null

    /**
     * 0 means the picture sits at its source rectangle and 1 means fully expanded; each new
     * animation starts from this value, so a reversal partway through continues from where the
     * picture is.
     */
    private var currentFraction = 0f
    private val matrixEvaluator = MatrixEvaluator()
    private val colorEvaluator = ArgbEvaluator()

    /**
     * Fit-centre matrix for the container, used as the matrix target while no attacher exists.
     */
    private var endMatrix = Matrix()

    private var image: Drawable? = null
    private var attacher: PhotoViewAttacher? = null

    private val fromRect by lazy { intent.getParcelableExtra<Rect>("rect") }
    private val fromLocation by lazy { intent.getParcelableExtra<Point>("location") }
    /**
     * Image matrix at the source position, where the opening animation starts; setValues needs at
     * least nine floats.
     */
    private val fromMatrix by lazy { Matrix().also { it.setValues(intent.getFloatArrayExtra("matrix")) } }
    /**
     * The closing animation runs toward this matrix as the fraction falls to 0.
     */
    private val fromEndMatrix by lazy { Matrix().also { it.setValues(intent.getFloatArrayExtra("endMatrix")) } }
    private val fromRound by lazy { intent.getFloatExtra("round", 0f) }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        window.setupEdgeToEdgeAsGenerale(binding.root)

        supportActionBar?.title = ""

        (CacheManager.bitmapCache[string(R.string.see_picture)])
            ?.let { it as CacheData }
            ?.data
            ?.let { it as? Drawable }
            ?.let {
                // The drawable is also kept in image so the end matrix can be recomputed when the
                // layout changes.
                binding.ivPicture.setImageDrawable(it)
                image = it
                updateEndMatrix()
            }

        // The coordinator has no size before layout, so the end matrix is recomputed on each
        // layout pass.
        binding.coordinator.onGlobalLayout { updateEndMatrix() }

        // The swipe gesture takes over only while the picture is unzoomed (scale 1); otherwise
        // touches go to the attacher.
        swipeTouch = SwipeTriggerTouchCallback(
            view = binding.ivPicture,
            successRule = { onBackPressed() },
            interceptRule = { (attacher?.scale ?: 1f) == 1f },
            listener = { v, event -> attacher?.onTouch(v, event) ?: false }
        )

        changePictureState(true)
    }

    override fun onBackPressed() {
        attacher?.cleanup()

        changePictureState(false)

        // Waits out the reverse transition, fades the whole screen, then finishes with no window
        // animation so nothing plays over the shrunk picture.
        lifecycleScope.launchUI {
            delay(TRANSITION_DURATION)
            ObjectAnimator.ofFloat(binding.coordinator, "alpha", 1f, 0f)
                .apply { duration = FADE_DURATION }
                .start()
            delay(FADE_DURATION)
            super.onBackPressed()
            overridePendingTransition(0, 0)
        }
    }

    private fun changePictureState(finalState: Boolean) {
        // Without both extras no animation runs, so the attacher and swipe listener, made at
        // animation end, are never set up.
        if (fromRect == null || fromLocation == null) return

        binding.ivPicture.scaleType = ImageView.ScaleType.MATRIX

        anim?.cancel()
        anim = ValueAnimator.ofFloat(
            currentFraction,
            if (finalState) 1f else 0f
        ).apply {
            addUpdateListener {
                currentFraction = it.animatedValue as Float

                // Corner Radius
                binding.cardView.totalRadius = (1f - currentFraction) * fromRound

                // Frame
                (binding.cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Linear blend from source size to container size; a source width of 200 in a
                    // 1000-wide container at fraction 0.5 gives 600.
                    width = ((1f - currentFraction) * fromRect!!.width() +
                            currentFraction * binding.coordinator.width).toInt()
                    height = ((1f - currentFraction) * fromRect!!.height() +
                            currentFraction * binding.coordinator.height).toInt()
                    // Margins fall to zero, so the expanded card fills the coordinator from its
                    // top-left corner.
                    leftMargin = ((1f - currentFraction) * fromLocation!!.x).toInt()
                    topMargin = ((1f - currentFraction) * fromLocation!!.y).toInt()
                }
                binding.cardView.requestLayout()

                // Matrix
                binding.ivPicture.imageMatrix = matrixEvaluator.evaluate(
                    currentFraction,
                    if (finalState) fromMatrix else fromEndMatrix,
                    attacher?.drawMatrix ?: endMatrix
                )

                // Background
                binding.coordinator.background = ColorDrawable(
                    colorEvaluator.evaluate(currentFraction, 0x00000000, 0xff000000.toInt()) as Int
                )

                // Toolbar
                binding.toolbar.alpha = currentFraction
            }

            // Only the opening animation adds this listener, so zoom and swipe become active once
            // the picture is fully expanded.
            if (finalState) {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        attacher = PhotoViewAttacher(binding.ivPicture)
                        binding.ivPicture.setOnTouchListener(swipeTouch)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }

            duration = TRANSITION_DURATION
            start()
        }
    }

    /**
     * Does nothing until a drawable has come from the cache.
     */
    private fun updateEndMatrix() {
        image?.let {
            endMatrix = calculateMatrix(it)
        }
    }

    /**
     * Takes the smaller of the two scales so the whole image fits, then centres it; a 540x540
     * drawable in a 1080x1920 container scales by 2 and shifts down by (1920 − 1080) / 2 = 420.
     */
    private fun calculateMatrix(drawable: Drawable): Matrix = Matrix().apply {
        val cWidth = binding.coordinator.width
        val cHeight = binding.coordinator.height

        val sWidth: Float = drawable.intrinsicWidth.toFloat()
        val sHeight: Float = drawable.intrinsicHeight.toFloat()
        val xScale = cWidth.toFloat() / sWidth
        val yScale = cHeight.toFloat() / sHeight

        val scale = minOf(xScale, yScale)
        postScale(scale, scale)
        postTranslate(
            (cWidth - sWidth * scale) / 2F,
            (cHeight - sHeight * scale) / 2F
        )
    }
}
