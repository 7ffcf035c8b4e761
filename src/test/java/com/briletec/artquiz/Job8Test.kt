package com.briletec.artquiz

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briletec.artquiz.screens.SingleGameActivity
import com.briletec.artquiz.stubserver.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class Job8Test {
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("artquiz.server")
    }

    private fun start(): Activity {
        server = StubServer(File("stubs/server-data")).start()
        System.setProperty("artquiz.server", server.apiUrl)
        return Start.launch()
    }

    private fun idle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The shown view of [id] whose texts include [text]. */
    private fun Activity.find(id: Int, text: String? = null) = views(window.decorView)
        .first { it.id == id && it.isShown && (text == null || text in Start.texts(it)) }

    private fun Activity.click(id: Int, text: String? = null) {
        find(id, text).performClick()
        idle()
    }

    @Test
    fun onlyLevelsUpToCurrentPlusOneStart() {
        val main = start()
        main.click(R.id.btn_category, "Impressionism")
        views(main.find(R.id.levels_view)).first { it is TextView && it.text == "2" }.performClick()
        idle()
        main.click(R.id.btn_play)
        val game = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SingleGameActivity::class.java.name, game.component!!.className)
        assertEquals(1, game.getIntExtra("level", 0))
    }
}
