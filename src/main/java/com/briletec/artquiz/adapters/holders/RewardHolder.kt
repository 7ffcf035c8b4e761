/*
 * Displays an AchievementModel in item_reward and opens AwardActivity for it on tap, passing the
 * reward image as the shared view. largeMode, fixed at construction, picks image size, row width
 * and padding once; rebinding never re-applies them.
 */
package com.briletec.artquiz.adapters.holders

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemRewardBinding
import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.screens.AwardActivity
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.setupDarkTheme
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.string
import com.briletec.utils.asActivity
import com.briletec.utils.bundle

class RewardHolder(parent: ViewGroup, largeMode: Boolean) :
    BindingHolder<ItemRewardBinding>(parent, R.layout.item_reward) {
    override fun update(item: Any) {
        super.update(item)
        updateAll(item)
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll(item);
    }

    private fun updateAll(item: Any) {
        // Throws ClassCastException if the item is not an AchievementModel.
        binding.model = item as AchievementModel;
        // A null model or null isAwarded counts as not awarded, so setupDarkTheme receives false.
        binding.ivReward.setupDarkTheme(binding.model?.isAwarded == true);
        binding.executePendingBindings();
    }

    init {
        binding.root.setOnGroupSingleTap(500, {
            // item is read at tap time, so the bundle carries the achievement bound when tapped.
            context.asActivity()?.showActivity(AwardActivity::class, binding.ivReward,
                string(R.string.my_awards), bundle("model" to item), FLAG_ACTIVITY_CLEAR_TOP, -1)
        })

        // Large mode gives a 116 dp image, otherwise 80 dp.
        binding.ivReward.layoutParams.height =
            (if (largeMode) 116 else 80).dp;
        binding.root.layoutParams.width = if (largeMode) ViewGroup.LayoutParams.MATCH_PARENT
        else ViewGroup.LayoutParams.WRAP_CONTENT

        // Large mode keeps the layout's own padding; otherwise padding becomes 12 dp left and
        // right, 0 top and 5 dp bottom.
        binding.root.setPadding(
            if (largeMode) binding.root.paddingLeft else 12.dp,
            if (largeMode) binding.root.paddingTop else 0,
            if (largeMode) binding.root.paddingRight else 12.dp,
            if (largeMode) binding.root.paddingBottom else 5.dp
        )
    }
}
