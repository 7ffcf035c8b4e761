/*
 * Renders a battle QuestionModel in item_question and opens QuestionPreviewActivity for it when
 * the row is tapped. Full binds always refresh the layout; partial binds refresh only when the
 * payloads contain Payload.ALL.
 */
package com.briletec.artquiz.adapters.holders

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemQuestionBinding
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.screens.QuestionPreviewActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.string
import com.briletec.utils.asActivity
import com.briletec.utils.bundle

class QuestionHolder(parent: ViewGroup) :
    BindingHolder<ItemQuestionBinding>(parent, R.layout.item_question) {

    private val model get() = item as QuestionModel

    override fun update(item: Any) {
        super.update(item)
        updateAll(item);
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll(item);
    }

    private fun updateAll(item: Any) {
        binding.model = model;
        binding.executePendingBindings();
    }

    init {
        (binding.root).setOnGroupSingleTap(500, {
            // The event is logged before the Activity lookup, so it is recorded even if nothing
            // opens; the id comes from the model bound at tap time.
            AppUtils.logEvent("battleQuestionPostviewEnter", bundle("questionId" to model.id.toString()));
            // The preview gets the bound model plus the battle_question string under the title
            // key, with FLAG_ACTIVITY_CLEAR_TOP; if the context is not an Activity, the ?. call
            // skips the launch.
            context.asActivity()?.showActivity(QuestionPreviewActivity::class,
                bundle("model" to model, "androidx.browser.browseractions.TITLE" to string(R.string.battle_question)), FLAG_ACTIVITY_CLEAR_TOP, -1)
        });
    }
}
