/*
 * Shows picture description view models through a single holder type and uses the shared context
 * from Utils.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.PictureDescrHolder
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.PictureDescrViewModel
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.utils.Utils

class PictureDescrsAdapter : RecyclerArrayAdapter<PictureDescrViewModel>(Utils.context, arrayListOf()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureDescrHolder = PictureDescrHolder(parent)

    /**
     * Equal ids yield a list that holds only Payload.ALL, and differing ids yield null.
     */
    override fun sameItems(oldItem: PictureDescrViewModel, newItem: PictureDescrViewModel): List<Payload>? =
        if (oldItem.id == newItem.id) listOf(Payload.ALL) else null
}
