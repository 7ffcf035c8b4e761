/*
 * Plays single-game levels from the Levels screen against the StandIn server, with the
 * choreographer paused and stepped every 16 ms. Questions are answered by tapping the row of a
 * right or wrong answer, and each answer screen's MotionLayout is stepped by drawing it by hand.
 * Tests read the progress saves sent to user/categoryprogress and the info dialogs the game shows
 * by tag: a completed level, a gold-status extra life, lives and the last chance spent, and a
 * failed save resent later from Categories. reset() runs before and after each test, because gold
 * status, deferred progress and the presenter's kept level are static and outlive a test.
 */
package com.briletec.artquiz

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletec.artquiz.Start.Companion.idle
import com.briletec.artquiz.model.Answer
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.SingleGamePresenter
import com.briletec.artquiz.screens.AnswerActivity
import com.briletec.artquiz.screens.SingleGameActivity
import com.briletec.artquiz.utils.currentTimeSeconds
import com.briletec.ui.adapters.RecyclerArrayAdapter
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SingleGameTest {
    @get:Rule
    val standIn = StandIn()

    @Before
    @After
    fun reset() {
        Settings.goldEndDate = 0
        Settings.deferredSingleGameProgress.clear()
        // The game's presenter keeps the questions of the last level played, for a replay of it.
        SingleGamePresenter::class.java.getDeclaredField("lastCategoryId").apply { isAccessible = true }.setInt(null, -1)
    }

    /** Taps an answer of the shown question (a right one or a wrong one) and reads its answer screen to the end. */
    private fun answer(game: Activity, right: Boolean) {
        val list = game.findViewById<RecyclerView>(R.id.rv_answers)!!
        // The wanted answer is the first whose isCorrect equals right. Its row is then found among
        // the laid-out children by its title.
        val answer = (list.adapter as RecyclerArrayAdapter<*>).items.map { it as Answer }.first { it.isCorrect == right }
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { answer.title in Start.texts(it) }
        item.findViewById<View>(R.id.btn_choice)!!.performClick()
        idle()
        // Opening the answer screen is a start for result, so the result below can be handed back
        // with the same intent.
        val intent = shadowOf(game).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(AnswerActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val screen = controller.setup().get()
        // Its opening and closing animations run as frames are drawn, which the host does not do by itself.
        val motion = screen.findViewById<MotionLayout>(R.id.motion_layout)!!
        // createBitmap rejects a zero size, so the motion layout's size is raised to at least 1
        // before layout has run.
        val frame = Canvas(Bitmap.createBitmap(motion.width.coerceAtLeast(1), motion.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        // Twenty frames, each followed by 30 ms of idling.
        repeat(20) { motion.draw(frame); idle(30) }
        // The answer's pill lies clear of the close icon, and Continue has its word.
        val (close, pill) = listOf(R.id.btn_close, R.id.tv_answer).map { Start.box(screen, it) }
        assertTrue(!Rect.intersects(close, pill) && screen.findViewById<TextView>(R.id.btn_continue)!!.text == screen.getString(R.string.continue_game))
        screen.findViewById<View>(R.id.btn_continue)!!.performClick()
        // Steps up to 100 frames until the closing animation finishes the screen.
        repeat(100) { if (!screen.isFinishing) { motion.draw(frame); idle(30) } }
        assertTrue(screen.isFinishing)
        // Hands the answer screen's result to the game.
        shadowOf(game).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle(1500)
    }

    /** The shown info dialog of the game with [tag]: taps its OK. */
    private fun ok(game: Activity, tag: String) {
        val dialog = (game as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val root = dialog.dialog!!.window!!.decorView
        // mapNotNull allows for a dialog layout that lacks one of the two ids.
        listOf(R.id.btn_primary_ok, R.id.btn_ok).mapNotNull { root.findViewById<View>(it) }.first { it.isShown }.performClick()
        idle(1500)
    }

    /** The question titles standing on the game's screen: shown, and not moved off it (the other of the pair waits beside it). */
    private fun titles(game: Activity) = listOf(R.id.tv_question_swap, R.id.tv_question).map { game.findViewById<TextView>(it)!! }
        .filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }.filter { it.isNotBlank() }

    /**
     * clone() reads a copy, so each body can be read again on later calls.
     */
    private fun progressSaves() = standIn.server.requests.filter { it.path!!.lowercase() == "/api/user/categoryprogress" }.map { it.body.clone().readUtf8() }

    /** Plays [level] of [category] from Levels' "Play": the main activity and the game, on its first question. */
    private fun startGame(category: String = "Impressionism", level: Int = 1, data: File = standIn.copy()): Pair<Activity, Activity> {
        standIn.start(data)
        // Frames come one per 16 ms of the idled clock, so an endless animation does not hold idling forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val main = Start.launch()
        Start.tap(main.window.decorView, category, 1500)
        Start.tap(main.window.decorView, main.getString(R.string.play_level_template, level))
        // The game is the activity Levels started for its result.
        val game = Start.next(main)
        assertEquals(SingleGameActivity::class.java, game.javaClass)
        // Waits at most 3 s for the first question's title.
        Start.idleUntil(3000) { titles(game).isNotEmpty() }
        return main to game
    }

    /** Hands the game's result to Levels and goes back to Categories, where kept progress is sent. */
    private fun backToCategories(main: Activity, game: Activity) {
        // Levels receives the game's result with the game's own intent.
        shadowOf(main).receiveResult(game.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        idle(1500)
        main.onBackPressed()
        idle(3000)
    }

    /**
     * True while the dialog fragment with the tag is attached.
     */
    private fun shown(game: Activity, tag: String) = (game as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    @Test
    fun playStartsTheGameWithTheLevelsQuestions() {
        val game = startGame().second
        assertTrue(Start.texts(game.window.decorView).contains("Who painted this?"))
        // \b stops the pattern from matching a level such as 10.
        assertTrue(standIn.server.requests.any { it.path!!.lowercase().startsWith("/api/data/questions") && Regex("\"level\"\\s*:\\s*1\\b").containsMatchIn(it.body.clone().readUtf8()) })
    }

    @Test
    fun rightAnswersCompleteTheLevelSaveItAndReturnOk() {
        // The first question asks another thing than the second, each shown with its own title.
        val data = standIn.copy().also { File(it, "questions/2.json").run { writeText(readText().replaceFirst("Who painted this?", "Which movement is this?")) } }
        val (main, game) = startGame(category = "Renaissance", data = data)
        Start.waitFor("the first question's title") { titles(game) == listOf("Which movement is this?") }
        answer(game, right = true)
        assertEquals(listOf("Who painted this?"), titles(game))
        answer(game, right = true)
        ok(game, SingleGameActivity.TAG_LVL_COMPLETE)
        assertTrue(game.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        val save = progressSaves().single()
        assertTrue(Regex("\"currentLevel\"\\s*:\\s*1\\b").containsMatchIn(save) && Regex("\"correctAnswers\"\\s*:\\s*2\\b").containsMatchIn(save))
        shadowOf(main).receiveResult(game.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        idle(3000)
        // Levels shows one of one completed.
        assertTrue(main.getString(R.string.levels_complete_template, 1, 1) in Start.texts(main.window.decorView))
    }

    @Test
    fun withGoldStatusTheLastChanceIsAGoldLife() {
        val game = startGame(category = "Renaissance").second
        // Gold lasts an hour from now, so it is in force when the wrong answer comes.
        Settings.goldEndDate = currentTimeSeconds() + 3600
        answer(game, right = false)
        ok(game, SingleGameActivity.TAG_GOLD_LIFE)
        answer(game, right = true)
        assertTrue(shown(game, SingleGameActivity.TAG_LVL_COMPLETE))
    }

    @Test
    fun wrongAnswersSpendTheLivesThenTheAdChanceThenLoseTheLevel() {
        // Level 1 of 2 gives one life; with the level 2 question moved into it, a question is left for the last chance.
        val data = standIn.copy().also { File(it, "questions/1.json").run { writeText(readText().replace("\"level\": 2", "\"level\": 1")) } }
        val (main, game) = startGame(data = data)
        answer(game, right = false)
        // The single life is gone after the first wrong answer.
        assertEquals("0", game.findViewById<TextView>(R.id.tv_count_life)!!.text.toString())
        answer(game, right = false)
        ok(game, SingleGameActivity.TAG_NO_LIFE_LAST_CHANCE)
        // Accepting the last chance closes its dialog, so a question is played again.
        assertTrue(!shown(game, SingleGameActivity.TAG_NO_LIFE_LAST_CHANCE))
        answer(game, right = false)
        ok(game, SingleGameActivity.TAG_NO_LIFE)
        assertTrue(game.isFinishing)
        // A lost level ends with RESULT_FIRST_USER, unlike RESULT_OK for a win and RESULT_CANCELED
        // for quitting.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(game).resultCode)
        backToCategories(main, game)
        val save = progressSaves().single()
        // Three wrong answers, and currentLevel 0 since the level was lost.
        assertTrue(Regex("\"currentLevel\"\\s*:\\s*0\\b").containsMatchIn(save) && Regex("\"incorrectAnswers\"\\s*:\\s*3\\b").containsMatchIn(save))
    }

    @Test
    fun aFailedSaveIsKeptAndSentFromCategories() {
        val (main, game) = startGame(category = "Renaissance")
        game.onBackPressed()
        idle()
        // Only the save made on quitting fails with code 2. Clearing the code lets the later
        // resend succeed.
        standIn.server.failCode = 2
        ok(game, SingleGameActivity.TAG_QUIT)
        standIn.server.failCode = null
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).resultCode)
        // The failed progress is kept under category id 2.
        assertEquals(2, Settings.deferredSingleGameProgress.single().id)
        backToCategories(main, game)
        val saves = progressSaves()
        assertEquals(2, saves.size)
        // The resend carries the same body as the failed save, and afterwards nothing is left
        // kept.
        assertEquals(saves[0], saves[1])
        assertTrue(Settings.deferredSingleGameProgress.isEmpty())
    }
}
