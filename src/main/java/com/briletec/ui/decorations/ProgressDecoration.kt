/*
 * Reserves a gap beside the first or last adapter item of a RecyclerView and draws a spinning
 * ProgressDrawable inside it, depending on state. getItemOffsets makes the gap on the item's
 * leading or trailing edge. onDraw finds that item among the attached children, shifts the canvas
 * into the gap and draws there. The parent is only captured in onDraw, so any state or size change
 * before the first draw just stores the value. While the spinner runs, animHandler keeps reposting
 * itself to the parent and invalidating the decorations.
 */
package com.briletec.ui.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.dpToPx

class ProgressDecoration(sizeDp: Int = 30): RecyclerView.ItemDecoration() {

    enum class State {
        NONE, START, END
    }

    /**
     * START or END starts the drawable and the repost loop, and NONE stops both. Until the
     * drawable exists, the new value is only stored.
     */
    var state = State.NONE
        set(value) {
            field = value
            if (drawable == null) return

            if (value == State.NONE) {
                stop()
            } else {
                start()
            }
        }

    /**
     * Resizes an existing drawable and invalidates the decorations, so the gaps and draw position
     * are recomputed with the new size.
     */
    var sizeDp = sizeDp
        set(value) {
            field = value
            if (drawable != null) {
                updateProgressSize()
            }
            parent?.invalidateItemDecorations()
        }

    private var parent: RecyclerView? = null
    /**
     * Vertical unless the layout manager scrolls horizontally; with no parent or layout manager
     * this counts as vertical.
     */
    private val isVerticalMode get(): Boolean {
        return parent?.layoutManager?.canScrollHorizontally() != true
    }
    /**
     * Only LinearLayoutManager and its subclass GridLayoutManager report a reverse layout; any
     * other manager counts as not reversed.
     */
    private val isReverseLayout get(): Boolean {
        val parent = parent ?: return false
        return (parent.layoutManager as? LinearLayoutManager)?.reverseLayout
            ?: (parent.layoutManager as? GridLayoutManager)?.reverseLayout
            ?: false
    }

    private var drawable: ProgressDrawable? = null
    /**
     * Reposts itself through handleAnim. start posts it and stop removes it, which ends the loop.
     */
    private val animHandler = Runnable {
        handleAnim()
    }

    private fun handleAnim() {
        parent?.invalidateItemDecorations()
        parent?.post(animHandler)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, rState: RecyclerView.State) {
        super.onDraw(canvas, parent, rState)
        this.parent = parent

        // The save and the restore in finally keep the translation from leaking into later
        // drawing, even if drawing throws.
        val save = canvas.save()
        try {
            val d = getProgressDrawable(parent)
            // When the target item's gap is on screen, the spinner is started if needed and drawn
            // at the shifted origin. Otherwise a running spinner is stopped.
            if (translateTo(canvas, state)) {
                if (!d.isRunning) {
                    start()
                }
                getProgressDrawable(parent).draw(canvas)
            } else if (d.isRunning) {
                stop()
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter ?: return

        if (adapter.itemCount <= 0) {
            return
        }

        val vh = parent.getChildViewHolder(view) ?: return
        val adapterPosition = vh.adapterPosition

        // A holder with no adapter position gets no gap.
        if (adapterPosition == -1) {
            return
        }

        // When the first item has view type -1, the start item is the second one
        val topViewType = adapter.getItemViewType(0)
        if (this.state == State.START) {
            if (adapterPosition == 0 && topViewType != -1
                || adapterPosition == 1 && topViewType == -1
            ) {
                setStartOffset(outRect, dpToPx(sizeDp.toFloat()))
            } else {
                outRect.setEmpty()
            }
        } else if (this.state == State.END) {
            // With 10 items only position 9 gets the end gap. Every other item is emptied, so a
            // recycled view drops an old gap.
            if (adapterPosition == adapter.itemCount - 1) {
                setEndOffset(outRect, dpToPx(sizeDp.toFloat()))
            } else {
                outRect.setEmpty()
            }
        } else {
            outRect.setEmpty()
        }
    }

    private fun getProgressDrawable(parent: RecyclerView): ProgressDrawable {
        // Created lazily on the first draw, cached, and sized to a square of sizeDp.
        return drawable ?: ProgressDrawable(parent).apply {
            drawable = this
            updateProgressSize()
        }
    }

    private fun updateProgressSize() {
        drawable?.setBounds(0, 0, dpToPx(sizeDp.toFloat()), dpToPx(sizeDp.toFloat()))
    }

    /**
     * Only attached children are searched, so this returns null once the target item scrolls out.
     * It uses the same target rule as getItemOffsets.
     */
    private fun getViewFrom(state: State): View? {
        if (state == State.NONE) return null

        val parent = parent ?: return null
        val adapter = parent.adapter ?: return null
        if (adapter.itemCount <= 0) {
            return null
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            val vh = parent.getChildViewHolder(child) ?: continue

            val adapterPosition = vh.adapterPosition

            if (adapterPosition == -1) continue

            val topViewType = adapter.getItemViewType(0)
            when {
                state == State.START -> {
                    if (adapterPosition == 0 && topViewType != -1
                        || adapterPosition == 1 && topViewType == -1
                    ) return child
                }
                state == State.END -> {
                    if (adapterPosition == adapter.itemCount - 1) {
                        return child
                    }
                }
            }
        }
        return null
    }

    private fun start() {
        drawable?.start()
        parent?.post(animHandler)
    }

    private fun stop() {
        drawable?.stop()
        parent?.removeCallbacks(animHandler)
        parent?.invalidateItemDecorations()
    }

    private fun translateTo(canvas: Canvas, state: State): Boolean {
        val parent = parent ?: return false
        if (state == State.NONE) return false
        val view = getViewFrom(state) ?: return false

        // Example: vertical, not reversed, START, where dpToPx(sizeDp) is 60 and dpToPx(sizeDp /
        // 2f) is 30. Then x is parent.width / 2 - 30 and y is view.top - 60, which centres the
        // spinner in the gap above the item. Reversing the layout flips START to the item's far
        // edge.
        val rightMargin = when {
            isVerticalMode -> parent.width / 2 - dpToPx(sizeDp / 2f)
            else -> if (isReverseLayout xor (state == State.START)) {
                view.left - dpToPx(sizeDp.toFloat())
            } else {
                view.right
            }
        }
        val topMargin = when {
            !isVerticalMode -> parent.height / 2 - dpToPx(sizeDp / 2f)
            else -> if (isReverseLayout xor (state == State.START)) {
                view.top - dpToPx(sizeDp.toFloat())
            } else {
                view.bottom
            }
        }

        // Draws only if the spinner's box at least partly overlaps the parent's bounds.
        if (rightMargin > -dpToPx(sizeDp.toFloat())
            && rightMargin < parent.width
            && topMargin > -dpToPx(sizeDp.toFloat())
            && topMargin < parent.height
        ) {
            canvas.translate(rightMargin.toFloat(), topMargin.toFloat())
            return true
        }
        return false
    }

    /**
     * START puts the gap on the top edge, or on the bottom when reversed; horizontal lists use
     * left and right instead.
     */
    private fun setStartOffset(outRect: Rect, offsetPx: Int) {
        when {
            isVerticalMode && !isReverseLayout -> outRect.top = offsetPx
            isVerticalMode && isReverseLayout -> outRect.bottom = offsetPx
            !isVerticalMode && !isReverseLayout -> outRect.left = offsetPx
            !isVerticalMode && isReverseLayout -> outRect.right = offsetPx
        }
    }

    private fun setEndOffset(outRect: Rect, offsetPx: Int) {
        when {
            isVerticalMode && !isReverseLayout -> outRect.bottom = offsetPx
            isVerticalMode && isReverseLayout -> outRect.top = offsetPx
            !isVerticalMode && !isReverseLayout -> outRect.right = offsetPx
            !isVerticalMode && isReverseLayout -> outRect.left = offsetPx
        }
    }
}
