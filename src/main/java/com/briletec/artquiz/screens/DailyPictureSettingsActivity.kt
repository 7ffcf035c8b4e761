/*
 * Shows the daily picture notification settings and hands every user choice to a Moxy presenter,
 * which sends its view model back through init. The time list and the disable dialog both report
 * to the presenter; the dialog's answer comes back as a broadcast AlertResult.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.SmallTimesAdapter
import com.briletec.artquiz.databinding.ActivityDailyPictureSettingsBinding
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.presenters.DailyPictureSettingsPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel
import com.briletec.artquiz.views.DailyPictureSettingsView
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import moxy.ktx.moxyPresenter

class DailyPictureSettingsActivity : ToolbarActivity<ActivityDailyPictureSettingsBinding>(R.layout.activity_daily_picture_settings), DailyPictureSettingsView {

    private val presenter by moxyPresenter {
        DailyPictureSettingsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setupEdgeToEdgeAsGenerale(binding.content)

        AppUtils.logEvent("dailyArtSettingsEnter", bundle("mode" to "regular"))

        binding.toolbar.setArrowColor2(color(R.color.picton_blue))
        // Passing a getter instead of a value lets the adapter read the current selection each
        // time it asks, so it follows presenter changes without being rebuilt.
        binding.rvItems.adapter = SmallTimesAdapter({ presenter.model.selectedTime }, { presenter.changePushTime(it) })

        binding.btnDisable.background = AppUtils.buildTextButtonBackground()
        binding.btnDisable.setOnGroupSingleTap(500L) {
            showDialog(InfoDialog::class, bundle("type" to DialogType.DISABLE_NOTIFICATIONS), TAG_DISABLE)
        }

        // Dialog results arrive as broadcast intents with this action; an intent that does not
        // parse into an AlertResult is ignored.
        receiver({
            val result = AlertResult.fromIntent(it) ?: return@receiver
            onAlertResult(result)
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }

    override fun init(model: DailyPictureSettingsViewModel) {

        // The listener is detached before binding so that setting the switch from the model does
        // not fire the enable action. Afterwards it acts only when the switch is turned on;
        // turning it off here does nothing.
        binding.swNotifications.setOnCheckedChangeListener(null)
        binding.model = model
        binding.executePendingBindings()

        binding.swNotifications.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) presenter.doActionOrSignIn(DailyPictureSettingsPresenter.Action.ENABLE_NOTIFS)
        }
    }

    private fun onAlertResult(result: AlertResult) {
        // Only a result carrying the disable dialog's tag and an id of -1 turns notifications off;
        // any other tag or id is dropped.
        if (result.tag == TAG_DISABLE && result.id == -1) {
            presenter.changeNotifsEnabled(false)
        }
    }

    companion object {
        private const val TAG_DISABLE = "TAG_DISABLE"
    }
}
