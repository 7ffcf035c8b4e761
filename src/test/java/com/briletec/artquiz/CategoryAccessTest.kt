/*
 * Robolectric tests of how categories open. They cover a paid category bought on its preview
 * screen, a purchase with too few coins, a downloaded category played with the server shut down,
 * an undownloaded one played offline, a review request after finishing a level, and which levels
 * may start. The rule is built without a directory: start hands StandIn one before launching, so a
 * test can pass a modified copy. Views are found by walking the whole decor tree with views and
 * matching id, visibility and text. Activities started for a result are only recorded, so
 * startedFor builds them by hand.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.dialogs.DownloadDialog
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.screens.CategoryPreviewActivity
import com.briletec.artquiz.screens.SingleGameActivity
import com.briletec.ui.dialogs.AlertFragment
import com.google.android.play.core.review.ReviewManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CategoryAccessTest {
    @get:Rule
    val standIn = StandIn()
    private val server get() = standIn.server

    private fun start(data: File = File("stubs/server-data")): Activity {
        standIn.start(data)
        return Start.launch()
    }

    private fun idle(ms: Long = 1500) = Start.idle(ms)

    /**
     * Depth-first list of the view and every descendant, parent before children, so first returns
     * the outermost match in layout order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The shown view of [id] whose texts include [text]. */
    private fun Activity.find(id: Int, text: String? = null) = views(window.decorView)
        .first { it.id == id && it.isShown && (text == null || text in Start.texts(it)) }

    /**
     * Clicks through performClick rather than touch events, then idles the default 1500 ms so the
     * click's effects settle before the next lookup.
     */
    private fun Activity.click(id: Int, text: String? = null) {
        find(id, text).performClick()
        idle()
    }

    /** The activity [from] started for a result, created as Android does: not the root of its task. */
    private fun startedFor(from: Activity): Pair<Activity, Intent> {
        // Takes the next start-for-result the shadow recorded; building the activity from that
        // same intent gives it the extras the app sent.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        // Set before setup so the new activity sees itself as not the root of its task for its
        // whole lifecycle.
        shadowOf(controller.get()).setIsTaskRoot(false)
        // setup brings the activity up to resumed. The intent is returned too, so the caller can
        // hand a result back to from with receiveResult.
        return controller.setup().get() to intent
    }

    /**
     * firstOrNull yields null when no dialog of the type was added; callers assert on that or
     * dereference with !!.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Opens "Baroque" from the main screen, expects its preview and presses buy; the longer idle
     * leaves time for the purchase request. The data parameter lets a test buy with an altered
     * users.json.
     */
    private fun paidCategoryPreview(data: File = File("stubs/server-data")): Triple<Activity, Activity, Intent> {
        val main = start(data)
        main.click(R.id.btn_category, "Baroque")
        val (preview, intent) = startedFor(main)
        assertEquals(CategoryPreviewActivity::class.java, preview.javaClass)
        idle()
        preview.click(R.id.btn_buy)
        idle(2500)
        return Triple(main, preview, intent)
    }

    @Test
    fun openingAPaidCategoryPaysOnTheServerAndOpensItsLevels() {
        val (main, preview, intent) = paidCategoryPreview()
        assertTrue(server.requests.any { it.path!!.lowercase() == "/api/purchase/opencategory" })
        assertTrue(preview.isFinishing)
        // The preview finished with a result; receiveResult delivers its code and intent to main,
        // which must then show the play button for level 1.
        shadowOf(main).receiveResult(intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        idle()
        main.find(R.id.btn_play, main.getString(R.string.play_level_template, 1))
    }

    @Test
    fun tooFewFabergesOpenTheFabergeDialog() {
        val data = standIn.copy()
        // Works on the copy so the shared data stays as it was. The replace needs the exact text
        // "coins": 500 and leaves the file unchanged if the spacing differs.
        File(data, "users.json").run { writeText(readText().replace("\"coins\": 500", "\"coins\": 50")) }
        val preview = paidCategoryPreview(data).second as FragmentActivity
        assertTrue(preview.dialog<FabergesDialog>() != null)
        assertTrue(!preview.isFinishing)
    }

    @Test
    fun aDownloadedCategoryPlaysWithTheServerDown() {
        val main = start() as FragmentActivity
        main.click(R.id.btn_category, "Renaissance")
        main.click(R.id.action_download)
        // The download dialog's window is kept so its text can be read again once the download
        // completes.
        val dialog = main.dialog<DownloadDialog>()!!.dialog!!.window!!.decorView
        views(dialog).first { it.id == R.id.btn_download }.performClick()
        idle(3000)
        assertTrue(main.getString(R.string.category_downloaded) in Start.texts(dialog))
        // With the server shut down after the download, the play below can only use what the
        // download stored.
        server.shutdown()
        main.click(R.id.btn_play)
        val (game, _) = startedFor(main)
        idle()
        assertTrue("Who painted this?" in Start.texts(game.window.decorView))
    }

    @Test
    fun offlineACategoryNotDownloadedDoesNotPlay() {
        val main = start() as FragmentActivity
        main.click(R.id.btn_category, "Impressionism")
        // A null active network makes the device report no connection.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.click(R.id.btn_play)
        assertTrue(main.getString(R.string.has_no_connection) in Start.texts(main.dialog<AlertFragment>()!!.dialog!!.window!!.decorView))
        // Drains every recorded start-for-result and requires that none was aimed at the
        // single-game screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.component!!.className == SingleGameActivity::class.java.name })
    }

    @Test
    fun completingACategoryAsksForAReview() {
        val main = start()
        main.click(R.id.btn_category, "Renaissance")
        main.click(R.id.btn_play)
        val game = shadowOf(main).nextStartedActivityForResult.intent
        // The count is read first so launches from earlier code do not affect the comparison.
        val before = ReviewManager.launchCount
        // Returns an OK result for level 1 from the game screen as if it had finished; the long
        // idle gives the review request time to happen.
        shadowOf(main).receiveResult(game, Activity.RESULT_OK, Intent().putExtra("level", 1))
        idle(8000)
        assertEquals(before + 1, ReviewManager.launchCount)
    }

    @Test
    fun onlyLevelsUpToCurrentPlusOneStart() {
        val main = start()
        main.click(R.id.btn_category, "Impressionism")
        assertTrue("the goal lies on the header picture", Start.box(main, R.id.iv_header).contains(Start.box(main, R.id.tv_goal)))
        // Taps the level labelled 2. The test expects the game still to start at level 1, so level
        // 2 is beyond what this player may start.
        views(main.find(R.id.levels_view)).first { it is TextView && it.text == "2" }.performClick()
        idle()
        main.click(R.id.btn_play)
        val game = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SingleGameActivity::class.java.name, game.component!!.className)
        assertEquals(1, game.getIntExtra("level", 0))
    }
}
