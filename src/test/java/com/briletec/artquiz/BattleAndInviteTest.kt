/*
 * Runs the app's battle and invite flows under Robolectric against a stub server provided by the
 * StandIn rule. Screens are chained through intents: a click starts an activity, awaitStarted
 * drains the application's started-intent queue into started until a match appears, and open
 * builds that activity from the same intent. play switches off help chats and hint info, starts a
 * battle from the Battles tab, picks answers by their visible text and waits for the result
 * header. Assertions read texts, colours, on-screen boxes and the server's request log, and
 * tearDown resets shared invite and help-chat state.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.Start.Companion.find
import com.briletec.artquiz.Start.Companion.idleUntil
import com.briletec.artquiz.Start.Companion.tap
import com.briletec.artquiz.dialogs.InviteDialog
import com.briletec.artquiz.managers.InviteScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.artquiz.screens.BattleActivity
import com.briletec.artquiz.screens.BattleIn
import com.briletec.artquiz.screens.BattleQuestionsActivity
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.QuestionPreviewActivity
import com.briletec.artquiz.screens.SplashActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A training battle, an invite link, the battle's question list, from the Battles tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BattleAndInviteTest {
    /**
     * The rule's server answers the app and records its requests, which the tests check by path.
     */
    @get:Rule
    val standIn = StandIn(File("stubs/server-data"))
    private val server get() = standIn.server

    @After
    fun tearDown() {
        // These values live in shared objects and would otherwise leak into the next test.
        InviteScanner.invite.value = null
        Settings.showHelpChatLive = true
    }

    private fun idle() = Start.idle(2500)

    private fun await(test: () -> Boolean) = idleUntil(15000, test)

    private fun click(view: View) = tap(view, 2500)

    private val started = mutableListOf<Intent>()

    /** The last started intent that passes [test], waiting for it. */
    private fun awaitStarted(test: (Intent) -> Boolean): Intent {
        await {
            // nextStartedActivity gives null once the queue is empty, which ends the sequence;
            // each intent is handed out only once, so taken intents are kept in started.
            started += generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            started.any(test)
        }
        // Uses last, so a screen launched twice yields its newest intent.
        return started.last(test)
    }

    /** The last activity of [type] that was started (waiting for it), built and shown. */
    private fun <T : Activity> open(type: Class<T>): T {
        val intent = awaitStarted { it.component?.className == type.name }
        // Cleared so a later open cannot match an intent from an earlier screen.
        started.clear()
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun battlesTab(): Activity = Start.launch().also { tap(it.window.decorView, "Battles", 2500) }

    /**
     * Throws when the view is missing, so a wrong id fails the test at once.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** A battle started by the Battles tab's [start] (training or live), answering [picks] in turn; the battle screen at its end. */
    private fun play(start: Int, vararg picks: String): BattleActivity {
        Settings.showHelpChatTraining = false
        Settings.showHelpChatLive = false
        Settings.showHintsInfo = false
        click(battlesTab().findViewById<View>(start)!!)
        val battle = open(BattleActivity::class.java)
        for (pick in picks) {
            await { find(battle.findViewById<View>(R.id.rv_answers)!!, pick) != null }
            // Waits for the pick to appear before searching again, and on failure the message
            // lists every visible text. The click goes to the choice button beside the matched
            // text, found through their shared parent.
            val answer = find(battle.findViewById<View>(R.id.rv_answers)!!, pick) ?: error("no $pick in ${Start.texts(battle.window.decorView)}")
            (answer.parent as View).findViewById<View>(R.id.btn_choice)!!.performClick()
            idle()
        }
        // A shown header title marks the result screen.
        await { battle.findViewById<View>(R.id.tv_header_title)!!.isShown }
        return battle
    }

    @Test
    fun aTrainingBattleIsPlayedToTheEndAndJudgedByTheServer() {
        // Right, wrong, right: 20 points, as the rival (right, wrong, right).
        val battle = play(R.id.btn_start_training, "Claude Monet", "Raphael", "Rembrandt")
        // Equal points are judged a draw.
        assertEquals(battle.getText(R.string.draw).toString(), text(battle, R.id.tv_header_title))
        // The white result stands on its coloured header, and replaying has its word.
        val (title, header) = listOf(R.id.tv_header_title, R.id.iv_header).map { Start.box(battle, it) }
        // The title's on-screen box must lie wholly inside the header image's box.
        assertTrue("$title in $header", header.contains(title))
        assertEquals("Play again", text(battle, R.id.btn_replay))
        assertEquals(listOf("20", "20"), listOf(text(battle, R.id.tv_player_points), text(battle, R.id.tv_rival_points)))
        // The training flag in the socket path shows which kind of battle the server ran.
        assertTrue(server.requests.any { it.path == "/ws/battle?training=true" })
        // The training card counts from the level before (1.5, Amateur) to the server's after (1.5 + 2/3, Expert).
        Start.waitFor("the card's new level") { text(battle, R.id.tv_percent) == "Expert" }
        // getGlobalVisibleRect is true only when part of the card is actually on screen, not
        // merely marked as shown.
        assertTrue("the card on screen", battle.findViewById<View>(R.id.card_training)!!.let { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) })
    }

    @Test
    fun theQuestionListShowsTheRightAnswers() {
        // A live battle, wrong where the rival is right, then right, wrong: lost 10:20, no training card.
        val battle = play(R.id.btn_start, "Edgar Degas", "Leonardo da Vinci", "Caravaggio")
        idle()
        // The loser's white points stand on the dark backdrop drawn under them, not on the white card.
        val points = battle.findViewById<View>(R.id.tv_player_points)!!
        // The backdrop is the sibling just before the points in the same parent, so it is drawn
        // underneath them.
        val back = (points.parent as ViewGroup).run { getChildAt(indexOfChild(points) - 1) }
        // Equal boxes mean the backdrop covers exactly the area of the points.
        assertEquals(Start.box(battle, R.id.tv_player_points), Start.box(battle, back.id))
        assertEquals(battle.getColor(R.color.tuna), (back.background as? GradientDrawable)?.color?.defaultColor)
        assertFalse(battle.findViewById<View>(R.id.card_training)!!.isShown)
        click(battle.findViewById<View>(R.id.btn_close)!!)
        val list = open(BattleQuestionsActivity::class.java)
        idle()
        val items = list.findViewById<ViewGroup>(R.id.rv_items)!!
        // One row per question of the three-question battle.
        assertEquals(3, items.childCount)
        click(items.getChildAt(0))
        val preview = open(QuestionPreviewActivity::class.java)
        idle()
        val answers = preview.findViewById<View>(R.id.rv_answers)!!
        // An answer's colour is the fill of its text's parent background.
        fun colorOf(title: String) = ((find(answers, title)!!.parent as View).background as GradientDrawable).color!!.defaultColor
        // Expected: the right answer green, the player's wrong pick red, and an untouched option
        // white.
        assertEquals(listOf(R.color.correct_green, R.color.wrong_red, R.color.white).map(preview::getColor),
            listOf("Claude Monet", "Edgar Degas", "Paul Cezanne").map(::colorOf))
    }

    /** The friend opens [link] (the app starts from it): the invite dialog, naming [inviter]. */
    private fun openInvite(link: String, inviter: String): InviteDialog {
        val app = RuntimeEnvironment.getApplication()
        started.clear()
        // The link is the data of a view intent sent to the splash screen, which then starts
        // MainActivity.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SplashActivity::class.java)).setup()
        val main = open(MainActivity::class.java)
        idle()
        // single fails unless exactly one InviteDialog is attached.
        val invite = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<InviteDialog>().single()
        // The inviter's name is the first text in the dialog.
        assertEquals(inviter, Start.texts(invite.dialog!!.window!!.decorView).first())
        return invite
    }

    /** [openInvite], then "play" opens the battle. */
    private fun playInvite(link: String, inviter: String): BattleActivity {
        val invite = openInvite(link, inviter)
        click(invite.dialog!!.findViewById<View>(R.id.btn_play)!!)
        return open(BattleActivity::class.java)
    }

    @Test
    fun anInviteFromAPlayerWithoutAvatarOpensTheInviteDialog() {
        // The link holds the missing avatar as an empty value ("avatar=").
        openInvite(InviteScanner.buildInviteUrl(InviteModel("1", "Ann"))!!, "Ann")
    }

    @Test
    fun anInviteLinkOpensTheInviteDialogThenTheBattleWithThatLobby() {
        click(battlesTab().findViewById<View>(R.id.btn_invite)!!)
        val inviter = open(BattleActivity::class.java)
        // The lobby the inviter opened, which the friend's battle must join.
        val lobbyId = BattleIn.fromIntent(inviter.intent).lobbyId!!
        // Inviting opens a share chooser; the link is in the text of the intent it wraps.
        val share = awaitStarted { it.action == Intent.ACTION_CHOOSER }
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

        // The first http or https URL in the share text is taken as the link.
        val battle = playInvite(Regex("https?://\\S+").find(text)!!.value, "Player")
        // The same lobby, now marked as invited.
        assertEquals(BattleIn(lobbyId, isInvited = true), BattleIn.fromIntent(battle.intent))
        idle()
        // The inviter's battle and the friend's joined that lobby.
        assertEquals(2, server.requests.count { it.path == "/ws/battle?lobbyId=$lobbyId" })
    }
}
