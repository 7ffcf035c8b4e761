/*
 * Binds a PictureDescrViewModel into the item_picture_descr row; a full bind always refreshes the
 * layout, while a partial bind does so only when the payloads include Payload.ALL.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemPictureDescrBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.PictureDescrViewModel
import com.briletec.databinding.BindingHolder

class PictureDescrHolder(parent: ViewGroup) :
    BindingHolder<ItemPictureDescrBinding>(parent, R.layout.item_picture_descr) {
    /**
     * Casts the base item on every read, so binding an item of any other type throws
     * ClassCastException.
     */
    private val model get() = item as PictureDescrViewModel

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll()
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
    }
}
