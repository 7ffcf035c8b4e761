/*
 * Checks the update screen, the Battles tab's contact and rate buttons, and the in-app update bar,
 * serving the shipped data from the start of each test. The AppUpdateManager used here has a
 * settable updateAvailable and a readable installStatus. tearDown resets updateAvailable so that
 * it cannot leak into later tests in the same JVM.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.UpdateActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class UpdateContactAndRateTest {
    /**
     * Because a folder is given, the rule starts the server before each test and serves the
     * shipped folder itself rather than a copy.
     */
    @get:Rule
    val standIn = StandIn(File("stubs/server-data"))
    private val server get() = standIn.server

    @After
    fun tearDown() {
        AppUpdateManager.updateAvailable = false
    }

    private fun click(activity: Activity, text: String) {
        Start.tap(activity.window.decorView, text, 0)
        // The tap itself does no idling. idle() then runs only the tasks already due, without
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The expected view intent for the app's own package. It is compared with filterEquals, which
     * looks at action, data, type, class and categories but not at extras.
     */
    private fun storeIntent(activity: Activity) = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${activity.packageName}"))

    @Test
    fun anUpgradeAnswerOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        // With failCode set to 6, launch is expected to settle on UpdateActivity.
        server.failCode = 6
        val top = Start.launch()
        assertEquals(UpdateActivity::class.java, top.javaClass)
        top.findViewById<View>(R.id.btn_update)!!.performClick()
        assertTrue(storeIntent(top).filterEquals(shadowOf(top).nextStartedActivity))
    }

    @Test
    fun battlesContactUsMailsAndRateUsOpensTheStore() {
        val main = Start.launch()
        click(main, main.getString(R.string.battles))
        main.findViewById<View>(R.id.btn_contact_us)!!.performClick()
        // The contact button starts a chooser, and the mail intent is carried in its EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val subject = main.getString(R.string.review_from_app_template, main.getString(R.string.app_name))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@support.example?subject=$subject", mail.dataString)
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // Waits past the 500 ms tap interval before clicking the second button on the same screen.
        Thread.sleep(600)
        main.findViewById<View>(R.id.btn_rate_us)!!.performClick()
        assertTrue(storeIntent(main).filterEquals(shadowOf(main).nextStartedActivity))
    }

    @Test
    fun noUpdateShowsNoRestartBar() {
        val main = Start.launch()
        assertEquals(MainActivity::class.java, main.javaClass)
        assertFalse(main.getString(R.string.update_downloaded) in Start.texts(main.window.decorView))
    }

    @Test
    fun anAvailableUpdateDownloadsAndTheRestartBarInstallsIt() {
        // Set before launch, because the bar is expected as soon as launch settles.
        AppUpdateManager.updateAvailable = true
        val main = Start.launch()
        assertTrue(main.getString(R.string.update_downloaded) in Start.texts(main.window.decorView))
        click(main, main.getString(R.string.restart))
        // Tapping restart must move the install status to INSTALLED.
        assertEquals(InstallStatus.INSTALLED, AppUpdateManager.installStatus)
    }
}
