package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemPuzzleHistoryHeaderBinding
import com.briletec.databinding.BindingHolder

/** The space above the story tiles; its layout shows no item data. */
class PuzzleHistoryHeaderHolder(parent: ViewGroup) : BindingHolder<ItemPuzzleHistoryHeaderBinding>(parent, R.layout.item_puzzle_history_header)
