/*
 * Lists the user's suggested questions. The base list adapter diffs each new list with this
 * callback, and the rows take no click callback.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.MyQuestionHolder
import com.briletec.artquiz.viewmodels.MyQuestionViewModel
import com.briletec.ui.adapters.BaseListAdapter

/** The questions the user suggested. */
class MyQuestionsAdapter : BaseListAdapter<MyQuestionViewModel>(object : DiffUtil.ItemCallback<MyQuestionViewModel>() {
    /**
     * Rows match by the id of the wrapped question, not by the view model's own fields.
     */
    override fun areItemsTheSame(oldItem: MyQuestionViewModel, newItem: MyQuestionViewModel) = oldItem.question.id == newItem.question.id

    /**
     * Equal view models keep the row as drawn; any difference rebinds it.
     */
    override fun areContentsTheSame(oldItem: MyQuestionViewModel, newItem: MyQuestionViewModel) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MyQuestionHolder(parent)
}
