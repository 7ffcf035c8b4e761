package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemFabergeFooterBinding
import com.briletec.databinding.BindingHolder

/** The row under the Fabergé offers; its layout shows no item data. */
class FabergeFooterHolder(parent: ViewGroup) : BindingHolder<ItemFabergeFooterBinding>(parent, R.layout.item_faberge_footer)
