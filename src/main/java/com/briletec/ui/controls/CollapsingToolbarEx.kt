/*
 * Runs a MotionLayout header whose progress follows the vertical offset of a parent AppBarLayout,
 * swapping visibility between an expanded label and the Toolbar title, scaling the label's text
 * size and optionally pinning the Toolbar. After inflation a posted task enforces a minimum height
 * and records the summed child height as the start height. updateScene marks the view as
 * binding-driven, pauses scroll handling, then waits for Toolbar and menu layout before
 * processSceneUpdate rewrites the start and end constraint sets. processTVIndents finishes that
 * chain and is the usual place where scroll handling resumes. The state shared across these steps
 * is lastHeight, textSizeDifference, previousIndents and the two flags.
 */
package com.briletec.ui.controls

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.children

import com.google.android.material.appbar.AppBarLayout
import com.briletec.ui.R
import com.briletec.ui.utils.ViewOffsetHelper
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.staticLayout
import com.briletec.ui.viewmodels.Indents

import kotlin.math.roundToInt

/**
 * MotionLayout that animates the transition between an expanded label text view and the Toolbar title.
 * The class cannot be inherited.
 *
 * [updateScene] applies the label text and margin settings to the animated text view.
 *
 * If the parent is an [AppBarLayout], it listens for vertical offset changes to update [MotionLayout] progress.
 */
class CollapsingToolbarEx constructor(context: Context, attrs: AttributeSet? = null
) : MotionLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {

    /**
     * Start height last written into the transition; changeSceneStartHeight skips the constraint
     * rewrite when asked for this same value again.
     */
    private var lastHeight = 0

    // Difference between label and toolbar title text sizes; zero disables text size interpolation.
    private var textSizeDifference = 0f

    /**
     * Resolved once on first access and then cached, so a label view added later is never picked
     * up.
     */
    private val labelTextView: AppCompatTextView? by lazy {
        children.filterIsInstance<AppCompatTextView>().firstOrNull()
    }

    private val toolbar: Toolbar? by lazy {
        children.filterIsInstance<Toolbar>().firstOrNull()
    }

    /**
     * Being lazy, a null result from an access made before the Toolbar holds a title view stays
     * cached for the life of this view.
     */
    private val toolbarTextView: AppCompatTextView? by lazy {
        toolbar?.children?.filterIsInstance<AppCompatTextView>()?.firstOrNull()
    }

    /**
     * Cached pixel size of the Toolbar title, used by changeTextSize as the fully collapsed size.
     */
    private val toolbarTextSize by lazy {
        toolbarTextView?.textSize
    }

    /**
     * Starts as a default Indents rather than null, so a first call with null indents is not
     * treated as unchanged by processTVIndents.
     */
    private var previousIndents: Indents? = Indents()

    /**
     * Suppresses progress handling while the scene is being updated.
     * */
    private var stopListeningScroll = false
    /**
     * Read from attributes; -1 when the attribute is absent.
     */
    private val transitionId: Int
    private val isToolbarPinned: Boolean
    /**
     * Set only by updateScene; until then onOffsetChanged moves progress but never touches
     * visibility or text size.
     */
    private var throughBinding = false
    /**
     * One-pixel, full-width view whose bottom margin in both constraint sets carries the start
     * height.
     */
    private val border: View

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarEx)) {
            transitionId = getResourceId(R.styleable.CollapsingToolbarEx_transitionId, -1)
            isToolbarPinned = getBoolean(R.styleable.CollapsingToolbarEx_isToolbarPinned, true)
            recycle()
        }

        border = View(context).apply {
            // A generated id lets the constraint sets address a view that was created in code
            // rather than inflated.
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, HEIGHT_OF_BORDER)
        }

        addView(border)
    }

    override fun onAttachedToWindow() {
        // The listener is registered only when the direct parent is an AppBarLayout, and
        // onDetachedFromWindow removes it under the same check.
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarLayout ?: return
        // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so an offset
        // of -150 with a range of 300 gives progress 0.5.
        progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange

        if (isToolbarPinned) applyOffsetToToolbar(verticalOffset)

        if (throughBinding && !stopListeningScroll) handleProgress(progress)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Posting defers the work until after layout, when child heights are known; the sum
        // includes the one-pixel border.
        border.post {
            ensureMinimumHeight()
            var result = 0
            children.forEach { result += it.height }
            changeSceneStartHeight(result)
        }
    }

    /**
     * Should be called only through binding.
     * Manage transition of the header.
     *
     * @param textParamsHasChanged flag to notify about header text size has been changed.
     * Requires to make layout changes to Transition to match new text parameters.
     */
    fun updateScene(indents: Indents?, withNavigationIcon: Boolean, textParamsHasChanged: Boolean) {
        // Both flags are set before the null check, so handleProgress stays paused from this point
        // until processTVIndents clears the flag.
        throughBinding = true
        stopListeningScroll = true
        val toolbar = toolbar ?: return
        // Copying the label text makes the collapsed Toolbar title show the same text.
        toolbar.title = labelTextView?.text
        // Waiting for the Toolbar, and then its ActionMenuView if present, lets the title view's x
        // and width reflect the new title and menu before margins are derived from them.
        toolbar.post {
            val actionMenuView = toolbar.children.filterIsInstance<ActionMenuView>().firstOrNull()
            if (actionMenuView == null) {
                processSceneUpdate(indents, withNavigationIcon, textParamsHasChanged)
            } else {
                actionMenuView.post {
                    processSceneUpdate(indents, withNavigationIcon, textParamsHasChanged)
                }
            }
        }
    }

    /**
     * Change collapsing height of the current Transition.
     * */
    fun changeSceneStartHeight(newHeight: Int = -1) {
        // -1 means no new height; processSceneUpdate passes it when the text parameters are
        // unchanged.
        if (lastHeight != newHeight && newHeight != -1) {
            lastHeight = newHeight
            // Both sets get identical border constraints and the same bottom margin, so the border
            // does not move during the transition.
            with(getTransition(transitionId)) {
                with(getConstraintSet(startConstraintSetId)) {
                    connect(border.id, TOP, PARENT_ID, TOP)
                    connect(border.id, BOTTOM, PARENT_ID, BOTTOM)
                    setMargin(border.id, BOTTOM, newHeight)
                }

                with(getConstraintSet(endConstraintSetId)) {
                    connect(border.id, BOTTOM, PARENT_ID, BOTTOM)
                    connect(border.id, TOP, PARENT_ID, TOP)
                    setMargin(border.id, BOTTOM, newHeight)
                }
            }
        }
    }

    /**
     * Perform check layout text drawing and update Transition layout params.
     * */
    private fun processSceneUpdate(indents: Indents?, withNavigationIcon: Boolean,
                                   textParamsHasChanged: Boolean) {
        val textView = labelTextView ?: return
        val text = textView.text
        val textPaint = textView.paint
        // The wrap width is the view width minus the start and end indents, e.g. 1080 - 48 - 48 =
        // 984 px; the layout's height is the expanded text height.
        val staticLayout = staticLayout(text, textPaint, width - (indents?.start ?: 0) - (indents?.end ?: 0),
            Layout.Alignment.ALIGN_NORMAL, textView.lineSpacingMultiplier, textView.lineSpacingExtra, true)

        // Refreshed on each scene update so that changeTextSize interpolates against the current
        // label and title sizes.
        calculateTextSizeDifference()

        with(getTransition(transitionId)) {
            getConstraintSet(startConstraintSetId).let {
                // An early return here or below also skips processTVIndents, so
                // stopListeningScroll stays set.
                val collapsingId = getCollapsingTextId(startConstraintSetId) ?: return
                it.constrainHeight(collapsingId, staticLayout.height)
            }

            getConstraintSet(endConstraintSetId).let {
                val collapsingId = getCollapsingTextId(endConstraintSetId) ?: return
                // In the end state the collapsing text takes exactly the Toolbar title's height.
                it.constrainHeight(collapsingId, toolbarTextView?.height ?: return)
            }
        }

        // For example, 120 px of text with top 16 and bottom 8 gives 144, and getSceneStartHeight
        // then adds the heights of the other children.
        val textViewHeightWithIndents = staticLayout.height + (indents?.top ?: 0) + (indents?.bottom ?: 0)
        val newSceneHeight = if (textParamsHasChanged) {
            getSceneStartHeight(textViewHeightWithIndents)
        } else {
            -1
        }

        changeSceneStartHeight(newSceneHeight)

        processTVIndents(indents, withNavigationIcon, textParamsHasChanged)
    }

    /**
     * Get the height of the Scene.
     * @param textViewStartingHeight new expanded height of the [AppCompatTextView].
     * */
    private fun getSceneStartHeight(textViewStartingHeight: Int): Int {
        // Without a label there is nothing to replace, so all child heights are summed as they
        // stand.
        if (labelTextView == null) {
            var result = 0
            children.forEach { result += it.height }
            return result
        }

        var result = 0
        // Every direct AppCompatTextView child is left out and the new text height is added in its
        // place; the Toolbar's title view is nested, so it is not a direct child.
        children.filter { it !is AppCompatTextView }.forEach {
            result += it.height
        }

        return result + textViewStartingHeight
    }

    /**
     * Get the difference between the default Toolbar's TextView text size and the label's one.
     * */
    private fun calculateTextSizeDifference() {
        val toolbar = toolbar ?: return
        // The title view is looked up again here instead of using the cached lazy value.
        val toolbarTextView = toolbar.children.filterIsInstance<AppCompatTextView>().firstOrNull()
        val toolbarTextSize = toolbarTextView?.textSize ?: return
        val labelTextSize = labelTextView?.textSize ?: return
        // With a label of 72 px and a title of 60 px this stores 12; when the sizes are equal it
        // stores 0, which turns off interpolation.
        textSizeDifference = labelTextSize - toolbarTextSize
    }

    /**
     * Updating [AppCompatTextView] text indents.
     * At collapsing state margins calculating relative to Toolbar's text view.
     *
     * @param textHasChanged indicates CollapsingTextView text has been changed so updating Transition
     * is needed.
     * */
    private fun processTVIndents(indents: Indents?, withNavigationIcon: Boolean,
                                 textHasChanged: Boolean) {
        // Unchanged indents and text mean nothing to redo, but scroll progress is handled again.
        if (previousIndents == indents && !textHasChanged) {
            stopListeningScroll = false
            return
        }
        // Update margins for start indents.
        with(getTransition(transitionId)) {
            val startConstraintSet = getCollapsingTextId(startConstraintSetId) ?: return
            val collapsingTextStartLayout = getConstraintSet(startConstraintSetId)
            if (indents != null) {
                // Update margins for expanded title view.
                if (indents.start > 0) {
                    collapsingTextStartLayout.setMargin(startConstraintSet, START, indents.start)
                }

                if (indents.top > 0) {
                    collapsingTextStartLayout.setMargin(startConstraintSet, TOP, indents.top)
                }

                if (indents.end > 0) {
                    collapsingTextStartLayout.setMargin(startConstraintSet, END, indents.end)
                }

                if (indents.bottom > 0) {
                    collapsingTextStartLayout.setMargin(startConstraintSet, BOTTOM, indents.bottom)
                }
            }

            // Update margins for collapsing title view.
            val endConstraintSet = getCollapsingTextId(endConstraintSetId) ?: return

            val toolbarTextView = toolbarTextView ?: return
            val toolbar = toolbar ?: return
            // Gap from the title's right edge to the Toolbar's right edge: a 1080 px Toolbar with
            // the title at x 144 and 600 px wide gives 336, which then shrinks by 2 dp.
            val endParentEndPoint = (toolbar.width - (toolbarTextView.x + toolbarTextView.width)).roundToInt()
            val twoDp = dpToPx(2f)

            getConstraintSet(endConstraintSetId).let {

                // With a navigation icon, or without a positive start indent, the collapsed text
                // aligns with the title's measured x.
                val toolbarStartPoint = if (!withNavigationIcon && indents != null && indents.start > 0) {
                    // In case of absent NavigationIcon, CollapsingView shifted to the very beginning.
                    indents.start
                } else {
                    toolbarTextView.x.toInt()
                }

                it.setMargin(endConstraintSet, START, toolbarStartPoint)
                it.setMargin(endConstraintSet, TOP, 0)

                it.setMargin(endConstraintSet, END, endParentEndPoint - twoDp)
                it.setMargin(endConstraintSet, BOTTOM, 0)
            }
        }

        // The new indents are recorded only after a complete update, so an early return above
        // leads to a retry on the next call.
        requestLayout()
        previousIndents = indents
        stopListeningScroll = false
    }

    /**
     * Ensures the view takes at least a minimal share of the parent CoordinatorLayout height.
     * */
    private fun ensureMinimumHeight() {
        var parentView: ViewParent = parent

        // Climbs ancestors until it reaches a CoordinatorLayout.
        while (parentView !is CoordinatorLayout) {
            parentView = parentView.parent
        }

        // Heights are handled in percent units: a 1920 px parent gives 19.2 px per percent, so a
        // 250 px view is about 13 percent, below the minimum, and is set to 300 px.
        val percentHeight = parentView.height / 100f
        val currentHeight = height.toFloat()

        val currentPercent = currentHeight / percentHeight

        if (currentPercent < MIN_CHILD_HEIGHT_PERCENT_FROM_PARENT) {
            layoutParams?.let {
                it.height = (percentHeight * MIN_CHILD_HEIGHT_PERCENT_FROM_PARENT).toInt()
                requestLayout()
            }
        }
    }

    private fun handleProgress(progress: Float) {
        // The swap happens only at full collapse; at every progress below 1 the label stays
        // visible and the title stays invisible.
        val labelTextVisibility = if (progress >= 1) {
            INVISIBLE
        } else {
            VISIBLE
        }

        val toolbarVisibility = if (progress >= 1) {
            VISIBLE
        } else {
            INVISIBLE
        }

        toolbarTextView?.let {
            // Visibility is assigned only when it differs, avoiding redundant updates on every
            // scroll tick.
            if (it.visibility != toolbarVisibility) {
                it.visibility = toolbarVisibility
            }
        }

        labelTextView?.let {
            if (it.visibility != labelTextVisibility) {
                it.visibility = labelTextVisibility
            }
        }

        changeTextSize(progress)
    }

    private fun applyOffsetToToolbar(verticalOffset: Int) {
        toolbar?.let { view ->
            view.getViewOffsetHelper().setTopAndBottomOffset(MathUtils.clamp(-verticalOffset, 0, getMaxOffsetForPinChild(view)))
        }
    }

    private fun View.getViewOffsetHelper(): ViewOffsetHelper {
        // Keeping the helper in a view tag means one instance per view survives across calls.
        var offsetHelper = getTag(R.string.view_offset_helper_tag) as? ViewOffsetHelper

        if (offsetHelper == null) {
            offsetHelper = ViewOffsetHelper(this)
            setTag(R.string.view_offset_helper_tag, offsetHelper)
        }

        return offsetHelper
    }

    /**
     * Maximum offset at which the pinned child still stays inside this view.
     * */
    private fun getMaxOffsetForPinChild(child: View): Int {
        val offsetHelper = child.getViewOffsetHelper()
        val lp = child.layoutParams as? ViewGroup.MarginLayoutParams
                ?: return 0
        // For example, a height of 400, layoutTop 0, a child 168 px tall and no bottom margin
        // allow an offset of 232.
        return height - offsetHelper.layoutTop - child.height - lp.bottomMargin
    }

    private fun changeTextSize(progress: Float) {
        if (textSizeDifference == 0f) return
        toolbarTextSize?.let { smallestTextSize ->
            val updatedTextSize = smallestTextSize + textSizeDifference * (1 - progress)
            if (updatedTextSize != labelTextView?.textSize) {
                labelTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, updatedTextSize)
            }
        }
    }

    /**
     * Returns the first known id in the set whose view is a TextView, so the order of knownIds
     * decides which view wins when there are several.
     */
    private fun getCollapsingTextId(constraintSetId: Int): Int? {
        val ids = getConstraintSet(constraintSetId).knownIds
        ids.forEach {
            val isTextView = findViewById<View>(it) is TextView
            if (isTextView) return it
        }

        return null
    }

    companion object {
        /**
         * Minimum share of the CoordinatorLayout height, in percent, enforced by
         * ensureMinimumHeight.
         */
        private const val MIN_CHILD_HEIGHT_PERCENT_FROM_PARENT = 15.625
        /**
         * Border height in pixels, as passed straight to LayoutParams.
         */
        private const val HEIGHT_OF_BORDER = 1
    }
}
