/*
 * Renders a row of progress dots and, when asked, marks the first currentDot of them active.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.ProgressDotHolder
import com.briletec.artquiz.model.ProgressDot
import com.briletec.artquiz.screens.Payload
import com.briletec.ui.adapters.RecyclerArrayAdapter

class ProgressDotsAdapter(context: Context, items: MutableList<ProgressDot>) : RecyclerArrayAdapter<ProgressDot>(context, items) {
    var currentDot = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressDotHolder = ProgressDotHolder(parent)

    /**
     * With currentDot 3 and five dots, indices 0 to 2 become active and those three rows are
     * refreshed. A value outside 0 to items.size does nothing, and this method never clears the
     * dots past currentDot.
     */
    fun updateDots() {
        if (currentDot >= 0 && currentDot <= items.size) {
            for (k in 0 until currentDot)
                items[k].active = true
            notifyItemRangeChanged(0, currentDot, Payload.ALL)
        }
    }

}
