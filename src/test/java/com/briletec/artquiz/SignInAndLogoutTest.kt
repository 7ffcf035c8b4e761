/*
 * ProfileSteps starts a StubServer on the given data, points the app at it through the
 * artquiz.server system property, clears sign-in state left in this JVM, and holds the steps
 * shared by the profile and sign-in tests. finish() must run after every test to stop the server
 * and restore shared flags. Sign-in goes through One Tap: the app starts the account chooser, and
 * chooseAccount delivers that intent to the activity result registry as the user's pick.
 * SignInAndLogoutTest covers a save-account sign-in, a failed One Tap, and the logout the app
 * makes on an answer with code 5.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.stubserver.StubServer
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Profile tab from the program's start, and the Google account chooser that One Tap opens. */
class ProfileSteps(dataDir: File = File("stubs/server-data")) {
    /**
     * The property is set as soon as the server is up, before any screen launches and reads the
     * server address.
     */
    val server = StubServer(dataDir).start().also { System.setProperty("artquiz.server", it.apiUrl) }

    init {
        // Nothing left by an earlier test in this JVM: a signed-in user, a scan whose looper is gone, or its screens.
        reset()
        (EventScanner::class.java.getDeclaredField("scanJob").apply { isAccessible = true }.get(EventScanner) as kotlinx.coroutines.Job?)?.cancel()
        Start.forgetEarlierScreens()
    }

    fun idle(ms: Long = 2500) = Start.idle(ms)

    /** Idles until [done] holds (at most [limitMs]): screens with endless animations never settle. */
    fun idleUntil(limitMs: Long = 20000, done: () -> Boolean) = Start.idleUntil(limitMs, done)

    fun click(view: View?) = Start.tap(view!!, 2500)

    fun find(view: View, text: String): View? = Start.find(view, text)

    fun tab(main: Activity, name: String) = click(find(main.window.decorView, name)!!)

    fun profileTab(): Activity = Start.launch().also { tab(it, "Profile") }

    fun texts(activity: Activity) = Start.texts(activity.window.decorView)

    /** The user picks the device's account in the chooser that One Tap's PendingIntent started. */
    fun chooseAccount(main: Activity, signedIn: () -> Boolean = { Settings.user != null }) {
        val app = RuntimeEnvironment.getApplication()
        // Drains the application's started activities until the sign-in chooser. Earlier starts
        // are dropped.
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == SignInClient.ACTION_SIGN_IN }
        val request = shadowOf(main).lastIntentSenderRequest
        (main as ComponentActivity).activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, chooser)
        idleUntil(done = signedIn)
    }

    /** Signs in from the profile's "edit", as the user would; the edit screen then opens. */
    fun signInToEdit(main: Activity) {
        click(main.findViewById<View>(R.id.btn_edit))
        chooseAccount(main) { main.findViewById<View>(R.id.et_name) != null }
        idle(1000)
    }

    /**
     * Matches the path with its query dropped, case ignored, against "/api/" plus the action.
     */
    fun requests(action: String) = server.requests.filter { it.path!!.substringBefore('?').equals("/api/$action", true) }

    fun finish() {
        server.shutdown()
        System.clearProperty("artquiz.server")
        // aFailedOneTap sets this to false, so it is set back for later tests.
        Identity.hasGoogleAccount = true
        reset()
    }

    private fun reset() {
        FirebaseAuth.getInstance().signOut()
        Settings.user = null
        Settings.lastEventId = null
        Settings.events.clear()
        EventScanner.newEventFlow.value = null
    }
}

/** Sign in with Google from the Profile tab's save-account card, a failed One Tap, the forced logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SignInAndLogoutTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server.
     */
    private val steps = ProfileSteps()

    @After
    fun tearDown() = steps.finish()

    @Test
    fun saveAccountSignsInWithGoogleAndTheServer() {
        val main = steps.profileTab() as FragmentActivity
        steps.click(steps.find(main.window.decorView, "Save your account")!!)
        // The "saved" dialog celebrates with endless confetti: the test stops idling when it shows.
        steps.chooseAccount(main) {
            // Both the success dialog and a notifications request must appear; the notifications
            // request follows the sign-in.
            main.supportFragmentManager.findFragmentByTag("com.briletec.artquiz.views.SAVE_SUCCESS") != null && steps.requests("data/notifications").isNotEmpty()
        }
        val signIn = steps.requests("User/SignIn").single().body.readUtf8()
        // The server receives the token built for the account Identity provides.
        assertTrue(signIn, signIn.contains("firebase-id-token:google:${Identity.ACCOUNT_EMAIL}"))
        assertEquals(1, Settings.user!!.id)
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertFalse(main.findViewById<View>(R.id.card_save)!!.isShown)
    }

    @Test
    fun aFailedOneTapLeavesTheUserSignedOutAndTheActionNotRun() {
        // With no Google account, One Tap fails.
        Identity.hasGoogleAccount = false
        val main = steps.profileTab()
        main.findViewById<View>(R.id.btn_edit)!!.performClick()
        val error = main.getString(R.string.sing_in_error)
        // Returns null until a snackbar is shown.
        val snackbar = { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        steps.idleUntil { snackbar() == error }
        assertEquals(error, snackbar())
        assertNull(Settings.user)
        assertTrue(steps.requests("User/SignIn").isEmpty())
        assertNull(main.findViewById<View>(R.id.et_name))
    }

    @Test
    fun anAnswerWithCode5LogsOut() {
        val main = steps.profileTab()
        steps.signInToEdit(main)
        // From here the server answers every request with code 5.
        steps.server.failCode = 5
        steps.click(main.findViewById<View>(R.id.btn_save))
        assertNull(Settings.user)
        // The last started activity is the restart. last() throws if none was started.
        val restart = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
