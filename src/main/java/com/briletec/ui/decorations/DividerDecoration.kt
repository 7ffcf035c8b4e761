/*
 * Draws thin dividers around RecyclerView items, either as a stroked line or a supplied drawable,
 * and reserves matching space so each divider sits in a gap and not over the item. getItemOffsets
 * and onDraw both ask needDrawToStart and needDrawToEnd, so an item gets space and a drawn divider
 * on the same sides. The params bit flags choose the rule: START marks the first item, MIDDLE and
 * END mark the items that get a divider after them, and CUSTOM hands the choice to the two
 * callbacks. Only views whose holder is a BaseHolder are handled.
 */
package com.briletec.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.adapters.BaseHolder
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.get
import kotlin.math.ceil

/**
 * Each resource id overrides its raw value only when it is greater than zero, so the default -1
 * keeps the raw value.
 */
class DividerDecoration(
    context: Context,
    color: Int = 0x1E000000,
    @ColorRes colorId: Int = -1,
    size: Int = dpToPx(1f),
    @DimenRes sizeId: Int = -1,
    startOffset: Int = 0,
    @DimenRes startOffsetId: Int = -1,
    endOffset: Int = 0,
    @DimenRes endOffsetId: Int = -1,
    drawable: Drawable? = null,
    @DrawableRes drawableId: Int = -1,
    var params: Int = MIDDLE or END,
    var needDrawToStart: ((Any?, Int) -> Boolean)? = null,
    var needDrawToEnd: ((Any?, Int) -> Boolean)? = null
) : RecyclerView.ItemDecoration() {

    /**
     * Holds the divider colour and thickness; color and size read and write this paint instead of
     * keeping their own fields.
     */
    private val paint = Paint()
    /**
     * Adapter positions that onDraw skips; getItemOffsets does not read this list, so these items
     * still get their gap.
     */
    val exceptions = mutableListOf<Int>()

    var startOffset = if (startOffsetId > 0) context.resources.getDimension(startOffsetId).toInt() else startOffset

    var endOffset = if (endOffsetId > 0) context.resources.getDimension(endOffsetId).toInt() else endOffset

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    var size: Int
        get() = paint.strokeWidth.toInt()
        set(value) {
            paint.strokeWidth = value.toFloat()
        }

    /**
     * Runs after paint is set up because initializers run in declaration order, and paint is
     * declared above.
     */
    init {
        this.color = if (colorId > 0) ContextCompat.getColor(context, colorId) else color
        this.size = if (sizeId > 0) context.resources.getDimension(sizeId).toInt() else size
    }

    /**
     * When this is non-null it is drawn instead of the line, with its bounds set again for every
     * divider.
     */
    var drawable: Drawable? = if (drawableId > 0) ContextCompat.getDrawable(context, drawableId) else drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager the orientation is unknown, so nothing is drawn.
        val layoutManager = parent.layoutManager ?: return

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            val holder = parent.get(child) as? BaseHolder
            // Skips holders that have no adapter position, such as items being removed, and any
            // listed exception.
            if (holder == null || holder.adapterPosition == RecyclerView.NO_POSITION
                || exceptions.contains(holder.adapterPosition)
            ) continue

            if (needDrawToStart(parent, holder.item, holder.adapterPosition)) {
                drawToStart(canvas, child, layoutManager.canScrollVertically())
            }
            if (needDrawToEnd(parent, holder.item, holder.adapterPosition)) {
                drawToEnd(canvas, child, layoutManager.canScrollVertically())
            }
        }
    }

    private fun drawToStart(c: Canvas, child: View, isVertical: Boolean) {
        // Puts the line's centre half a stroke outside the child edge, rounded up, so the stroke
        // falls in the gap reserved by getItemOffsets; a size of 3 gives an offset of 2.
        val offset = ceil(size / 2f).toInt()
        if (isVertical) {
            draw(c, child.left + startOffset, child.right - endOffset, child.top - offset, child.top - offset)
        } else {
            draw(c, child.left - offset, child.left - offset, child.top + startOffset, child.bottom - endOffset)
        }
    }

    private fun drawToEnd(c: Canvas, child: View, isVertical: Boolean) {
        val offset = ceil(size / 2f).toInt()
        if (isVertical) {
            draw(c, child.left + startOffset, child.right - endOffset, child.bottom + offset, child.bottom + offset)
        } else {
            draw(c, child.right + offset, child.right + offset, child.top + startOffset, child.bottom - endOffset)
        }
    }

    private fun draw(c: Canvas, startX: Int, stopX: Int, startY: Int, stopY: Int) {
        // Orientation is inferred from equal Y values, so a vertical segment of zero height is
        // drawn as a horizontal one.
        val isHorizontal = startY == stopY
        // Translating lets the drawable bounds and the line start at 0,0; restore puts the canvas
        // back for the next child.
        c.save()
        c.translate(startX.toFloat(), startY.toFloat())

        if (drawable != null) {
            val offset = ceil(size / 2f).toInt()
            if (isHorizontal) {
                // The bounds are centred on the line and 2*offset tall; a size of 3 gives -2 to 2,
                // which is 4 px.
                drawable!!.setBounds(0, -offset, stopX - startX, offset)
            } else {
                drawable!!.setBounds(-offset, 0, offset, stopY - startY)
            }
            drawable!!.draw(c)
        } else {
            if (isHorizontal) {
                c.drawLine(0f, 0f, (stopX - startX).toFloat(), 0f, paint)
            } else {
                c.drawLine(0f, 0f, 0f, (stopY - startY).toFloat(), paint)
            }
        }
        c.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no flags set, no item gets a gap.
        if (params == 0) {
            outRect.setEmpty()
            return
        }
        val holder = parent.get(view) as? BaseHolder ?: return
        val layoutManager = parent.layoutManager ?: return

        if (holder.adapterPosition == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }

        // Each side gets the stroke width, truncated to an int, only if a divider is drawn on that
        // side.
        val start = if (needDrawToStart(parent, holder.item, holder.adapterPosition)) paint.strokeWidth.toInt() else 0
        val end = if (needDrawToEnd(parent, holder.item, holder.adapterPosition)) paint.strokeWidth.toInt() else 0
        // A vertical list puts its gaps above and below the item; a horizontal list puts them to
        // the left and right.
        if (layoutManager.canScrollVertically()) {
            outRect.set(0, start, 0, end)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }

    /**
     * With CUSTOM, the callback must allow the divider and the previous item must not already have
     * one at its end. Otherwise only START, and only for position 0, adds a leading divider.
     */
    private fun needDrawToStart(parent: RecyclerView, item: Any?, position: Int): Boolean {
        val isFirstPosition = position == 0
        return when {
            params and CUSTOM > 0 ->
                rulesAllowsToDrawToStart(item, position) && stillWithoutDividerToStart(isFirstPosition, parent, position)
            params and START > 0 -> isFirstPosition
            else -> false
        }
    }

    /**
     * With 5 items and MIDDLE only, positions 0 to 3 get a trailing divider and 4 does not; adding
     * END gives one to position 4 too. CUSTOM takes priority over both flags.
     */
    private fun needDrawToEnd(parent: RecyclerView, item: Any?, position: Int): Boolean {
        val adapter = parent.adapter ?: return false

        val isLastPosition = position == adapter.itemCount - 1
        return when {
            params and CUSTOM > 0 -> rulesAllowsToDrawToEnd(item, position)
            position < adapter.itemCount -> {
                (params and MIDDLE > 0 && !isLastPosition)
                        || (params and END > 0 && isLastPosition)
            }
            else -> false
        }
    }

    /**
     * A missing callback counts as false, so CUSTOM without callbacks draws nothing.
     */
    private fun rulesAllowsToDrawToStart(model: Any?, position: Int) = needDrawToStart?.invoke(model, position) ?: false

    private fun rulesAllowsToDrawToEnd(model: Any?, position: Int) = needDrawToEnd?.invoke(model, position) ?: false

    // The previous item must not already draw a divider at its end, otherwise the two would overlap
    private fun stillWithoutDividerToStart(isFirstPosition: Boolean, parent: RecyclerView, position: Int) = isFirstPosition ||
            (parent.findViewHolderForAdapterPosition(position - 1) as? BaseHolder)?.item
                ?.let { needDrawToEnd?.invoke(it, position - 1) } != true

    /**
     * Flags combine with or, for example MIDDLE or END, which is the default.
     */
    companion object {
        // Bit flags for params
        const val MIDDLE = 1
        const val START = 1 shl 1
        const val END = 1 shl 2
        const val CUSTOM = 1 shl 3
    }
}
