/*
 * Binds a RatingViewModel into item_rating and, on click, navigates from the ratings pager to the
 * rated user's profile.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemRatingBinding
import com.briletec.artquiz.fragments.RatingsPagerFragmentDirections
import com.briletec.artquiz.viewmodels.RatingViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.navigation.findNavController

class RatingHolder(parent: ViewGroup) :
    BindingHolder<ItemRatingBinding>(parent, R.layout.item_rating) {

    private val model get() = item as RatingViewModel

    /**
     * Only the full update is overridden here, so it sets the model and flushes bindings on each
     * full bind.
     */
    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }

    init {
        binding.root.setOnClickListener {
            // model is read when clicked, so the profile id comes from the item currently bound,
            // not from the first bind.
            findNavController().navigate(
                RatingsPagerFragmentDirections.actionRatingsPagerToProfile(
                    model.user.id
                )
            )

        }

    }
}
