/*
 * Launches the app under Robolectric against a StubServer and gives the other tests helpers to
 * drive it. The start test and the StandIn rule set the system property artquiz.server to the
 * server's apiUrl before the app starts, and clear it afterwards. launch follows each started
 * intent, building that activity with Robolectric, until no new activity has started for a quiet
 * period. The idle helpers advance the paused main looper in 50 ms steps while real time passes,
 * so every wait is bounded by a real-time limit. find, texts and tap look only at shown views.
 * StandIn is a TemporaryFolder rule: before each test it cancels the presenter scopes and dialog
 * receivers left by earlier tests, and after each test it waits for request threads to end before
 * shutting its server down.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briletec.artquiz.stubserver.StubServer
import java.io.File
import kotlinx.coroutines.cancel
import moxy.MvpFacade
import moxy.MvpPresenter
import moxy.PresenterStore
import moxy.presenterScope
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the host's part of starting the app as Android does. Robolectric has
 * created ApplicationEx and called its onCreate; this points the app at the stand-in server
 * (-Dartquiz.data=<folder>, default stubs/server-data), launches the manifest's launcher activity
 * and every activity it starts in turn, lets the main looper run until the app settles, prints the
 * texts of the visible views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /**
     * Prints every shown text of the settled screen and saves a picture of it. The server runs
     * from before launch until the end of the test, whatever happens in between.
     */
    @Test
    fun start() {
        // The data folder comes from -Dartquiz.data, or else from stubs/server-data relative to
        // the working directory. The server and the property must both be ready before launch,
        // because launch starts the activities that use them.
        val server = StubServer(File(System.getProperty("artquiz.data", "stubs/server-data"))).start()
        System.setProperty("artquiz.server", server.apiUrl)
        try {
            val top = launch()
            texts(top.window.decorView).forEach(::println)
            screenshot(top, File("target/start.png"))
        } finally {
            server.shutdown()
            System.clearProperty("artquiz.server")
        }
    }

    companion object {
        /** Starts the launcher activity and follows what it starts until nothing happens for [quietMillis]. */
        fun launch(quietMillis: Long = 3000, limitMillis: Long = 30000): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // Holds the activity started last, which is the one returned once the app settles.
            var top: Activity = start(launcher)
            var quietSince = System.currentTimeMillis()
            // Each pass checks the application first and then the top activity for a newly started
            // intent, and any new intent resets the quiet clock. Example: with quietMillis 3000,
            // an activity started at 2.5 s keeps the loop waiting until 5.5 s. limitMillis ends
            // the loop at 30 s in any case.
            idleUntil(limitMillis) {
                (shadowOf(app).nextStartedActivity ?: shadowOf(top).nextStartedActivity)?.let {
                    top = start(it)
                    quietSince = System.currentTimeMillis()
                }
                System.currentTimeMillis() - quietSince >= quietMillis
            }
            return top
        }

        /**
         * Forgets the screens of earlier tests in this JVM, which the host never destroys: their presenters' scopes
         * would still collect events and open dialogs, and their dialog-result receivers in the one
         * LocalBroadcastManager would answer this test's dialogs too.
         */
        fun forgetEarlierScreens() {
            // All presenters live in MvpFacade's single PresenterStore for the whole JVM. Its
            // presenters map is private, so it is read by reflection, and each presenter's
            // presenterScope is cancelled.
            val store = MvpFacade.getInstance().presenterStore
            (PresenterStore::class.java.getDeclaredField("presenters").apply { isAccessible = true }.get(store) as Map<*, *>)
                .values.forEach { (it as MvpPresenter<*>).presenterScope.cancel() }
            val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
            // LocalBroadcastManager's private mActions map is keyed by action, and each of its
            // entries holds the registered BroadcastReceiver in a field named receiver. Only the
            // receivers for the TimePickerFragment ACTION_ALERT action are unregistered. If that
            // key is absent, the list is empty.
            val actions = LocalBroadcastManager::class.java.getDeclaredField("mActions").apply { isAccessible = true }.get(broadcasts) as Map<*, *>
            (actions["com.briletec.dialogs.TimePickerFragment.ACTION_ALERT"] as List<*>?).orEmpty()
                .map { it!!.javaClass.getDeclaredField("receiver").apply { isAccessible = true }.get(it) as BroadcastReceiver }
                .forEach(broadcasts::unregisterReceiver)
        }

        /** Runs the main looper for [ms] of real time. */
        fun idle(ms: Long = 500) = idleUntil(ms) { false }

        /** Runs the main looper until [done] holds, at most [limitMs]: screens with endless animations never settle. */
        fun idleUntil(limitMs: Long = 20000, done: () -> Boolean) {
            // The deadline is wall-clock time, not looper time. done is checked before every step,
            // so a condition that is already true returns at once without idling, and a limit of 0
            // never idles.
            val end = System.currentTimeMillis() + limitMs
            while (!done() && System.currentTimeMillis() < end) {
                // Each pass advances the main looper's clock by 50 ms and runs whatever falls due.
                // The 20 ms sleep lets background threads progress in real time. Each pass
                // therefore costs at least 20 ms, so idle(500) runs at most 25 passes, which is at
                // most 1250 ms of looper time.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }

        /** Idles until [test] holds, failing after [limitMs] as waiting for [what]. */
        fun waitFor(what: String, limitMs: Long = 15000, test: () -> Boolean) {
            idleUntil(limitMs, test)
            // test is checked once more after the wait, so a timeout becomes an assertion failure
            // that names what was awaited.
            assertTrue("waiting for $what", test())
        }

        /** The first view under [view], through shown ones only, that passes [test]. */
        fun find(view: View, test: (View) -> Boolean): View? = when {
            // A hidden view cuts off its whole subtree. A view is tested before its children, so
            // the search is depth first in child order, and a matching group wins over its
            // children.
            !view.isShown -> null
            test(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
            else -> null
        }

        /** The visible part of [activity]'s view [id], on screen. */
        fun box(activity: Activity, id: Int) = Rect().also { activity.findViewById<View>(id)!!.getGlobalVisibleRect(it) }

        /** The shown text view that reads [text]. */
        fun find(view: View, text: String): View? = find(view) { it is TextView && it.text?.toString() == text }

        /** Taps [view] (or its clickable parent) and lets the app answer. */
        fun tap(view: View, ms: Long = 500) {
            var v = view
            // Climbs to the nearest clickable ancestor, for text that sits inside a clickable row.
            while (!v.isClickable) v = v.parent as View
            v.performClick()
            // With ms = 0 no idling happens, and the caller must then run the looper itself.
            idle(ms)
        }

        /** Taps the shown text [text] under [root]. */
        fun tap(root: View, text: String, ms: Long = 500) = tap(find(root, text) ?: error("no \"$text\" in ${texts(root)}"), ms)

        /** The intent that [from] (or the app) starts next, waiting for it at most [limitMs]. */
        fun nextIntent(from: Activity, limitMs: Long = 10000): Intent? {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = null
            // Checks the activity before the application. The also block keeps whichever intent
            // was found so it can be returned, and the result is null if limitMs passes first.
            idleUntil(limitMs) { (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity).also { intent = it } != null }
            return intent
        }

        /** The activity that [from] (or the app) starts next, created as Android does. */
        fun next(from: Activity): Activity = start(nextIntent(from) ?: error("nothing started from $from"))

        private fun start(intent: Intent): Activity {
            // The intent must name an explicit component. setup() drives the activity through
            // create, start, resume and visible.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        /** The texts of the shown text views, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            // Buttons and EditTexts are TextViews, so their texts are included too. Blank texts
            // are dropped.
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File) {
            val view = activity.window.decorView
            // A view that has not been laid out has a width or height of 0. Raising each to at
            // least 1 keeps createBitmap from rejecting a zero size.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/** A test's stand-in server, after the earlier tests' screens are forgotten: serves [data] from the test's start (or what [start] is given), points the app at it, and shuts it down after the test. */
class StandIn(private val data: File? = null) : TemporaryFolder() {
    /**
     * This is set by start. Reading server before any start throws.
     */
    private var started: StubServer? = null
    val server: StubServer get() = started!!

    /** A private copy of [data], for a test to change before it is served. */
    fun copy(data: File = File("stubs/server-data")): File = newFolder().also { data.copyRecursively(it, overwrite = true) }

    /** Serves [data] (a private copy of the shipped data unless named) and points the app at it. */
    fun start(data: File = copy()): StubServer =
        StubServer(data).start().also { started = it; System.setProperty("artquiz.server", it.apiUrl) }

    /**
     * Earlier screens are forgotten first. Then, only if a folder was given to the constructor,
     * the server starts straight away; otherwise the test calls start itself.
     */
    override fun before() {
        super.before()
        Start.forgetEarlierScreens()
        data?.let(::start)
    }

    /**
     * The wait ends as soon as no thread has a com.briletec.requests.Request frame on its stack,
     * and gives up after 5 s. The server shuts down and the property is cleared before super.after
     * deletes the copied folders.
     */
    override fun after() {
        // The app's requests that still write the cache end before the host resets the preferences' queued work under them.
        Start.idleUntil(5000) { Thread.getAllStackTraces().values.none { trace -> trace.any { it.className.startsWith("com.briletec.requests.Request") } } }
        started?.shutdown()
        System.clearProperty("artquiz.server")
        super.after()
    }
}
