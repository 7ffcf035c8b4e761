/*
 * Routes ListAdapter binding and view lifecycle callbacks to the matching BaseHolder hooks, so
 * holders manage their own coroutine scope and attach state. submitList hands the real submission
 * to a coroutine started by launchUI instead of calling it directly.
 */
package com.briletec.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope

abstract class BaseListAdapter<Model : Any>(itemCallback: DiffUtil.ItemCallback<Model>) : ListAdapter<Model, BaseHolder>(itemCallback) {


    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads fall through to super, which calls the two-argument overload below for a
        // full update.
        if (payloads.isNotEmpty()) {
            holder.update(getItem(position), payloads)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        holder.update(getItem(position))
    }

    /**
     * call submit from UI thread
     */
    override fun submitList(list: List<Model>?) {
        GlobalScope.launchUI {
            super.submitList(list)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    override fun onViewRecycled(holder: BaseHolder) {
        super.onViewRecycled(holder)
        // Lets the holder cancel its coroutine scope before the view is reused.
        holder.onRecycled()
    }
}
