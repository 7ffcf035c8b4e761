/*
 * Adds a top margin to items in the first grid row and a bottom margin to items in the last row.
 * Rows are worked out from the GridLayoutManager span count, or one column otherwise.
 */
package com.briletec.artquiz.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.utils.get

class MarginDecoration(
    val leftMarginPx: Int = 0,
    val topMarginPx: Int = 0,
    val rightMarginPx: Int = 0,
    val bottomMarginPx: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Offsets start from zero on each call, so a recycled view keeps no margin from its
        // earlier position.
        outRect.setEmpty()

        // A view with no holder, or a parent with no adapter, gets no offsets.
        val holder = parent[view] ?: return
        val adapter = parent.adapter ?: return
        val lm = parent.layoutManager
        val columns = (lm as? GridLayoutManager)?.spanCount ?: 1

        if (holder.bindingAdapterPosition < columns) {
            outRect.top = topMarginPx
        }

        // With 10 items and 3 columns, positions 7, 8 and 9 leave 3 or fewer items from the end,
        // so they get the bottom margin.
        if (adapter.itemCount - holder.bindingAdapterPosition <= columns) {
            outRect.bottom = bottomMarginPx
        }
    }
}
