/*
 * Shows one picture of a category and reports taps on its left or right button together with the
 * item's view model. A full rebind sets the binding model and positions the card horizontally by
 * the model's bias.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemCategoryPictureBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.CategoryPictureViewModel
import com.briletec.databinding.BindingHolder

class CategoryPictureHolder(parent: ViewGroup, onItemClick: (CategoryPictureViewModel, Boolean) -> Unit)
    : BindingHolder<ItemCategoryPictureBinding>(parent, R.layout.item_category_picture) {

    private inline val model get() = item as CategoryPictureViewModel

    init {
        // The Boolean passed on is true for the right button and false for the left one.
        binding.btnRight.setOnClickListener {
            onItemClick(model, true)
        }
        binding.btnLeft.setOnClickListener {
            onItemClick(model, false)
        }
    }

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL))
            updateAll()
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
        // The bias is reapplied on each full update, because a reused holder may carry another
        // item's position.
        binding.cardView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = model.bias
        }
    }
}
