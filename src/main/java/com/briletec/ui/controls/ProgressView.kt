/*
 * A FrameLayout that covers its parent while something loads, in one of two modes. In the flat
 * mode a 48dp spinner sits on an opaque background that fades in. In the overlay mode a
 * ProgressBar scales in over a transparent background. show records the mode in isOverlay and
 * animates in; dismiss animates out, clears isOverlay and schedules hideAll on a lifecycle
 * coroutine once the animation ends. The companion finds the CoordinatorLayout with id coordinator
 * in an Activity or Fragment, then drives either a SwipeRefreshLayout or a ProgressView child
 * inside it.
 */
package com.briletec.ui.controls

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.TypedArrayUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.briletec.ui.R
import com.briletec.ui.utils.color
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.elevationCompat
import com.briletec.utils.launchHere

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ProgressView : FrameLayout {

    private var anim: ValueAnimator? = null
    /**
     * null while nothing is shown, true in overlay mode and false in flat mode; show returns early
     * while this is non-null, so dismiss must run before the mode can change.
     */
    private var isOverlay: Boolean? = null
    /**
     * Mode at the last dismiss, compared in show to decide whether the fade-out in progress can be
     * reversed rather than reset.
     */
    private var preIsOverlay: Boolean? = null
    private var progress: Drawable? = null
    private val progressBar: View
    private val progressBarOverlay: ProgressBar

    /**
     * Pending hideAll from the last dismiss; show cancels it so that a quick re-show is not hidden
     * when the old delay ends.
     */
    private var dismissJob: Job? = null

    private var is_dynamic: Boolean = false
    val isDynamic get() = is_dynamic

    /**
     * Only this constructor marks the view as dynamic, which is the path the companion show takes
     * when it creates the view in code.
     */
    constructor(context: Context) : this(context, null) {
        this.is_dynamic = true
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        elevationCompat = dpToPx(15f).toFloat()

        progressBar = View(context)
        progress = ProgressDrawable(progressBar).apply {
            strokeWidthPx = dpToPx(4f)
        }
        progressBar.background = progress
        val p: LayoutParams = LayoutParams(dpToPx(48f), dpToPx(48f))
        p.gravity = Gravity.CENTER
        addView(progressBar, p)
        progressBar.visibility = View.GONE

        progressBarOverlay = ProgressBar(context)
        progressBarOverlay.visibility = View.GONE
        val pb: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        pb.gravity = Gravity.CENTER
        addView(progressBarOverlay, pb)
        isClickable = true

        // Starting state: fully transparent, overlay bar scaled to zero, animations stopped and
        // the view GONE.
        hideAll()

        // With no background from XML, the theme colorBackground is used; any throwable during
        // that lookup falls back to white, and the finally block recycles the TypedArray on both
        // paths.
        if (background == null) {
            var drawable: Drawable? = null
            var typedArray: TypedArray? = null
            try {
                typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
                val id = TypedArrayUtils.getResourceId(typedArray, 0, 0, 0)

                drawable = ColorDrawable(color(id))
            } catch (e: Throwable) {
                drawable = ColorDrawable(Color.WHITE)
            } finally {
                typedArray?.recycle()
            }
            background = drawable
        }

        // Only when inflated from XML: progressColor, defaulting to the theme colorAccent, is
        // applied to both drawables.
        attrs?.apply {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView)
            val tc = context.obtainStyledAttributes(intArrayOf(R.attr.colorAccent))
            val color = ta.getColor(R.styleable.ProgressView_progressColor, color(TypedArrayUtils.getResourceId(tc, 0, 0, 0)))

            tc.recycle()
            ta.recycle()

            changeProgressColor(color)
        }
    }

    /**
     * Each new background also gets an empty outline, so on API 21+ the 15dp elevation casts no
     * outline-based shadow.
     */
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        clearOutlineProvider()
    }

    /**
     * The flat drawable fills the 48dp spinner view, while the overlay drawable gets 34dp bounds.
     */
    fun changeProgressDrawable(flat: Drawable, overlay: Drawable) {
        progress = flat.apply {
            setBounds(0, 0, dpToPx(48f), dpToPx(48f))
        }
        progressBar.background = progress

        progressBarOverlay.progress = overlay
        progressBarOverlay.progress.setBounds(0, 0, dpToPx(34f), dpToPx(34f))
    }

    fun changeProgressColorIds(vararg colorsIds: Int) {
        changeProgressColor(*colorsIds.map {
            color(it)
        }.toIntArray())
    }

    /**
     * Only drawables that are ProgressDrawable instances take the colors; any other drawable is
     * left unchanged.
     */
    fun changeProgressColor(vararg colors: Int) {
        (progress as? ProgressDrawable)?.setColors(*colors)
        (progressBarOverlay.progress as? ProgressDrawable)?.setColors(*colors)
    }

    internal fun hideAll() {
        alpha = 0f
        progressBarOverlay.scaleX = 0f
        progressBarOverlay.scaleY = 0f
        (progressBarOverlay.progress as? Animatable)?.stop()
        (progress as? Animatable)?.stop()
        visibility = View.GONE
    }

    /**
     * needActivate is false only when the same mode is re-shown while the last dismiss delay is
     * still running. For example, dismiss in flat mode and then show(false) 100ms later keeps the
     * current alpha and running drawable and animates back up from there.
     */
    fun show(isOverlay: Boolean) {
        if (this.isOverlay != null)
            return
        val needActivate = preIsOverlay != isOverlay || dismissJob.let { it == null || !it.isActive }
        dismissJob?.cancel()
        this.isOverlay = isOverlay
        visibility = View.VISIBLE

        anim?.cancel()
        if (needActivate) {
            // Overlay mode shows content through a transparent background at full view alpha; flat
            // mode starts from alpha 0 so the opaque background fades in.
            background.alpha = if (isOverlay) 0 else 255
            alpha = if (isOverlay) 1f else 0f
        }

        progressBarOverlay.visibility = if (isOverlay) View.VISIBLE else View.GONE
        progressBar.visibility = if (isOverlay) View.GONE else View.VISIBLE

        (getInactiveDrawable() as? Animatable)?.stop()
        if (needActivate)
            (getCurrentDrawable() as? Animatable)?.start()

        // The animation starts from the current scale or alpha, so interrupting a dismiss
        // continues smoothly instead of jumping.
        anim = (ValueAnimator.ofFloat(if (isOverlay) progressBarOverlay.scaleX else alpha, 1f)).apply {
            duration = 200
            if (isOverlay) {
                interpolator = OvershootInterpolator()
                addUpdateListener { animation ->
                    progressBarOverlay.scaleX = animation.animatedValue as Float
                    progressBarOverlay.scaleY = progressBarOverlay.scaleX
                }
            } else {
                addUpdateListener { animation ->
                    alpha = animation.animatedValue as Float
                }
            }
            start()
        }
    }

    fun dismiss() {
        // Returns without doing anything when not shown; isOverlay is cleared at the end so show
        // can run again during the fade-out.
        val isOverlay = isOverlay ?: return
        preIsOverlay = this.isOverlay
        anim?.cancel()
        anim = (ValueAnimator.ofFloat(if (isOverlay) progressBarOverlay.scaleX else alpha, 0f)).apply {
            duration = 400
            if (isOverlay) {
                addUpdateListener { animation ->
                    progressBarOverlay.scaleX = animation.animatedValue as Float
                    progressBarOverlay.scaleY = progressBarOverlay.scaleX
                }
            } else {
                addUpdateListener { animation ->
                    alpha = animation.animatedValue as Float
                }
            }

            // The delay equals the 400ms animation, after which hideAll sets GONE; the owner comes
            // from the view tree, or else from a context that is itself a LifecycleOwner.
            dismissJob?.cancel()
            // Hide the view completely once the dismiss animation has run
            dismissJob = (findViewTreeLifecycleOwner() ?: context as? LifecycleOwner)?.lifecycleScope?.launchHere {
                delay(duration)
                hideAll()
            }
            start()
        }
        this.isOverlay = null
    }

    /**
     * null while nothing is shown, which makes callers such as percent skip the drawable.
     */
    private fun getCurrentDrawable() = when (isOverlay) {
        true -> progressBarOverlay.progress
        false -> progress
        else -> null
    }

    private fun getInactiveDrawable() = when (isOverlay) {
        false -> progressBarOverlay.progress
        true -> progress
        else -> null
    }

    private fun clearOutlineProvider() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                }
            }
    }

    /**
     * The value is always stored, but it reaches the drawable only while shown. A number sets
     * determinate progress on a ProgressDrawable; null restarts its animation.
     */
    var percent: Float? = null
        set(value) {
            field = value
            val drawable = getCurrentDrawable() ?: return
            if (value != null)
                (drawable as? ProgressDrawable)?.setProgress(value)
            else
                (drawable as? Animatable)?.start()
        }

    companion object {
        /**
         * A refreshing SwipeRefreshLayout blocks every mode. REFRESH only starts the swipe
         * indicator. Other modes reuse the first ProgressView child of the container or add a
         * full-size one whose ScrollingViewBehavior lays it out below the AppBarLayout. ACTION
         * selects overlay mode.
         */
        fun show(target: LifecycleOwner, mode: ProgressMode, swipeView: SwipeRefreshLayout? = null, progressView: ProgressView? = null) {
            val c = findContainer(target)
            val sw = swipeView ?: c?.iterator()?.asSequence()?.firstOrNull{ it is SwipeRefreshLayout } as? SwipeRefreshLayout

            if (sw?.isRefreshing == true)
                return

            if (mode == ProgressMode.REFRESH) {
                sw?.isRefreshing = true
                return
            }

            val progress = progressView ?: c?.iterator()?.asSequence()?.firstOrNull{ it is ProgressView } as? ProgressView ?: c?.let { container ->
                val ctx = asContext(target) ?: return
                ProgressView(ctx).also { progress: ProgressView ->
                    val lp = CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    lp.behavior = AppBarLayout.ScrollingViewBehavior()

                    container.addView(progress, lp)
                }
            }
            progress?.show(mode == ProgressMode.ACTION)
        }

        /**
         * Stops the swipe indicator and dismisses an existing ProgressView; unlike show, it never
         * creates one.
         */
        fun dismiss(target: LifecycleOwner, swipeView: SwipeRefreshLayout? = null, progressView: ProgressView? = null) {
            val c = findContainer(target)
            val sw = swipeView ?: c?.iterator()?.asSequence()?.firstOrNull{ it is SwipeRefreshLayout } as? SwipeRefreshLayout
            sw?.isRefreshing = false

            val progress = progressView ?: c?.iterator()?.asSequence()?.firstOrNull { it is ProgressView } as? ProgressView
            progress?.dismiss()
        }

        /**
         * The Activity view tree is searched first, then the Fragment root view; other owners give
         * null.
         */
        private fun findContainer(owner: LifecycleOwner): androidx.coordinatorlayout.widget.CoordinatorLayout? {
            val container = (owner as? Activity)?.findViewById<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.coordinator)
            return container ?: (owner as? Fragment)?.view?.findViewById(R.id.coordinator)
        }

        private fun asContext(owner: LifecycleOwner): Activity? {
            return (owner as? Activity) ?: (owner as? Fragment)?.activity
        }
    }
}
