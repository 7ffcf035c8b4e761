/*
 * Shows the answer to a quiz painting by animating the picture out of the screen rectangle it had
 * in the calling screen, whose bounds and image matrix arrive as intent extras, through the
 * MotionLayout states start, middle, end, scroll and picture. Each transition callback turns the
 * start and end state pair into a transition id, then processRadius sets the answer badge's top
 * corner radius and processMatrix blends the image matrix between the caller's matrix, a
 * center-crop matrix and a fit-center matrix. The presenter loads the bitmap and calls init, which
 * reapplies the matrix of the last completed state. Pinch zoom is switched on only in the picture
 * state, and reaching start hands off to the superclass back handling.
 */
package com.briletec.artquiz.screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.google.android.material.animation.MatrixEvaluator
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.MatrixImageView
import com.briletec.artquiz.controls.SwipeTriggerTouchCallback
import com.briletec.artquiz.databinding.ActivityAnswerBinding
import com.briletec.artquiz.drawables.TopRoundDrawable
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.PaintingModel
import com.briletec.artquiz.presenters.AnswerPresenter
import com.briletec.artquiz.utils.AchievementsHelper
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.setTransitionCallback
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGenerale
import com.briletec.artquiz.views.AnswerView
import com.briletec.requests.ui.setImage
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import moxy.presenter.InjectPresenter
import uk.co.senab.photoview.PhotoViewAttacher
import kotlin.math.min

class AnswerActivity : ToolbarActivity<ActivityAnswerBinding>(R.layout.activity_answer), AnswerView {

    @InjectPresenter
    lateinit var presenter: AnswerPresenter

    /**
     * Bounds of the picture in the caller; they size the start state and the board, and fall back
     * to an empty Rect.
     */
    private val rect by lazy { intent.getParcelableExtra<Rect>("rect") ?: Rect() }
    private val category by lazy { intent.getObject<CategoryDetails>("category") ?: CategoryDetails() }
    /**
     * Status bar height plus 1dp; initConstraints adds another 1dp, so the anchor margin ends up
     * 2dp above the status height.
     */
    private val statusSize by lazy { intent.getIntExtra("statusSize", 0) + dpToPx(1f) }
    /**
     * The caller's image matrix as nine floats; it is the fraction-0 end of the open and close
     * blends.
     */
    private val startMatrix by lazy { Matrix().also { it.setValues(intent.getFloatArrayExtra("matrix")) } }
    private val painting by lazy { intent?.getObject<PaintingModel>("painting") ?: PaintingModel() }
    private val description by lazy { intent?.getStringExtra("descr") ?: "" }
    private val answer by lazy { intent?.getStringExtra("answers") ?: "" }
    private val isCorrect by lazy { intent?.getBooleanExtra("correct", false) ?: false }
    private val answerRect by lazy { intent.getParcelableExtra<Rect>("answerRect") ?: Rect() }
    private val questionId by lazy { intent.getIntExtra("id", -1) }
    /**
     * A getter, so it is worked out again on each read: the smaller of 200.dp and a third of the
     * screen height, so on a 1500 px tall screen the third is 500 px.
     */
    private val pictureMinHeight: Int
        get() = min(200.dp, resources.displayMetrics.heightPixels / 3)

    private val eval = MatrixEvaluator()
    /**
     * Reused buffers that processMatrix rebuilds on each call, because the view's size changes
     * while the layout moves.
     */
    private var cropMatrix = Matrix()
    private var fitMatrix = Matrix()
    /**
     * Last completed MotionLayout state; init and the picture blend read it.
     */
    private var lastState = R.id.start
    /**
     * Image matrix saved when a transition completes, or the zoom matrix while zoom is on; when
     * the last state is picture it replaces the fit end of the blend, so leaving picture starts
     * from the user's zoom.
     */
    private var lastMatrix: Matrix? = null
    private lateinit var answerDrawable: TopRoundDrawable
    private lateinit var attacher: PhotoViewAttacher
    private lateinit var swipeTouch: SwipeTriggerTouchCallback
    /**
     * Pending coroutine that turns matrix changes on; changeAttacherState cancels it so a late
     * enable can't undo a disable.
     */
    private var job: Job? = null
    /**
     * True while a gesture is under way, which keeps the scroll state from snapping back during a
     * drag.
     */
    private var isInTouchAction = false

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        window.isLightStatusBarIconsCompat = true
        window.setupEdgeToEdgeAsGenerale(binding.root, binding.statusAnchor, binding.vBottom)
        supportActionBar?.title = ""
        binding.toolbar.setArrowColor2(color(R.color.white))
        binding.btnContinue.color1 = category.colorPrimary
        binding.btnContinue.color2 = category.colorAccent
        // Both buttons go through onBackPressed, so the state-dependent back logic decides what
        // happens.
        binding.btnClose.setOnGroupSingleTap(500) { onBackPressed() }
        binding.btnContinue.setOnGroupSingleTap(500) { onBackPressed() }
        initConstraints()

        binding.tvAnswer.text = answer
        binding.tvName.text = painting.author?.name
        binding.tvPeriod.text = painting.author?.period
        binding.tvPicName.text = painting.title
        binding.tvDesc.text = description
        binding.ivPhoto.setImage(painting.author?.imageUrl ?: "")

        attacher = PhotoViewAttacher(binding.ivPicture)
        attacher.setOnScaleChangeListener { scaleFactor, _, _ -> if (scaleFactor > 1f) AchievementsHelper.sendArtZoomIn() }
        // A swipe closes the screen only when the zoom scale is exactly 1; other touches go on to
        // the zoom handler.
        swipeTouch = SwipeTriggerTouchCallback(binding.ivPicture, ::onBackPressed, { attacher.scale == 1f }) { v, e -> attacher.onTouch(v, e) }
        // Zoom starts off; only completing the picture state turns it on.
        changeAttacherState(false)

        presenter.loadPicture(painting.imageUrl)
        // Posted so the start constraints, sized from rect, are laid out before the move to middle
        // begins.
        binding.ivPicture.post { binding.motionLayout.transitionToState(R.id.middle) }
        answerDrawable = TopRoundDrawable(color(if (isCorrect) R.color.correct_green else R.color.wrong_red), 0f)
        binding.tvAnswer.background = answerDrawable
        binding.motionLayout.setTransitionCallback(null, ::onTransitionStarted, ::onTransitionChange, ::onTransitionCompleted)
        // The result is OK whichever way the screen is left.
        setResult(Activity.RESULT_OK)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Watches every touch in the activity; lifting a finger while resting in scroll sends the
        // layout back to middle.
        isInTouchAction = !ev.isFinished()
        if (ev.isFinished() && binding.motionLayout.currentState == R.id.scroll) binding.motionLayout.transitionToState(R.id.middle)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Lifting one finger counts as finished even if others stay down.
     */
    private fun MotionEvent.isFinished() = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL

    /**
     * From picture, back turns zoom off and returns to middle; from any other state it runs a 400
     * ms move to start, whose completion closes the screen.
     */
    override fun onBackPressed() {
        if (binding.motionLayout.currentState == R.id.picture) {
            changeAttacherState(false)
            binding.motionLayout.transitionToState(R.id.middle)
        } else {
            binding.motionLayout.setTransitionDuration(400)
            binding.motionLayout.transitionToState(R.id.start)
        }
    }

    /**
     * The bitmap may arrive after transitions have run, so the matrix is set for lastState:
     * fraction 0 at start gives startMatrix, otherwise fraction 1 gives that state's final matrix.
     */
    override fun init(bitmap: Bitmap) {
        binding.ivPicture.setImageDrawable(BitmapDrawable(resources, bitmap))
        processMatrix(transitionId(lastState), if (lastState == R.id.start) 0f else 1f)
    }

    private fun initConstraints() {
        (binding.statusAnchor.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = statusSize + dpToPx(1f)
        // The start height matches the caller's image so the picture begins exactly over it.
        binding.motionLayout.getConstraintSet(R.id.start).constrainHeight(R.id.iv_picture, rect.height())
        binding.motionLayout.getConstraintSet(R.id.middle).constrainHeight(R.id.iv_picture, pictureMinHeight)
        binding.motionLayout.getConstraintSet(R.id.end).constrainHeight(R.id.iv_picture, pictureMinHeight)
        binding.motionLayout.getConstraintSet(R.id.scroll).constrainHeight(R.id.iv_picture, pictureMinHeight + dpToPx(50f))

        // The board is 2 px taller than rect and moved 1 px up and left, so it sticks out one
        // pixel above and left of the image.
        binding.boardPicture.layoutParams.height = rect.height() + 2
        binding.boardPicture.translationX = rect.left.toFloat() - 1f
        binding.boardPicture.translationY = rect.top.toFloat() - 1f
        binding.guidelinePicture.setGuidelineBegin(rect.bottom)
        binding.guidelinePicture.setGuidelineEnd(rect.bottom)
        binding.motionLayout.getConstraintSet(R.id.start).constrainWidth(R.id.tv_answer, answerRect.width())
        binding.motionLayout.getConstraintSet(R.id.start).constrainHeight(R.id.tv_answer, answerRect.height())
        binding.motionLayout.getConstraintSet(R.id.start).setMargin(R.id.tv_answer, ConstraintSet.BOTTOM, answerRect.top)
        // Example: answerRect.left of 0 pins the answer to the start side (bias 0); a left of 540
        // pins it to the end side (bias 1).
        binding.motionLayout.getConstraintSet(R.id.start).setHorizontalBias(R.id.tv_answer, if (answerRect.left < 1) 0f else 1f)
    }

    private var lastFraction = -1f
    private var lastChangedId = -1

    /**
     * Zoom is turned off while moving into picture so it doesn't fight the animated matrix.
     */
    fun onTransitionStarted(motion: MotionLayout, startId: Int, endId: Int) {
        if (endId == R.id.picture) {
            changeAttacherState(false)
        }
    }

    fun onTransitionChange(motion: MotionLayout, startId: Int, endId: Int, fraction: Float) {
        val id = transitionId(startId, endId)
        // Skips repeated calls with the same transition and fraction.
        if (id == lastChangedId && fraction == lastFraction) return
        lastChangedId = id
        lastFraction = fraction

        processRadius(id, fraction)
        processMatrix(id, fraction)
    }

    fun onTransitionCompleted(motion: MotionLayout, currentId: Int) {
        // Saved before lastState changes, so it holds the matrix shown at the state just reached.
        lastMatrix = Matrix(binding.ivPicture.imageMatrix)
        lastState = currentId
        // Snaps to the exact final matrix; for example completing middle maps to transition_open
        // at fraction 1, the full center crop.
        processMatrix(transitionId(currentId), if (currentId == R.id.start) 0f else 1f)

        if (currentId == R.id.picture) {
            changeAttacherState(true)
            AppUtils.logEvent("answerMinimize", bundle("questionId" to "$questionId", "categoryId" to "${category.id}"))
        }
        if (currentId == R.id.start) {
            // The motion has already played the close, so the window animation is turned off.
            super.onBackPressed()
            overridePendingTransition(0, 0)
        }

        // If scroll is reached with no finger down, nothing would end the state, so the layout is
        // sent back to middle.
        if (currentId == R.id.scroll && !isInTouchAction) {
            binding.motionLayout.post { binding.motionLayout.transitionToState(R.id.middle) }
        }
    }

    /**
     * Maps a resting state to a transition whose end value matches it; start and middle both use
     * transition_open, told apart by fraction 0 or 1.
     */
    private fun transitionId(currentId: Int) = when (currentId) {
        R.id.start -> R.id.transition_open
        R.id.middle -> R.id.transition_open
        R.id.end -> R.id.transition_descr
        R.id.scroll -> R.id.transition_scroll
        else -> R.id.transition_picture
    }

    /**
     * Pairs not listed, including any that involve picture, fall back to transition_picture.
     */
    private fun transitionId(startId: Int, endId: Int) = when {
        startId == R.id.start && endId == R.id.middle -> R.id.transition_open
        startId == R.id.middle && endId == R.id.start -> R.id.transition_close
        startId == R.id.end && endId == R.id.start -> R.id.transition_close_from_end
        startId == R.id.middle && endId == R.id.end -> R.id.transition_descr
        startId == R.id.middle && endId == R.id.scroll -> R.id.transition_scroll
        else -> R.id.transition_picture
    }

    /**
     * Enabling sets the swipe listener and defers canChangeMatrix through a coroutine; disabling
     * drops the listener and clears the flag at once.
     */
    private fun changeAttacherState(enable: Boolean) {
        job?.cancel()
        binding.ivPicture.setOnTouchListener(if (enable) swipeTouch else null)
        if (enable) {
            // While zoom is on, each zoom matrix change is saved so the picture blend can start
            // from it.
            attacher.setOnMatrixChangeListener { lastMatrix = attacher.displayMatrix }
            job = lifecycleScope.launchUI { binding.ivPicture.canChangeMatrix = enable }
        } else {
            attacher.setOnMatrixChangeListener(null)
            binding.ivPicture.canChangeMatrix = enable
        }
    }

    /**
     * Open grows the radius from 0 to 12dp, descr shrinks it back, close keeps 0 and picture or
     * scroll keep 12dp; open at fraction 0.5 gives 6dp in pixels.
     */
    private fun processRadius(id: Int, fraction: Float) {
        val radius = when (id) {
            R.id.transition_open -> dpToPx(12f) * fraction
            R.id.transition_close -> 0f
            R.id.transition_close_from_end -> 0f
            R.id.transition_descr -> dpToPx(12f) * (1f - fraction)
            R.id.transition_picture -> dpToPx(12f).toFloat()
            R.id.transition_scroll -> dpToPx(12f).toFloat()
            else -> 0f
        }
        answerDrawable.radius = radius
    }

    private fun processMatrix(id: Int, fraction: Float) {
        val matrix: Matrix = when (id) {
            R.id.transition_open -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                eval.evaluate(fraction, startMatrix, cropMatrix)
            }
            R.id.transition_close -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                eval.evaluate(1f - fraction, startMatrix, cropMatrix)
            }
            R.id.transition_close_from_end -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                eval.evaluate((1f - fraction), startMatrix, cropMatrix)
            }
            R.id.transition_picture -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                buildFitCropMatrix(binding.ivPicture, rect, fitMatrix)
                // From picture the blend ends at the saved zoom matrix, falling back to fit-center
                // if none was saved.
                eval.evaluate(fraction, cropMatrix, if (lastState != R.id.picture) fitMatrix else lastMatrix ?: fitMatrix)
            }
            R.id.transition_scroll -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                // zoom up to 110% around the bitmap center while scrolling
                val s = (1f - fraction + fraction * 1.1f)
                val bitmap = (binding.ivPicture.drawable as? BitmapDrawable)?.bitmap
                // At fraction 0.5 the scale is 0.5 + 0.55 = 1.05; the pivot is half the bitmap's
                // width and height, or 0 with no bitmap.
                cropMatrix.postScale(s, s, (bitmap?.width ?: 0) / 2f, (bitmap?.height ?: 0) / 2f)
                cropMatrix
            }
            else -> {
                buildCenterCropMatrix(binding.ivPicture, rect, cropMatrix)
                cropMatrix
            }
        }
        binding.ivPicture.setImageMatrixForcibly(matrix)
    }

    companion object {
        /**
         * Before the view is measured its size is 0, so the crop is worked out from the drawable
         * and reserveRect; with no drawable the matrix is left as it was.
         */
        private fun buildCenterCropMatrix(imageView: MatrixImageView, reserveRect: Rect, matrix: Matrix) {
            if (imageView.width > 0 && imageView.height > 0) {
                imageView.centerCropMatrix(matrix)
            } else {
                val drawable = imageView.drawable ?: return
                MatrixImageView.centerCropMatrix(drawable, reserveRect, matrix)
            }
        }

        /**
         * Same fallback as the crop builder, but for a fit-center matrix.
         */
        private fun buildFitCropMatrix(imageView: MatrixImageView, reserveRect: Rect, matrix: Matrix) {
            if (imageView.width > 0 && imageView.height > 0) {
                imageView.fitCenterMatrix(matrix)
            } else {
                val drawable = imageView.drawable ?: return
                MatrixImageView.fitCenterMatrix(drawable, reserveRect, matrix)
            }
        }
    }
}
