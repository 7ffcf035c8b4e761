/*
 * Plays the puzzle feature against the StandIn server: the story list fragment in the main
 * activity, a story's level map, a level's details and the puzzle board. Every screen is started
 * for a result, so follow() takes each request. The tests hand results back by hand with
 * receiveResult, from puzzle to details to map, as the platform would. Pieces are dragged with
 * synthetic touch events from the tray to a point computed from the piece's source rectangle and
 * the board's scale. Tests cover the list, a paid level's buy offer, solving and saving a level,
 * and progress kept across leaving.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletec.artquiz.adapters.holders.ElementHolder
import com.briletec.artquiz.controls.PuzzleView
import com.briletec.artquiz.dialogs.BuyPuzzleDialog
import com.briletec.artquiz.fragments.PuzzleHistoryListFragment
import com.briletec.artquiz.screens.PuzzleActivity
import com.briletec.artquiz.screens.PuzzleCompletedLevelActivity
import com.briletec.artquiz.screens.PuzzleHistoryActivity
import com.briletec.artquiz.screens.PuzzleLevelDetailsActivity
import com.briletec.artquiz.Start.Companion.find
import com.briletec.artquiz.Start.Companion.tap
import com.briletec.artquiz.Start.Companion.waitFor
import com.briletec.artquiz.viewmodels.ElementViewModel
import com.briletec.artquiz.viewmodels.PuzzleLevelViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The puzzle stories, a story's map, solving a level (no tab in this flavour: the list is shown in the main screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PuzzleTest {
    @get:Rule
    val standIn = StandIn()
    private val server get() = standIn.server

    /**
     * Each step advances the looper clock 100 ms and then sleeps 20 ms of real time.
     */
    private fun idle(times: Int = 10) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) }

    /** Follows the activity [from] started for a result. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): Pair<Intent, ActivityController<T>> {
        idle()
        // nextStartedActivityForResult removes the request from the queue. Its intent is returned
        // too, because receiveResult needs the same intent to route the answer back.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(cls.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(cls, intent).setup()
    }

    /** From the start: the story list in the main screen, the map of its story [name]. */
    private fun openStory(name: String): PuzzleHistoryActivity {
        standIn.start()
        val main = Start.launch() as FragmentActivity
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, PuzzleHistoryListFragment()).commitNow()
        waitFor("stories") { Start.texts(main.window.decorView).contains(name) }
        tap(main.window.decorView, name, 0)
        // Story names are tapped by their shown text.
        return follow(main, PuzzleHistoryActivity::class.java).second.get()
    }

    /** The first story's level [levelId]. */
    private fun openLevel(levelId: Int) = openStory("Starry story").let { it to clickLevel(it, levelId) }

    private fun clickLevel(history: PuzzleHistoryActivity, levelId: Int): Pair<Intent, ActivityController<PuzzleLevelDetailsActivity>> {
        // Level buttons are found by their PuzzleLevelViewModel tag. Width above 0 waits for
        // layout, so the click lands on a placed view.
        waitFor("level $levelId") { find(history.window.decorView) { (it.tag as? PuzzleLevelViewModel)?.id == levelId && it.width > 0 } != null }
        Thread.sleep(600)
        find(history.window.decorView) { (it.tag as? PuzzleLevelViewModel)?.id == levelId }!!.performClick()
        return follow(history, PuzzleLevelDetailsActivity::class.java)
    }

    private fun play(details: PuzzleLevelDetailsActivity): Pair<Intent, ActivityController<PuzzleActivity>> {
        // "The first night." comes from the level's server data, so its presence shows the details
        // have loaded.
        waitFor("level data") { Start.texts(details.window.decorView).contains("The first night.") }
        Thread.sleep(600)
        details.findViewById<View>(R.id.btn_play)!!.performClick()
        val puzzle = follow(details, PuzzleActivity::class.java)
        // Waits for the first tray piece to be laid out, since placeFirstPiece reads its size and
        // position.
        waitFor("pieces") { tray(puzzle.second.get()).let { it.childCount > 0 && it.getChildAt(0).width > 0 } }
        return puzzle
    }

    private fun tray(puzzle: Activity) = puzzle.findViewById<RecyclerView>(R.id.rv_items)!!

    /**
     * The view's top-left corner in screen coordinates.
     */
    private fun View.screen() = IntArray(2).also { getLocationOnScreen(it) }.let { PointF(it[0].toFloat(), it[1].toFloat()) }

    /** Drags the first piece of the tray up onto its place in the picture. */
    private fun placeFirstPiece(puzzle: Activity) {
        val piece = tray(puzzle).getChildAt(0)
        // The piece's ElementViewModel holds where it belongs in the source picture.
        val model = (tray(puzzle).getChildViewHolder(piece) as ElementHolder).item as ElementViewModel
        val table = puzzle.findViewById<PuzzleView>(R.id.puzzle_view)!!
        // The scale from source picture to board, the smaller ratio so the whole picture fits. For
        // example, a 1000x1500 board over a 500x500 source gives min(2, 3) = 2.
        val factor = minOf(table.width / table.srcWidth, table.height / table.srcHeight)
        val dp = puzzle.resources.displayMetrics.density
        val from = piece.screen().apply { offset(piece.width / 2f, piece.height / 2f) }
        // Aims at the piece's horizontal centre and 60% of its height, scaled, plus 40 dp down.
        // For srcLocation (100, 200), size 80x50 and factor 2, that is x + 280 and y + 460 + 40
        // dp.
        val to = table.screen().apply { offset((model.srcLocation.x + model.srcWidth / 2) * factor, (model.srcLocation.y + model.srcHeight * 0.6f) * factor + 40 * dp) }
        // Each event is sent to the activity, so it passes through the whole view tree as real
        // input would.
        fun touch(action: Int, at: PointF) = puzzle.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        touch(MotionEvent.ACTION_DOWN, from)
        // A first short move of 20 dp upward lifts the piece out of the tray.
        touch(MotionEvent.ACTION_MOVE, PointF(from.x, from.y - 20 * dp))
        idle(5)
        // The second move sees the dragged piece where the first one laid it out.
        repeat(2) { touch(MotionEvent.ACTION_MOVE, to); idle(2) }
        touch(MotionEvent.ACTION_UP, to)
        idle(10)
    }

    @Test
    fun storyListShowsTheServersStories() {
        standIn.start()
        val main = Start.launch() as FragmentActivity
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, PuzzleHistoryListFragment()).commitNow()
        waitFor("stories") { Start.texts(main.window.decorView).containsAll(listOf("Starry story", "Golden story")) }
        Start.idle(1000)
        // No glare hides a story's picture.
        assertEquals(null, find(main.window.decorView) { it.id == R.id.iv_glare })
    }

    @Test
    fun paidLevelPastTheFreeOnesOffersToBuyTheStory() {
        val history = openStory("Golden story")
        waitFor("level 22") { find(history.window.decorView) { (it.tag as? PuzzleLevelViewModel)?.id == 22 && it.width > 0 } != null }
        // Level 22 is a paid level, so the click shows BuyPuzzleDialog instead of starting the
        // details screen.
        find(history.window.decorView) { (it.tag as? PuzzleLevelViewModel)?.id == 22 }!!.performClick()
        idle()
        assertTrue(history.supportFragmentManager.fragments.any { it is BuyPuzzleDialog })
    }

    @Test
    fun solvedLevelIsSavedWithTheServerAndOpensTheNext() {
        val (history, detailsStart) = openLevel(11)
        val (puzzleIntent, puzzleController) = play(detailsStart.second.get())
        val puzzle = puzzleController.get()
        // The level has two pieces, and a placed piece leaves the tray, so placing the first one
        // twice solves it.
        repeat(2) { placeFirstPiece(puzzle) }
        waitFor("victory") { puzzle.findViewById<View>(R.id.card_win)!!.isShown }
        // "11" may stand in the path or the body. clone() reads a copy, so the recorded body stays
        // readable.
        waitFor("saved") { server.requests.any { it.path!!.contains("user/puzzleprogress") && (it.path + it.body.clone().readUtf8()).contains("11") } }

        puzzle.findViewById<View>(R.id.btn_complete)!!.performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).resultCode)
        val details = detailsStart.second.get()
        // Results travel back one screen at a time: puzzle to details, then details to the story
        // map.
        shadowOf(details).receiveResult(puzzleIntent, Activity.RESULT_OK, shadowOf(puzzle).resultIntent)
        shadowOf(history).receiveResult(detailsStart.first, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        val (completedIntent, completed) = follow(history, PuzzleCompletedLevelActivity::class.java)
        // "Play" stands on its button, inside the window.
        waitFor("Play on its button") { completed.get().run { val (button, word) = listOf(R.id.btn_play, R.id.tv_play).map { Start.box(this, it) }; findViewById<TextView>(R.id.tv_play)!!.text == getString(R.string.play) && !word.isEmpty && button.contains(word) } }
        completed.get().onBackPressed()
        shadowOf(history).receiveResult(completedIntent, shadowOf(completed.get()).resultCode, shadowOf(completed.get()).resultIntent)
        // At least two story loads means the map reloaded after the completed-level screen
        // returned.
        waitFor("story reloaded") { server.requests.count { it.requestUrl!!.encodedPath.endsWith("data/puzzlestory") } >= 2 }
        idle(20)

        // Solving level 11 unlocks level 12, whose details show "Dawn".
        val next = clickLevel(history, 12).second.get()
        waitFor("next level") { Start.texts(next.window.decorView).contains("Dawn") }
    }

    @Test
    fun savedProgressSurvivesLeavingAndReopeningTheLevel() {
        val (_, detailsStart) = openLevel(11)
        val details = detailsStart.second.get()
        val (puzzleIntent, puzzleController) = play(details)
        placeFirstPiece(puzzleController.get())
        assertEquals(1, puzzleController.get().findViewById<PuzzleView>(R.id.puzzle_view)!!.placed.size)
        puzzleController.get().onBackPressed()
        // Destroys the board, so the next play builds a new activity that must restore the piece
        // from saved progress.
        puzzleController.pause().stop().destroy()
        shadowOf(details).receiveResult(puzzleIntent, shadowOf(puzzleController.get()).resultCode, shadowOf(puzzleController.get()).resultIntent)
        idle()
        // With saved progress, the details screen offers to continue.
        assertTrue(Start.texts(details.window.decorView).contains(details.getString(R.string.continue_game)))

        val again = play(details).second.get()
        waitFor("restored piece") { again.findViewById<PuzzleView>(R.id.puzzle_view)!!.placed.size == 1 }
        // One of the two pieces stays in the tray after the restore.
        assertEquals(1, tray(again).childCount)
    }
}
