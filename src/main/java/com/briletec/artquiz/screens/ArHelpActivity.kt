/*
 * Shows an AR help screen with a one-shot Lottie animation. Close finishes the screen, while start
 * asks for the camera permission, and a grant leads to startAr. startAr opens ArActivity only once
 * ARCore reports INSTALLED, and saves showArHelp as false first. Window insets set the close
 * frame's top padding and the start button's bottom margin. The presenter is injected through
 * Moxy.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieDrawable
import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityArHelpBinding
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.ArHelpPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.views.ArHelpView
import com.briletec.ui.utils.PermissionState
import com.briletec.ui.utils.SinglePermissionContract
import com.briletec.ui.utils.addDefaultCallbacks
import com.briletec.ui.utils.launch
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.string
import moxy.presenter.InjectPresenter

class ArHelpActivity : ToolbarActivity<ActivityArHelpBinding>(R.layout.activity_ar_help), ArHelpView {

    @InjectPresenter
    lateinit var presenter: ArHelpPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setupEdgeToEdge(onInsetsChanged = { insets, _ ->
            binding.frameClose.setPadding(0, insets.statusBar().top, 0, 0)
            binding.btnStart.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps the button 46dp above the navigation bar; the insets are returned
                // unconsumed.
                bottomMargin = 46.dp + insets.navigationBars().bottom
            }
            insets
        })
        binding.ivAnim.apply {
            setImageDrawable(AppUtils.buildLottieDrawable("ar_help.json").apply {
                // repeatCount 0 plays the animation once; a tap replays it only after it has
                // stopped, so taps during playback are ignored.
                repeatCount = 0
                start()
            })
            setOnClickListener {
                (drawable as? LottieDrawable)?.apply {
                    if (!isRunning) start()
                }
            }
        }
        binding.btnClose.setOnGroupSingleTap(1000) { finish() }
        binding.btnStart.setOnGroupSingleTap(1000) { onStartClick() }
    }


    private fun onStartClick() = startArPermissionLauncher.launch("android.permission.CAMERA", true)

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only GRANTED moves on to startAr; any other state ends
     * here.
     */
    private val startArPermissionLauncher = registerForActivityResult(
        SinglePermissionContract(
            this,
            deniedMsg = string(R.string.camera_denied)
        )
    ) { out ->
        when (out.state) {
            PermissionState.GRANTED -> startAr()
            else -> {
            }
        }
    }.addDefaultCallbacks(this)

    private fun startAr() {
        try {
            // requestInstall returns INSTALLED when ARCore is ready; otherwise it may start the
            // install flow and return INSTALL_REQUESTED, and this method then does nothing
            // further.
            if (ArCoreApk.getInstance().requestInstall(this, true) == ArCoreApk.InstallStatus.INSTALLED) {
                Settings.showArHelp = false
                Settings.save()
                showActivity(ArActivity::class, intent.extras, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
                finish()
            }
        } catch (e: UnavailableUserDeclinedInstallationException) {
            showError(string(R.string.ar_core_install_error))
        } catch (e: UnavailableDeviceNotCompatibleException) {
            showError(string(R.string.ar_core_install_error))
        }
    }
}
