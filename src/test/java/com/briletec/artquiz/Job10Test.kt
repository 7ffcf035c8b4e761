package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.briletec.artquiz.dialogs.DailyPictureTimeDialog
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.model.PushModel
import com.briletec.artquiz.model.PushType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.DailyPictureActivity
import com.briletec.artquiz.screens.DailyPictureSettingsActivity
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.PictureViewerActivity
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
class Job10Test {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        Settings.needShowDailyPictureSetup = true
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

    private fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: error("no \"$text\" in ${Start.texts(root)}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The activity [from] starts next, created. */
    private fun next(from: Activity): Activity {
        val app = RuntimeEnvironment.getApplication()
        repeat(100) {
            idle(100)
            val intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                return Robolectric.buildActivity(cls, intent).setup().get()
            }
        }
        error("nothing started from $from")
    }

    private fun launch(): Activity {
        server = StubServer(folder.newFolder("data").also { File("stubs/server-data").copyRecursively(it) }).start()
        System.setProperty("artquiz.server", server.apiUrl)
        return Start.launch()
    }

    private fun openDaily(main: Activity): Activity {
        Settings.needShowDailyPictureSetup = false
        tap(main.window.decorView, main.getString(R.string.daily_picture))
        return next(main).also { assertEquals(DailyPictureActivity::class.java, it.javaClass); idle(2000) }
    }

    private fun updates() = server.requests.filter { it.path!!.lowercase().startsWith("/api/user/updatesettings") }.map { it.body.clone().readUtf8() }

    @Test
    fun dailyPictureShowsTheServersPaintingOfTheDay() {
        val daily = openDaily(launch())
        val texts = Start.texts(daily.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunflowers", "Vincent van Gogh")))
        assertTrue(server.requests.any { it.path!!.lowercase().startsWith("/api/data/paintingofday") })
    }

    @Test
    fun firstTapOffersTheTimesAndTheChosenOneReachesTheServer() {
        val main = launch()
        Settings.needShowDailyPictureSetup = true
        tap(main.window.decorView, main.getString(R.string.daily_picture))
        idle(1500)
        val dialog = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DailyPictureTimeDialog>().single()
        tap(dialog.dialog!!.window!!.decorView, "12.00")
        idle(1000)
        assertTrue(updates().toString(), updates().any { Regex("\"pushTime\"\\s*:\\s*720").containsMatchIn(it) })
        assertEquals(DailyPictureActivity::class.java, next(main).javaClass)
    }

    @Test
    fun theGearsSettingsSaveAnotherTime() {
        val daily = openDaily(launch())
        daily.findViewById<View>(R.id.btn_settings)!!.performClick()
        val settings = next(daily)
        assertEquals(DailyPictureSettingsActivity::class.java, settings.javaClass)
        idle(1500)
        ((find(settings.window.decorView, "08.00") ?: error(Start.texts(settings.window.decorView).toString())).parent as View).findViewById<View>(R.id.btn_item)!!.performClick()
        idle(1000)
        assertTrue(updates().toString(), updates().any { Regex("\"pushTime\"\\s*:\\s*480").containsMatchIn(it) })
    }

    @Test
    fun anEarlierPaintingWaitsForTheAdOrEnergy() {
        val daily = openDaily(launch())
        val pager = daily.findViewById<ViewPager2>(R.id.view_pager)!!
        daily.findViewById<View>(R.id.btn_left)!!.performClick()
        idle(1000)
        assertEquals(0, pager.currentItem)
        val energy = (daily as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EnergyDialog>().single()
        energy.dialog!!.window!!.decorView.findViewById<View>(R.id.card_ad)!!.performClick()
        idle(1500)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun tappingThePaintingOpensTheViewer() {
        val daily = openDaily(launch())
        daily.findViewById<View>(R.id.card_picture)!!.performClick()
        assertEquals(PictureViewerActivity::class.java, next(daily).javaClass)
    }

    @Test
    fun pushWithPaintingOfDayOpensTheDailyPicture() {
        launch()
        Settings.needShowDailyPictureSetup = false
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("data", PushModel(PushType.PAINTING_OF_DAY))
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        assertEquals(DailyPictureActivity::class.java, next(main).javaClass)
    }
}
