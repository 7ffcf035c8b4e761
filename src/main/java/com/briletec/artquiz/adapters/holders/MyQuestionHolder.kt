/*
 * Binds a MyQuestionViewModel. On a single tap of the row, it opens QuestionPreviewActivity with
 * the model, converted by toQuestionModel, stored under the bundle key "model".
 */
package com.briletec.artquiz.adapters.holders

import android.content.Intent
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemMyQuestionBinding
import com.briletec.artquiz.screens.QuestionPreviewActivity
import com.briletec.artquiz.viewmodels.MyQuestionViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.utils.asActivity
import com.briletec.utils.bundle

class MyQuestionHolder(parent: ViewGroup) : BindingHolder<ItemMyQuestionBinding>(
    parent, R.layout.item_my_question
) {
    init {
        binding.root.setOnGroupSingleTap(500) {
            // If the context yields no activity, the tap does nothing. Otherwise the launch passes
            // FLAG_ACTIVITY_CLEAR_TOP.
            context.asActivity()?.showActivity(
                QuestionPreviewActivity::class,
                bundle("model" to model.toQuestionModel()),
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                -1
            )
        }
    }

    /**
     * This is a getter, so the tap handler in init reads whichever item is bound when the tap
     * happens.
     */
    val model get() = item as MyQuestionViewModel

    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }
}
