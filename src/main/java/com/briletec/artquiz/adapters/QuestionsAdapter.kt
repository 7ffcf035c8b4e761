/*
 * Shows battle question models with a single holder type over the mutable list passed in at
 * construction.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.QuestionHolder
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.screens.Payload
import com.briletec.ui.adapters.RecyclerArrayAdapter

class QuestionsAdapter(context: Context, items: MutableList<QuestionModel>)
    : RecyclerArrayAdapter<QuestionModel>(context, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder = QuestionHolder(parent)

    /**
     * Questions with equal ids get a single Payload.ALL payload, and any mismatch returns null.
     */
    override fun sameItems(oldItem: QuestionModel, newItem: QuestionModel): List<Payload>? = if (oldItem.id == newItem.id) listOf(Payload.ALL) else null

}
