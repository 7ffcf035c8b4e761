/*
 * Lists BattleAnswerModel items in BattleAnswerHolder rows, each given a rival avatar URL that is
 * read on demand and an answer callback. The defaults are an empty list, an empty URL and a no-op
 * callback.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup

import com.briletec.artquiz.adapters.holders.BattleAnswerHolder
import com.briletec.artquiz.model.battles.BattleAnswerModel
import com.briletec.artquiz.screens.Payload
import com.briletec.ui.adapters.RecyclerArrayAdapter

class BattleAnswersAdapter(context: Context,
                           items: MutableList<BattleAnswerModel> = mutableListOf(),
                           private val rivalAvatarUrl: () -> String = { "" },
                           private val onAnswerSelected: (BattleAnswerModel) -> Unit = {}) :
        RecyclerArrayAdapter<BattleAnswerModel>(context, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BattleAnswerHolder(parent, rivalAvatarUrl, onAnswerSelected)

    // Items with equal ids yield a list holding Payload.ALL; items with different ids yield null.
    override fun sameItems(oldItem: BattleAnswerModel, newItem: BattleAnswerModel) =
            if (oldItem.id == newItem.id) listOf(Payload.ALL) else null

}
