/*
 * Screen that shows an update prompt with a gradient button; tapping the button logs an event and
 * calls Utils.openApp. Its presenter is injected through Moxy's @InjectPresenter.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityUpdateBinding
import com.briletec.artquiz.presenters.UpdatePresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.views.UpdateView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.Utils
import android.os.Bundle
import moxy.presenter.InjectPresenter

class UpdateActivity : ToolbarActivity<ActivityUpdateBinding>(R.layout.activity_update), UpdateView {

    @InjectPresenter
    lateinit var presenter: UpdatePresenter

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // Called after super.onCreate because the helper reads binding and toolbar, which are set
        // there.
        window.setupEdgeToEdgeAsGenerale(content = binding.content)

        AppUtils.logEvent("updateAppEnter")

        binding.btnUpdate.apply {
            color1 = color(R.color.gradient_pt1)
            color2 = color(R.color.gradient_pt2)
            // Taps within 500 ms of the last accepted tap are dropped, so a quick double tap logs
            // and opens only once.
            setOnGroupSingleTap(500L) {
                AppUtils.logEvent("updateAppSuccess")

                Utils.openApp(this@UpdateActivity)
            }
        }
    }
}
