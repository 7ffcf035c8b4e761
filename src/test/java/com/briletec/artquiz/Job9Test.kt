package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletec.artquiz.model.Answer
import com.briletec.artquiz.screens.AnswerActivity
import com.briletec.artquiz.screens.SingleGameActivity
import com.briletec.ui.adapters.RecyclerArrayAdapter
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
import org.robolectric.shadows.ShadowChoreographer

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

    /** Taps an answer of the shown question (a right one or a wrong one) and reads its answer screen to the end. */
    private fun answer(game: Activity, right: Boolean) {
        val list = game.findViewById<RecyclerView>(R.id.rv_answers)!!
        val answer = (list.adapter as RecyclerArrayAdapter<*>).items.map { it as Answer }.first { it.isCorrect == right }
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { answer.title in Start.texts(it) }
        item.findViewById<View>(R.id.btn_choice)!!.performClick()
        idle()
        val intent = shadowOf(game).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(AnswerActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val screen = controller.setup().get()
        // Its opening and closing animations run as frames are drawn, which the host does not do by itself.
        val motion = screen.findViewById<MotionLayout>(R.id.motion_layout)!!
        val frame = Canvas(Bitmap.createBitmap(motion.width.coerceAtLeast(1), motion.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(20) { motion.draw(frame); idle(30) }
        screen.findViewById<View>(R.id.btn_continue)!!.performClick()
        repeat(100) { if (!screen.isFinishing) { motion.draw(frame); idle(30) } }
        assertTrue(screen.isFinishing)
        shadowOf(game).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle(1500)
    }

    /** The shown info dialog of the game with [tag]: taps its OK. */
    private fun ok(game: Activity, tag: String) {
        val dialog = (game as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val root = dialog.dialog!!.window!!.decorView
        listOf(R.id.btn_primary_ok, R.id.btn_ok).mapNotNull { root.findViewById<View>(it) }.first { it.isShown }.performClick()
        idle(1500)
    }

    private fun progressSaves() = server.requests.filter { it.path!!.lowercase() == "/api/user/categoryprogress" }.map { it.body.clone().readUtf8() }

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

    private fun startGame(data: File = folder.newFolder("data").also { File("stubs/server-data").copyRecursively(it) }, category: String = "Impressionism", level: Int = 1): Pair<Activity, Pair<Activity, Intent>> {
        server = StubServer(data).start()
        // Frames come one per 16 ms of the idled clock, so an endless animation does not hold idling forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        System.setProperty("artquiz.server", server.apiUrl)
        val main = Start.launch()
        tap(main.window.decorView, category)
        idle(1500)
        tap(main.window.decorView, main.getString(R.string.play_level_template, level))
        val game = next(main)
        assertEquals(SingleGameActivity::class.java, game.first.javaClass)
        repeat(30) { if ("Who painted this?" !in Start.texts(game.first.window.decorView)) idle(100) }
        return main to game
    }

    @Test
    fun playStartsTheGameWithTheLevelsQuestions() {
        val game = startGame().second.first
        assertTrue(Start.texts(game.window.decorView).contains("Who painted this?"))
        assertTrue(server.requests.any { it.path!!.lowercase().startsWith("/api/data/questions") && Regex("\"level\"\\s*:\\s*1\\b").containsMatchIn(it.body.clone().readUtf8()) })
    }

    @Test
    fun rightAnswersCompleteTheLevelSaveItAndReturnOk() {
        val (main, game) = startGame(category = "Renaissance")
        repeat(2) { answer(game.first, right = true) }
        ok(game.first, SingleGameActivity.TAG_LVL_COMPLETE)
        assertTrue(game.first.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game.first).resultCode)
        val save = progressSaves().single()
        assertTrue(Regex("\"currentLevel\"\\s*:\\s*1\\b").containsMatchIn(save) && Regex("\"correctAnswers\"\\s*:\\s*2\\b").containsMatchIn(save))
        shadowOf(main).receiveResult(game.second, shadowOf(game.first).resultCode, shadowOf(game.first).resultIntent)
        idle(3000)
        assertTrue(main.getString(R.string.levels_complete_template, 1, 1) in Start.texts(main.window.decorView))
    }
}
