/*
 * Slides a floating action button off the bottom edge while content scrolls down, and brings it
 * back when the content scrolls up. It does this by animating the button's bottom margin.
 * Nested-scroll callbacks turn the scroll direction into a show flag, and setState picks the start
 * and end margins. The shared ValueAnimator then interpolates between those margins in
 * processAnimation. Only the show flag survives instance-state saving; the margins are worked out
 * again on restore.
 */
package com.briletec.ui.behaviors

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingButtonScrollingViewBehavior : FloatingActionButton.Behavior {

    /**
     * The button being moved, captured on layout or on scroll; setState keeps reposting itself
     * until this is set.
     */
    private var target: View? = null

    /**
     * Writing this always animates, and reading it returns the current show flag.
     */
    var state: Boolean
        get() = show
        set(value) {
            setState(value, true)
        }
    /**
     * Start and end bottom margins for the running animation, set by setState before each start.
     */
    private var startMargin = -1
    private var endMargin = -1
    private var show = true
    /**
     * Resting bottom margin of the shown button, captured once; Int.MAX_VALUE means it has not
     * been captured yet.
     */
    private var bottomOffset: Int = Int.MAX_VALUE
    /**
     * Last animated fraction, used to skip frames whose value did not change.
     */
    private var oldValue: Float = -1f

    var changeStateCallback: ((Boolean) -> Unit)? = null

    /**
     * When true, scrolling no longer changes the state, but the state property still does.
     */
    var isLockScroll: Boolean = false

    /**
     * One animator is reused for every change, running a fraction from 0 to 1 over 300 ms.
     */
    private val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            .apply {
                duration = 300
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener { processAnimation(it) }
            }


    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: FloatingActionButton, layoutDirection: Int): Boolean {
        target = child
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * Accepts every nested scroll on any axis; onNestedScroll then reacts only to vertical
     * consumption.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        if (isLockScroll) return
        if (dyConsumed != 0) {
            this.target = child
            // Negative dy means the content moved toward its top, so the button shows; for example
            // dyConsumed 12 hides it.
            setState(dyConsumed < 0, true)
        }
    }

    private fun processAnimation(animation: ValueAnimator) {
        val view = target ?: return
        val value = animation.animatedValue as Float

        if (value == oldValue) {
            return
        }
        oldValue = value

        ((view.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Linear blend of the two margins; start 16, end -56 and value 0.5 give 8 - 28 = -20.
            bottomMargin = (startMargin * (1 - value) + endMargin * value).toInt()
        })
        view.requestLayout()
    }

    private fun setState(show: Boolean, anim: Boolean) {
        val target = target
        if (target == null) {
            // Retries on a later message of the current thread's looper, until layout or scrolling
            // has set the target.
            Handler().post { setState(show, anim) }
            return
        }
        // Repeated requests in the same direction return here, so a running animation is not
        // restarted.
        if (this.show == show) return

        // A view not yet measured has height 0, so the hide distance can't be computed; retry
        // after layout and record the resting bottom margin then. The state is recorded by the
        // retry, so it is not taken for a repeat.
        if (target.height <= 0) {
            target.post {
                val bottom = (target.layoutParams as ViewGroup.MarginLayoutParams).run { bottomMargin }
                bottomOffset = bottom
                setState(show, anim)
            }
            return
        }
        this.show = show
        // Fires only on a real change, before any margin moves.
        changeStateCallback?.invoke(show)
        if (bottomOffset == Int.MAX_VALUE) {
            bottomOffset = (target.layoutParams as ViewGroup.MarginLayoutParams).run { bottomMargin }
        }
        val params = (target.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Starting from the current margin lets a reversal midway continue from where the
            // button is, with no jump.
            startMargin = bottomMargin
            this
        }
        // When hidden, the margin equals minus the button's height, so a 56 px button gets -56 and
        // sits just past the edge.
        endMargin = if (show) bottomOffset else -target.height

        if (anim.not()) {
            params.bottomMargin = endMargin
            target.requestLayout()
        } else
            valueAnimator.start()
    }

    /**
     * Only the flag is stored; margins are rebuilt from layout when restored.
     */
    override fun onSaveInstanceState(parent: CoordinatorLayout, child: FloatingActionButton): Parcelable? {
        val bundle = Bundle()
        bundle.putBoolean(KEY_SHOW, show)
        return bundle
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: FloatingActionButton, state: Parcelable) {
        // Posted so the child has a height, then applied without animation.
        child.post {
            (state as? Bundle)?.let {
                setState(it.getBoolean(KEY_SHOW), false)
            }
        }
    }

    companion object {
        const val KEY_SHOW = "com.briletec.behaviors.FloatingButtonScrollingViewBehavior.show"
    }

}
