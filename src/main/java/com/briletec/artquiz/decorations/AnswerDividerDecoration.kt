/*
 * Draws divider lines on top of a RecyclerView's items, splitting the whole view into an even
 * grid. Columns come from a GridLayoutManager's span count, or one otherwise, and rows come from
 * the item count divided by the columns.
 */
package com.briletec.artquiz.decorations

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.artquiz.R
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.ui.utils.color
import com.briletec.artquiz.utils.dp

class AnswerDividerDecoration : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint().apply {
        color = color(R.color.divider)
        strokeWidth = 1f.dp
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Nothing is drawn unless the adapter is a RecyclerArrayAdapter.
        val adapter = parent.adapter as? RecyclerArrayAdapter<*> ?: return
        val lm = parent.layoutManager
        val columns = if (lm is GridLayoutManager) lm.spanCount else 1

        // Vertical lines between columns
        for (i in 1 until columns) {
            // Lines split the parent's width evenly rather than following child bounds; with 3
            // columns and a 300px width they fall at x = 100 and 200.
            val x = parent.width.toFloat() / columns * i
            c.drawLine(
                x,
                0f,
                x,
                parent.height.toFloat(),
                paint
            )
        }

        // Horizontal lines between rows
        val rows = adapter.itemCount / columns
        for (i in 1 until rows) {
            // Integer division sets the row count: 6 items over 2 columns gives 3 rows, with lines
            // at one and two thirds of the height.
            val y = parent.height.toFloat() / rows * i
            c.drawLine(0f, y, parent.width.toFloat(), y, paint)
        }
    }
}
