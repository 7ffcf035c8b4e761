/*
 * Launch screen that keeps the system splash up until the presenter either starts the app or
 * reports a warning. On create it records whether the device has gravity and gyroscope sensors as
 * analytics user properties, and it asks the presenter to retry when connectivity comes back. It
 * also handles any Firebase dynamic link: install links log a one-time appInstall event with their
 * campaign, and invite links pass the URL to InviteScanner. The loaded flag is shared between the
 * splash keep condition, startApp and showMessage.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivitySplashBinding
import com.briletec.artquiz.managers.InviteScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.MainPresenter
import com.briletec.artquiz.presenters.SplashPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.views.SplashView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.showActivity
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.bundle
import moxy.presenter.InjectPresenter

class SplashActivity : ToolbarActivity<ActivitySplashBinding>(R.layout.activity_splash),
    SplashView {
    //region MVP
    @InjectPresenter
    lateinit var presenter: SplashPresenter
    // endregion

    private var loaded = false

    //region Interface
    override fun onCreate(inState: Bundle?) {
        // installSplashScreen has to run before super.onCreate so that the splash theme is applied
        // before the content view is set.
        val screen = installSplashScreen()

        super.onCreate(inState)
        window.setupEdgeToEdgeAsGenerale(binding.content)

        Firebase.analytics.setUserProperty(
            "hasGravity",
            (ContextCompat.getSystemService(this, SensorManager::class.java)
                ?.getDefaultSensor(Sensor.TYPE_GRAVITY) != null).toString()
        )
        Firebase.analytics.setUserProperty(
            "hasGyroscope",
            (ContextCompat.getSystemService(this, SensorManager::class.java)
                ?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null).toString()
        )
        // onResume also calls retryIfNeeded, so the presenter retries both when the network
        // returns and when the screen comes back to the foreground.
        ConnectionObserver(this) { isActive ->
            if (isActive) {
                presenter.retryIfNeeded()
            }
        }

        // The listeners are scoped to this activity, so they are dropped if it stops before the
        // link resolves.
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { handleDynamicLink(it) }
            .addOnFailureListener(this) { handleDynamicLinkError(it) }

        // The splash stays visible while loaded is false; startApp and a non-empty showMessage are
        // the only places that set it.
        screen.setKeepOnScreenCondition { !loaded }
    }

    private fun handleDynamicLink(data: PendingDynamicLinkData?) {
        data?.link?.let { imitteedLink ->
            if (imitteedLink.path.toString().contains("install")) {
                imitteedLink.getQueryParameter("campaign")?.also {
                    // Once the flag is saved, later install links with a campaign log nothing
                    // more.
                    if (!Settings.appInstallSent) {
                        AppUtils.logEvent("appInstall", bundle("campaign" to it))
                        Settings.appInstallSent = true
                        Settings.save()
                    }
                }
            } else if (imitteedLink.path.toString().contains("invite")) {
                // Any pending invite job in MainPresenter is cancelled before the new invite URL
                // is scanned.
                MainPresenter.inviteJob?.cancel()
                InviteScanner.initByInviteUrl(imitteedLink.toString())
            }
        }
    }

    private fun handleDynamicLinkError(exception: Exception) {}

    override fun onResume() {
        super.onResume()
        presenter.retryIfNeeded()
    }

    override fun showProgress(mode: ProgressMode) {}
    override fun dismissProgress() {}

    override fun startApp() {
        loaded = true

        // After MainActivity opens with FLAG_ACTIVITY_CLEAR_TOP, the splash finishes with no
        // transition animation.
        showActivity(MainActivity::class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun showMessage(message: String) {
        binding.tvWarning.text = message
        // An empty message clears the warning and keeps the splash up. Any non-empty message
        // releases the splash so the warning can be seen.
        if (message.isNotEmpty()) {
            loaded = true
        }
    }
    //endregion
}
