package com.briletec.artquiz

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.briletec.artquiz.stubserver.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class Job12Test {
    private val server = StubServer(File("stubs/server-data")).start().also { System.setProperty("artquiz.server", it.apiUrl) }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("artquiz.server")
    }

    private fun idle(ms: Long = 2500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        var v = view
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun battlesTab(): Activity = Start.launch().also { click(find(it.window.decorView, "Battles")!!) }

    private fun paths() = server.requests.map { it.path!!.lowercase() }

    @Test
    fun battlesTabShowsTheSeasonsTopThree() {
        val top = battlesTab()
        val texts = Start.texts(top.window.decorView)
        val leaders = texts.indexOf("Leaders")
        assertEquals(texts.toString(), listOf("1", "Rival", "2", "Player", "3", "Player"), texts.subList(leaders + 2, leaders + 8))
        assertTrue(paths().containsAll(listOf("/api/user/profile", "/api/data/seasons", "/api/data/seasonrating")))
    }
}
