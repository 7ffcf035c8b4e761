/*
 * Finds the RecyclerView child whose BaseHolder is at adapter position 0 and reports it to a
 * callback. Whenever the attach-state callback fires, it removes the layout listener from the
 * header found last time and searches the visible children again. If it finds the header, it adds
 * a new layout listener that reports that view on each layout change; if not, it reports null
 * right away.
 */
package com.briletec.artquiz.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.adapters.BaseHolder
import com.briletec.ui.utils.iterator

class HeaderObserver(private val recyclerView: RecyclerView) {
    private var lastHeaderView: View? = null
    private var lastOnHeaderLayoutChanged: View.OnLayoutChangeListener? = null

    fun observe(onHeaderChanged: (View?) -> Unit) {
        recyclerView.addOnChildAttachStateChangeCallback { _ ->
            lastOnHeaderLayoutChanged?.apply { lastHeaderView?.removeOnLayoutChangeListener(this) }
            val headerView = recyclerView.iterator().asSequence().find { child ->
                val holder = recyclerView.getChildViewHolder(child)
                return@find (holder as? BaseHolder)?.adapterPosition == 0
            }
            if (headerView != null) {
                lastHeaderView = headerView
                // The view is reported on its later layout changes, not when it is first found.
                lastOnHeaderLayoutChanged = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    onHeaderChanged(headerView)
                }
                lastHeaderView?.addOnLayoutChangeListener(lastOnHeaderLayoutChanged)
            } else {
                onHeaderChanged(null)
            }
        }
    }
}
