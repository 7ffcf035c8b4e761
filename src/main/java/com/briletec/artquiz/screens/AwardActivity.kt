/*
 * Shows one achievement passed in the "model" extra and logs an awardDetailsEnter event with its
 * id. The screen closes with a transition when the OK button or anywhere on the root is tapped.
 * Insets pad the content away from the status and navigation bars.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityAwardBinding
import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.presenters.AwardPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.views.AwardView
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import moxy.presenter.InjectPresenter

class AwardActivity : ToolbarActivity<ActivityAwardBinding>(R.layout.activity_award), AwardView {
    @InjectPresenter
    lateinit var presenter: AwardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted, so it runs after the rest of onCreate, including the edge-to-edge setup.
        binding.root.post { window?.isLightStatusBarIconsCompat = true }
        window.setupEdgeToEdge(
            onInsetsChanged = { insets, _ ->
                binding.content.setPadding(0,insets.statusBar().top, 0, insets.navigationBars().bottom)
                insets
            })
        // Without a model the activity finishes and returns before logging or wiring any taps.
        binding.model = intent.getObject<AchievementModel>("model") ?: run {
            finish()
            return
        }
        // Applies the bound model to the views now rather than on the next frame.
        binding.executePendingBindings()
        binding.model?.apply {
            AppUtils.logEvent("awardDetailsEnter", bundle("awardId" to id.toString()))
        }
        binding.btnOk.background = AppUtils.buildTextButtonBackground()
        binding.btnOk.setOnGroupSingleTap(500) { supportFinishAfterTransition() }
        binding.root.setOnGroupSingleTap(500) { supportFinishAfterTransition() }
    }
}
