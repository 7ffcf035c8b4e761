/*
 * Binds an answer option to a button and handles its choice. On a full bind or an ALL payload, the
 * rival's avatar url is copied into the model before bindings run. A tap marks the answer
 * SELECTED, redraws the binding, then hands the model to onAnswerSelected.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemBattleAnswerBinding
import com.briletec.artquiz.model.battles.AnswerState
import com.briletec.artquiz.model.battles.BattleAnswerModel
import com.briletec.artquiz.screens.Payload
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap

class BattleAnswerHolder(
    parent: ViewGroup,
    private val rivalAvatarUrl: () -> String,
    val onAnswerSelected: (BattleAnswerModel) -> Unit,
) : BindingHolder<ItemBattleAnswerBinding>(parent, R.layout.item_battle_answer) {

    init {
        binding.btnChoice.setOnGroupSingleTap{ _ ->
            (item as BattleAnswerModel).state = AnswerState.SELECTED
            binding.invalidateAll()
            onAnswerSelected(item as BattleAnswerModel)
        }
    }

    override fun update(item: Any) {
        super.update(item)
        updateAll(item)
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        // Payloads other than ALL leave the views untouched.
        if (payloads.contains(Payload.ALL)) updateAll(item)
    }

    private fun updateAll(item: Any) {
        binding.model = item as BattleAnswerModel
        // Written into the model before executePendingBindings so the layout reads it in the same
        // pass.
        binding.model?.rivalAvatarUrl = rivalAvatarUrl()
        binding.executePendingBindings()
    }
}
