/*
 * Robolectric tests of the Battles tab, run against the server that StandIn serves from the
 * stubs/server-data directory. Each test reaches the tab through battlesTab, which launches the
 * program with Start.launch and taps the view labelled "Battles". The tests then read the screen's
 * texts with Start.texts and the server's recorded request paths through paths. The training test
 * goes through the two introductory dialogs in order and checks that no battle starts before the
 * last one is closed. It then checks that a second start skips both dialogs.
 */
package com.briletec.artquiz

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.Start.Companion.idle
import com.briletec.artquiz.Start.Companion.tap
import com.briletec.artquiz.dialogs.HelpChatDialog
import com.briletec.artquiz.dialogs.HintsInfoDialog
import com.briletec.artquiz.drawables.ColorSwapperDrawable
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.BattleActivity
import com.briletec.artquiz.screens.BattleIn
import java.io.File
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BattlesTabTest {
    @get:Rule
    val standIn = StandIn(File("stubs/server-data"))
    /**
     * A getter, so every use reads the rule's server again rather than keeping one captured when
     * the class was built.
     */
    private val server get() = standIn.server

    private fun click(view: View) = tap(view, 2500)

    private fun battlesTab(): Activity = Start.launch().also { tap(it.window.decorView, "Battles", 2500) }

    /**
     * Paths are lowercased so the checks match whatever case the app sends; the !! requires every
     * recorded request to have a path.
     */
    private fun paths() = server.requests.map { it.path!!.lowercase() }

    @Test
    fun battlesTabShowsTheSeasonsTopThree() {
        val top = battlesTab()
        val texts = Start.texts(top.window.decorView)
        // The podium starts two texts after the "Leaders" heading and alternates place number and
        // name, so with the heading at index 10 the compared sublist is indexes 12 to 17.
        val leaders = texts.indexOf("Leaders")
        assertEquals(texts.toString(), listOf("1", "Rival", "2", "Player", "3", "Player"), texts.subList(leaders + 2, leaders + 8))
        assertTrue(paths().containsAll(listOf("/api/user/profile", "/api/data/seasons", "/api/data/seasonrating")))
    }

    @Test
    fun ratingsListTheSeasonsPlayersInOrder() {
        val top = battlesTab()
        click(top.findViewById<View>(R.id.cv_leaders)!!)
        idle(2500)
        // The current season's players by points, each with wins, points and the place's reward.
        val texts = Start.texts(top.window.decorView)
        val first = texts.indexOf("Rival")
        assertEquals(texts.toString(), listOf("Rival", "5 wins", "90", "100", "Player", "2 wins", "60", "50"), texts.subList(first, first + 8))
        assertTrue(paths().contains("/api/data/seasonratingrewards"))
        // The current period's header reads on its background.
        val period = top.findViewById<TextView>(R.id.tv_period)!!
        // The header's background shows one of two colours. Contrast is measured against the one
        // useFirst selects, a null useFirst counting as the second colour, and must be at least 3.
        val back = (period.parent as View).background as ColorSwapperDrawable
        assertTrue(ColorUtils.calculateContrast(period.currentTextColor, if (back.useFirst == true) back.firstColor else back.secondColor) >= 3)
    }

    /** The dialog of [type] the activity shows. */
    private fun <T : DialogFragment> dialog(top: Activity, type: Class<T>): T =
        (top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type).single { it.dialog?.isShowing == true }

    /**
     * Drains every activity start the shadow has recorded and keeps the last one aimed at
     * BattleActivity, decoded by BattleIn.fromIntent; null when there is none. Because draining
     * empties the queue, each call sees only starts made after the previous call.
     */
    private fun battleStarted(top: Activity): BattleIn? = generateSequence { shadowOf(top).nextStartedActivity }.toList()
        .lastOrNull { it.component?.className == BattleActivity::class.java.name }?.let { BattleIn.fromIntent(it) }

    @Test
    fun helpChatAndHintsInfoComeOnceThenTheTrainingStarts() {
        // Both flags are set first so the help chat and the hints info are both due on this run.
        Settings.showHelpChatTraining = true
        Settings.showHintsInfo = true
        val top = battlesTab()
        click(top.findViewById<View>(R.id.btn_start_training)!!)
        val chat = dialog(top, HelpChatDialog::class.java)
        assertTrue(Start.texts(chat.dialog!!.window!!.decorView).contains(top.getText(R.string.leonardo_training_message).toString()))
        assertEquals(null, battleStarted(top))
        // Ticking the box before pressing start is what the final part relies on to keep the help
        // chat from coming back.
        chat.dialog!!.findViewById<CheckBox>(R.id.cb_do_not_show)!!.isChecked = true
        click(chat.dialog!!.findViewById<View>(R.id.btn_start)!!)

        val hints = dialog(top, HintsInfoDialog::class.java)
        assertTrue(Start.texts(hints.dialog!!.window!!.decorView).containsAll(listOf("Bot help", "Fifty-fifty")))
        click(hints.dialog!!.findViewById<View>(R.id.btn_ok)!!)
        assertEquals(BattleIn(isTraining = true), battleStarted(top))

        // The first training start was already drained by the earlier battleStarted, so a match
        // below can only come from this second tap, which must show no dialog at all.
        click(top.findViewById<View>(R.id.btn_start_training)!!)
        assertTrue((top as FragmentActivity).supportFragmentManager.fragments.none { it is DialogFragment && it.dialog?.isShowing == true })
        assertEquals(BattleIn(isTraining = true), battleStarted(top))
    }
}
