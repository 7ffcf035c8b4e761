/*
 * Lists Answer items, each row an AnswerHolder that reports clicks together with a Rect to
 * onAnswerClick.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup

import com.briletec.artquiz.adapters.holders.AnswerHolder
import com.briletec.artquiz.model.Answer
import com.briletec.ui.adapters.RecyclerArrayAdapter

class AnswersAdapter(context: Context, items: MutableList<Answer>, private val onAnswerClick: (Answer, Rect) -> Unit) :
        RecyclerArrayAdapter<Answer>(context, items) {

    /**
     * The size lambda reads items when it is called, so it returns the current count.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AnswerHolder(parent, onAnswerClick) { items.size }

}
