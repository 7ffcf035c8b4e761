/*
 * Keeps the model list and the RecyclerView in step: each change to items goes through a method
 * that also sends the matching notify call, with positions offset by itemsStart. Binding passes
 * the model from getItem to the holder, with payloads when a partial rebind was asked for, and
 * forwards attach, detach and recycle to the holder. animateTo diffs a snapshot of the old list
 * against the new one and replaces items before dispatching, since RecyclerView expects the data
 * to be current when it is notified.
 */
package com.briletec.ui.adapters

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a mutable list of models, bound through BaseHolder.update. The list methods here
 * notify the RecyclerView; animateTo moves to a new list with item animations, matching old and
 * new models by sameItems.
 */
abstract class RecyclerArrayAdapter<T>(val context: Context, val items: MutableList<T>) : RecyclerView.Adapter<BaseHolder>() {

    /**
     * Adapter position of items[0]; an adapter with a header shifts it.
     */
    protected open val itemsStart: Int get() = 0

    override fun getItemCount(): Int = items.size

    /**
     * Example: with no header, position 0 gives items[0]. A header makes position 1 give items[0].
     */
    open fun getItem(position: Int): Any? = items[position - itemsStart]

    /**
     * Null when the two models are different items; otherwise the payloads to rebind the row with,
     * empty when nothing changed. By default equal models are the same unchanged item.
     */
    open fun sameItems(oldItem: T, newItem: T): List<Any>? = if (oldItem == newItem) emptyList() else null

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // A null model binds nothing and leaves the holder as it was.
        getItem(position)?.let { holder.update(it) }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) ?: return
        // Payloads come only from change notices that carry one, as animateTo sends. Otherwise the
        // holder gets a full update.
        if (payloads.isEmpty()) holder.update(item) else holder.update(item, payloads)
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
        holder.onRecycled()
    }

    fun addItem(item: T) {
        items.add(item)
        // Example: with a header and two items, the added third item is inserted at adapter
        // position 1 + 3 - 1 = 3.
        notifyItemInserted(itemsStart + items.size - 1)
    }

    fun addAll(newItems: Collection<T>) {
        val start = items.size
        items.addAll(newItems)
        // Example: with no header, adding two items to a list of five inserts them at positions 5
        // and 6.
        notifyItemRangeInserted(itemsStart + start, newItems.size)
    }

    fun clear() {
        val count = items.size
        items.clear()
        // Only the item rows are removed. A header or footer stays in place.
        notifyItemRangeRemoved(itemsStart, count)
    }

    fun animateTo(newItems: List<T>) {
        // newItems is copied too, so passing the adapter's own items list still works after
        // items.clear() below.
        val oldList = items.toList()
        val newList = newItems.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            // Example with the default sameItems: equal models give an empty list, so they are the
            // same unchanged item. Unequal models give null, so they are different items. A
            // non-empty list means the same item with changed contents.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = sameItems(oldList[oldPosition], newList[newPosition]) != null
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = sameItems(oldList[oldPosition], newList[newPosition])?.isEmpty() == true
            override fun getChangePayload(oldPosition: Int, newPosition: Int) = sameItems(oldList[oldPosition], newList[newPosition])
        })
        items.clear()
        items.addAll(newList)
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(itemsStart + position, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(itemsStart + position, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(itemsStart + fromPosition, itemsStart + toPosition)
            // Each payload is sent on its own so holders can look them up one by one.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                (payload as? List<*>)?.forEach { notifyItemRangeChanged(itemsStart + position, count, it) }
            }
        })
    }
}
