/*
 * Lists Category items in CategoryHolder rows, which all share the adapter's start time and click
 * callback. lockCategories sets isLocked on every item in place.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup

import com.briletec.artquiz.adapters.holders.CategoryHolder
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.screens.Payload
import com.briletec.ui.adapters.RecyclerArrayAdapter

class CategoriesAdapter(context: Context,
                        items: MutableList<Category>,
                        private val onCategoryClick: (Category) -> Unit)
    : RecyclerArrayAdapter<Category>(context, items) {

    /**
     * Captured once at construction, so every holder gets the same timestamp.
     */
    private val startTime: Long = System.currentTimeMillis()

    /**
     * Every position uses view type 0.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryHolder(parent, startTime, onCategoryClick)

    override fun sameItems(oldItem: Category, newItem: Category) = if (oldItem.id == newItem.id) listOf(Payload.ALL) else null

    fun lockCategories(isLock: Boolean) {
        // Mutates each item directly; this loop sends no change notification itself.
        items.forEach { it.isLocked = isLock }
    }

}
