package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briletec.artquiz.screens.SingleGameActivity
import com.briletec.artquiz.stubserver.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class Job9Test {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("artquiz.server")
    }

    private fun idle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text [text] (or its clickable parent). */
    private fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: error("no \"$text\" in ${Start.texts(root)}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The activity [from] starts next, created, with the intent that started it. */
    private fun next(from: Activity): Pair<Activity, Intent> {
        val app = RuntimeEnvironment.getApplication()
        repeat(100) {
            idle(100)
            val intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                return Robolectric.buildActivity(cls, intent).setup().get() to intent
            }
        }
        error("nothing started from $from")
    }

    private fun startGame(): Pair<Activity, Pair<Activity, Intent>> {
        server = StubServer(folder.newFolder("data").also { File("stubs/server-data").copyRecursively(it) }).start()
        System.setProperty("artquiz.server", server.apiUrl)
        val main = Start.launch()
        tap(main.window.decorView, "Impressionism")
        idle(1500)
        tap(main.window.decorView, main.getString(R.string.play_level_template, 1))
        val game = next(main)
        assertEquals(SingleGameActivity::class.java, game.first.javaClass)
        idle(1500)
        return main to game
    }

    @Test
    fun playStartsTheGameWithTheLevelsQuestions() {
        val game = startGame().second.first
        assertTrue(Start.texts(game.window.decorView).contains("Who painted this?"))
        assertTrue(server.requests.any { it.path!!.lowercase().startsWith("/api/data/questions") && Regex("\"level\"\\s*:\\s*1\\b").containsMatchIn(it.body.clone().readUtf8()) })
    }
}
