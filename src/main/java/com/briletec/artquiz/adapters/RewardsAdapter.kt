/*
 * Lists achievement models beneath a RewardsHeaderViewModel header using HeaderArrayAdapter.
 * getItemViewType folds every content row into type 1, onCreateViewHolder builds a holder per
 * type, and sameItems tells the base class which old and new models are the same achievement.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.RewardHolder
import com.briletec.artquiz.adapters.holders.RewardsHeaderHolder
import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.RewardsHeaderViewModel
import com.briletec.ui.adapters.BaseHolder
import com.briletec.ui.adapters.HeaderArrayAdapter

class RewardsAdapter(
        context: Context,
        items: MutableList<AchievementModel>,
        val largeMode: Boolean = true
) : HeaderArrayAdapter<AchievementModel, RewardsHeaderViewModel, Any>(context, items) {

    override fun getItemViewType(position: Int): Int {
        // Base types -1 and -2 pass through unchanged; every other type becomes 1, so all
        // achievements share one holder kind.
        return when (val type = super.getItemViewType(position)) {
            -1, -2 -> type
            else -> 1
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            -1 -> RewardsHeaderHolder(parent)
            1 -> RewardHolder(parent, largeMode)
            else -> BaseHolder(View(context))
        }
    }

    override fun sameItems(oldItem: AchievementModel, newItem: AchievementModel): List<Payload>? {
        // Matching ids yield a single Payload.ALL; different ids yield null.
        return if (oldItem.id == newItem.id) listOf(Payload.ALL) else null
    }
}
