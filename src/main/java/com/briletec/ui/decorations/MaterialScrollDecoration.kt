/*
 * Draws a thin strip along the edge of a RecyclerView wherever more content can be scrolled into
 * view, on top of the items. It checks only one axis: horizontal scrolling when the layout manager
 * allows it, and vertical otherwise. Each strip is compared against the list's scroll offset,
 * extent and range.
 */
package com.briletec.ui.decorations

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.utils.dpToPx

class MaterialScrollDecoration(
        color: Int = 37 shl 24
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()
    /**
     * Set lazily on the first draw and kept after that.
     */
    private var shadowSize: Int = 0

    init {
        paint.color = color
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (shadowSize == 0 && parent.context != null) shadowSize = dpToPx(1f)

        // If the conversion returns 0, no strip can be drawn.
        if (shadowSize == 0) return

        // HORIZONTAL SCROLL
        if (parent.layoutManager!!.canScrollHorizontally()) {
            // A positive offset means the list has moved away from its start, so content is hidden
            // on the leading edge.
            if (parent.computeHorizontalScrollOffset() > 0) {
                c.drawRect(0f, parent.top.toFloat(), shadowSize.toFloat(), parent.bottom.toFloat(), paint)
            }
            // If offset plus extent is below range, more content lies beyond the trailing edge,
            // for example offset 0, extent 500 and range 800.
            if (parent.computeHorizontalScrollOffset() + parent.computeHorizontalScrollExtent()
                    < parent.computeHorizontalScrollRange()
            ) {
                c.drawRect(
                    (parent.width - shadowSize).toFloat(),
                    parent.top.toFloat(), parent.width.toFloat(), parent.bottom.toFloat(), paint
                )
            }
        }

        // VERTICAL SCROLL
        else if (parent.layoutManager!!.canScrollVertically()) {
            // The same rule on the vertical axis: the top strip shows once the list has scrolled
            // down, and the bottom strip while content remains below.
            if (parent.computeVerticalScrollOffset() > 0) {
                c.drawRect(parent.left.toFloat(), 0f, parent.right.toFloat(), shadowSize.toFloat(), paint)

            }
            if (parent.computeVerticalScrollOffset() + parent.computeVerticalScrollExtent()
                    < parent.computeVerticalScrollRange()
            ) {
                c.drawRect(
                    parent.left.toFloat(), (parent.height - shadowSize).toFloat(),
                    parent.right.toFloat(), parent.height.toFloat(), paint
                )
            }
        }
    }
}
