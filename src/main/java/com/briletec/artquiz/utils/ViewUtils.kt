/*
 * Extension helpers for Android views: waiting for a non-zero size, summing positions up the
 * parent chain, building rects, padding setters, size-change callbacks, child iteration, a
 * center-crop image matrix and version-gated text layout. The four total* walks feed globalRect
 * and rectIn, so a change there moves every derived rect. staticLayout2 uses StaticLayout.Builder
 * on API 23 and up and falls back to the imported staticLayout helper below that.
 */
package com.briletec.artquiz.utils

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briletec.ui.utils.awaitPost
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.staticLayout
import java.util.Stack
import kotlin.math.max

val View.hasNoSize: Boolean
    get() = width == 0 || height == 0

/**
 * Yields through awaitPost once per loop while either dimension is zero, and returns once the
 * wall-clock timeout in milliseconds has passed, so the view may still have no size when this
 * returns.
 */
suspend fun View.awaitSize(timeout: Long = 1000) {
    val startTime = System.currentTimeMillis()
    while (hasNoSize && System.currentTimeMillis() - startTime < timeout) {
        awaitPost()
    }
}

/**
 * Adds the view's left to the left of each ViewGroup ancestor, stopping before inParent, so
 * inParent's own offset is left out and the result is relative to it. When scroll is counted, each
 * level's scrollX is subtracted. Example: left 10 inside a parent with left 20 and scrollX 5 gives
 * 10 + 20 - 5 = 25. With a null or non-ancestor inParent, the walk runs until the parent is no
 * longer a ViewGroup.
 */
fun View.totalLeft(inParent: ViewGroup? = null, ignoreScroll: Boolean = false): Int {
    var totalLeft = left
    if (!ignoreScroll) {
        totalLeft -= scrollX
    }
    var currentParent = parent
    while (currentParent is ViewGroup && currentParent != inParent) {
        totalLeft += currentParent.left
        if (!ignoreScroll) {
            totalLeft -= currentParent.scrollX
        }
        currentParent = currentParent.parent
    }
    return totalLeft
}

/**
 * Same walk as totalLeft, using top and scrollY.
 */
fun View.totalTop(inParent: ViewGroup? = null, ignoreScroll: Boolean = false): Int {
    var totalTop = top
    if (!ignoreScroll) {
        totalTop -= scrollY
    }
    var currentParent = parent
    while (currentParent is ViewGroup && currentParent != inParent) {
        totalTop += currentParent.top
        if (!ignoreScroll) {
            totalTop -= currentParent.scrollY
        }
        currentParent = currentParent.parent
    }
    return totalTop
}

/**
 * Ancestors add their left, not their right, because only their offset moves this view's right
 * edge.
 */
fun View.totalRight(inParent: ViewGroup? = null, ignoreScroll: Boolean = false): Int {
    var totalRight = right
    if (!ignoreScroll) {
        totalRight -= scrollX
    }
    var currentParent = parent
    while (currentParent is ViewGroup && currentParent != inParent) {
        totalRight += currentParent.left
        if (!ignoreScroll) {
            totalRight -= currentParent.scrollX
        }
        currentParent = currentParent.parent
    }
    return totalRight
}

/**
 * Ancestors add their top, matching totalBottom to totalTop.
 */
fun View.totalBottom(inParent: ViewGroup? = null, ignoreScroll: Boolean = false): Int {
    var totalBottom = bottom
    if (!ignoreScroll) {
        totalBottom -= scrollY
    }
    var currentParent = parent
    while (currentParent is ViewGroup && currentParent != inParent) {
        totalBottom += currentParent.top
        if (!ignoreScroll) {
            totalBottom -= currentParent.scrollY
        }
        currentParent = currentParent.parent
    }
    return totalBottom
}

val View.leftF: Float
    get() = left.toFloat()

val View.topF: Float
    get() = top.toFloat()

val View.rightF: Float
    get() = right.toFloat()

val View.bottomF: Float
    get() = bottom.toFloat()

val View.localRect: Rect
    get() = Rect(left, top, right, bottom)

val View.localRectF: RectF
    get() = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

/** The view's own matrix pivots in view coordinates, so the rect is mapped there and then moved to [left], [top]. */
val View.transformedLocalRectF: RectF
    get() = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply(matrix::mapRect).apply { offset(leftF, topF) }

/**
 * Relative to the topmost ViewGroup ancestor, with scroll counted and view transforms such as
 * scale or rotation ignored.
 */
val View.globalRect: Rect
    get() = Rect(
        totalLeft(),
        totalTop(),
        totalRight(),
        totalBottom()
    )

val View.globalRectF: RectF
    get() = RectF(globalRect)

val View.internalWidth: Int
    get() = width - paddingStart - paddingEnd

val View.internalHeight: Int
    get() = height - paddingTop - paddingBottom

var View.scale: Float
    get() = 0.5f * (scaleX + scaleY)
    set(value) {
        scaleX = value
        scaleY = value
    }

fun View.rectIn(inParent: ViewGroup): Rect = Rect(
    totalLeft(inParent),
    totalTop(inParent),
    totalRight(inParent),
    totalBottom(inParent)
)

fun View.rectFIn(inParent: ViewGroup): RectF = RectF(rectIn(inParent))

/**
 * These setters go through setPaddingRelative, so start and end follow the layout direction.
 */
var View.paddingStartCompat: Int
    get() = paddingStart
    set(value) {
        setPaddingRelative(value, paddingTop, paddingEnd, paddingBottom)
    }

var View.paddingTopCompat: Int
    get() = paddingTop
    set(value) {
        setPaddingRelative(paddingStart, value, paddingEnd, paddingBottom)
    }

var View.paddingEndCompat: Int
    get() = paddingEnd
    set(value) {
        setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)
    }

var View.paddingBottomCompat: Int
    get() = paddingBottom
    set(value) {
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, value)
    }

/**
 * Fires only when width or height changes, not when the view just moves. The returned listener is
 * needed to remove it later.
 */
fun View.addOnSizeChangedCallback(callback: (oldWidth: Int, oldHeight: Int, width: Int, height: Int) -> Unit): View.OnLayoutChangeListener {
    val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val prevWidth = oldRight - oldLeft
        val prevHeight = oldBottom - oldTop

        val curWidth = right - left
        val curHeight = bottom - top

        if (prevWidth != curWidth || prevHeight != curHeight) {
            callback.invoke(prevWidth, prevHeight, curWidth, curHeight)
        }
    }
    addOnLayoutChangeListener(listener)
    return listener
}

inline fun View.asGroupOrNull(): ViewGroup? = this as? ViewGroup

fun ViewGroup.any(predicate: (View) -> Boolean): Boolean {
    iterator().forEach {
        if (predicate(it)) {
            return true
        }
    }
    return false
}

/**
 * Returns true for a group with no children.
 */
fun ViewGroup.all(predicate: (View) -> Boolean): Boolean {
    iterator().forEach {
        if (!predicate(it)) {
            return false
        }
    }
    return true
}

/**
 * Uses a LIFO stack, so nested groups are visited after the current group's children, the most
 * recently found first. Each nested group is passed to block before its own children, and the
 * receiver itself is never passed.
 */
inline fun ViewGroup.forEachChildren(
    recursive: Boolean = false,
    block: (View) -> Unit
) {
    val stack = Stack<ViewGroup>()
    stack.add(this)

    while (stack.isNotEmpty()) {
        val cur = stack.pop()

        cur.iterator().forEach {
            if (recursive && it is ViewGroup) {
                stack.push(it)
            }
            block.invoke(it)
        }
    }
}

/**
 * Copies the children into a new list, so later changes to the group are not reflected in it.
 */
fun ViewGroup.asList(): List<View> = mutableListOf<View>().also { list ->
    iterator().forEach(list::add)
}

inline fun ViewGroup.asReversed(): List<View> = asList().asReversed()

/**
 * Needs a drawable with bounds set, for example through applyIntrinsicBound, and uses the view
 * width for both axes. Example: width 100 and bounds 200x400 give scale max(0.5, 0.25) = 0.5. The
 * scaled size is then 100x200, which translates by (0, -50). Any scale type other than CENTER_CROP
 * throws.
 */
fun ImageView.calculateMatrix(): Matrix {
    val matrix = Matrix()
    val initialWidth = width.toFloat()
    val bitmapWidth = drawable.bounds.width()
    val bitmapHeight = drawable.bounds.height()
    val scale = when (scaleType) {
        ImageView.ScaleType.CENTER_CROP -> max(
            initialWidth / bitmapWidth,
            initialWidth / bitmapHeight
        )
        else -> throw IllegalStateException("calculateMatrix supports only CENTER_CROP scale type")
    }

    matrix.postScale(scale, scale)
    // Shifts by half the overflow on each axis, so the scaled image stays centered.
    matrix.postTranslate(-(drawable.bounds.width() * scale - initialWidth) / 2f, -(drawable.bounds.height() * scale - initialWidth) / 2f)
    return matrix
}

/**
 * Returns 0 below API 23 instead of reading the property.
 */
val TextView.breakStrategyCompat: Int
    get() = if (android.os.Build.VERSION.SDK_INT >= 23) breakStrategy else 0

val TextView.justificationModeCompat: Int
    get() = if (android.os.Build.VERSION.SDK_INT >= 28) justificationMode else 0

/**
 * Drawables without an intrinsic size report -1, which gives a negative rect. The same drawable is
 * returned for chaining.
 */
inline fun Drawable.applyIntrinsicBound() = apply {
    bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
}

/**
 * Automatically choose api version and create static layout proper for specified sdk version.
 */
fun staticLayout2(
    text: CharSequence,
    paint: TextPaint,
    width: Int,
    align: Layout.Alignment,
    includePad: Boolean = true,
    spacingMult: Float = 1.0f,
    spacingAdd: Float = 0.0f,
    breakStrategy: Int? = null,
    justificationMode: Int? = null
): StaticLayout {
    // A null breakStrategy leaves the builder's default in place. Note that setLineSpacing takes
    // spacingAdd first.
    return if (android.os.Build.VERSION.SDK_INT >= 23) {
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .apply {
                breakStrategy?.let { setBreakStrategy(it) }
                setAlignment(align)
                setIncludePad(includePad)
                setLineSpacing(spacingAdd, spacingMult)
                // Justification is applied only on API 26 and up, even when a mode is given.
                if (justificationMode != null && android.os.Build.VERSION.SDK_INT >= 26) {
                    setJustificationMode(justificationMode)
                }
            }
            .build()
    } else {
        // This branch ignores breakStrategy and justificationMode.
        staticLayout(text, paint, width, align, spacingMult, spacingAdd, includePad)
    }
}
