/*
 * Robolectric tests that walk through the daily picture screens. Each test launches the app with
 * launch and moves between screens by clicking views or tapping visible text. Start.idle lets
 * animations and loading finish before the test checks the open activity, the visible texts, or
 * the requests recorded by standIn.server. Settings.needShowDailyPictureSetup is global state that
 * decides whether the first tap shows the time dialog. openDaily and some tests change it, and
 * tearDown restores it.
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.briletec.artquiz.dialogs.DailyPictureTimeDialog
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.managers.DailyPicture
import com.briletec.artquiz.model.PushModel
import com.briletec.artquiz.model.PushType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.DailyPictureActivity
import com.briletec.artquiz.screens.DailyPictureSettingsActivity
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.PictureViewerActivity
import com.briletec.utils.CacheManager
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class DailyPictureTest {
    @get:Rule
    val standIn = StandIn()

    @After
    fun tearDown() {
        // Tests set this flag to false, so it is reset here to keep one test's choice from leaking
        // into the next.
        Settings.needShowDailyPictureSetup = true
    }

    private fun launch(): Activity {
        // standIn is started before the app launches and the launched activity is returned.
        standIn.start()
        return Start.launch()
    }

    private fun openDaily(main: Activity): Activity {
        // With the flag cleared, the tap goes straight to DailyPictureActivity instead of opening
        // DailyPictureTimeDialog as in firstTapOffersTheTimesAndTheChosenOneReachesTheServer. The
        // two-second idle lets the screen load the painting.
        Settings.needShowDailyPictureSetup = false
        Start.tap(main.window.decorView, main.getString(R.string.daily_picture))
        return Start.next(main).also { assertEquals(DailyPictureActivity::class.java, it.javaClass); Start.idle(2000) }
    }

    /**
     * Collects the bodies of requests whose path starts with /api/user/updatesettings, in any
     * letter case. Each body is cloned before it is read, because the assertions call updates
     * twice.
     */
    private fun updates() = standIn.server.requests.filter { it.path!!.lowercase().startsWith("/api/user/updatesettings") }.map { it.body.clone().readUtf8() }

    @Test
    fun dailyPictureShowsTheServersPaintingOfTheDay() {
        val main = launch()
        // The tile's animation (assets/daily_picture.json) has loaded.
        assertNotNull(((Start.find(main.window.decorView) { it.id == R.id.iv_decor && (it as ImageView).drawable is LottieDrawable } as ImageView).drawable as LottieDrawable).composition)
        val daily = openDaily(main)
        val texts = Start.texts(daily.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunflowers", "Vincent van Gogh")))
        // The way to the day before reads on the painting's background.
        assertTrue(ColorUtils.calculateContrast(daily.findViewById<TextView>(R.id.btn_left)!!.currentTextColor, (daily.findViewById<View>(R.id.coordinator)!!.background as ColorDrawable).color) >= 3)
        assertTrue(standIn.server.requests.any { it.path!!.lowercase().startsWith("/api/data/paintingofday") })
    }

    @Test
    fun aPaintingWhoseImageLeftTheCacheIsDownloadedAgain() {
        launch()
        Start.waitFor("the start's download") { DailyPicture.bitmap != null }
        // Evicting the cache after the bitmap has arrived means dataAwait must fetch the image
        // again for the bitmap to be non-null afterwards.
        CacheManager.bitmapCache.evictAll()
        // As a painting-of-day push waits for the painting before the screen opens.
        val wait = GlobalScope.launchUI { DailyPicture.dataAwait() }
        // The coroutine runs on the UI dispatcher, so the test polls until its job completes
        // instead of blocking on it.
        Start.waitFor("the painting") { wait.isCompleted }
        assertNotNull(DailyPicture.bitmap)
    }

    @Test
    fun firstTapOffersTheTimesAndTheChosenOneReachesTheServer() {
        val main = launch()
        Settings.needShowDailyPictureSetup = true
        Start.tap(main.window.decorView, main.getString(R.string.daily_picture))
        Start.idle(1500)
        // single fails the test if no DailyPictureTimeDialog or more than one is attached.
        val dialog = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DailyPictureTimeDialog>().single()
        Start.tap(dialog.dialog!!.window!!.decorView, "12.00")
        Start.idle(1000)
        // "12.00" is sent as minutes after midnight: 12 × 60 = 720. The regex allows whitespace
        // around the colon.
        assertTrue(updates().toString(), updates().any { Regex("\"pushTime\"\\s*:\\s*720").containsMatchIn(it) })
        assertEquals(DailyPictureActivity::class.java, Start.next(main).javaClass)
    }

    @Test
    fun theGearsSettingsSaveAnotherTime() {
        val daily = openDaily(launch())
        daily.findViewById<View>(R.id.btn_settings)!!.performClick()
        val settings = Start.next(daily)
        assertEquals(DailyPictureSettingsActivity::class.java, settings.javaClass)
        Start.idle(1500)
        ((Start.find(settings.window.decorView, "08.00") ?: error(Start.texts(settings.window.decorView).toString())).parent as View).findViewById<View>(R.id.btn_item)!!.performClick()
        Start.idle(1000)
        // 8 × 60 = 480 minutes for "08.00".
        assertTrue(updates().toString(), updates().any { Regex("\"pushTime\"\\s*:\\s*480").containsMatchIn(it) })
    }

    @Test
    fun anEarlierPaintingWaitsForTheAdOrEnergy() {
        val daily = openDaily(launch())
        val pager = daily.findViewById<ViewPager2>(R.id.view_pager)!!
        daily.findViewById<View>(R.id.btn_left)!!.performClick()
        Start.idle(1000)
        // The pager stays on item 0 while the energy dialog is open, and it moves to item 1 only
        // after the ad card is clicked.
        assertEquals(0, pager.currentItem)
        val energy = (daily as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EnergyDialog>().single()
        energy.dialog!!.window!!.decorView.findViewById<View>(R.id.card_ad)!!.performClick()
        Start.idle(1500)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun tappingThePaintingOpensTheViewer() {
        val daily = openDaily(launch())
        daily.findViewById<View>(R.id.card_picture)!!.performClick()
        val viewer = Start.next(daily)
        assertEquals(PictureViewerActivity::class.java, viewer.javaClass)
        Start.idle(1000)
        // The picture is fitted to the whole screen, so its view fills it.
        val screen = viewer.findViewById<View>(R.id.coordinator)!!
        val picture = viewer.findViewById<View>(R.id.iv_picture)!!
        // Width and height are compared as a pair, so a mismatch in either fails the test.
        assertEquals(screen.width to screen.height, picture.width to picture.height)
    }

    @Test
    fun pushWithPaintingOfDayOpensTheDailyPicture() {
        launch()
        Settings.needShowDailyPictureSetup = false
        // The push reaches MainActivity as the "data" extra. setup takes the activity through its
        // full lifecycle before Start.next reads the activity it started.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("data", PushModel(PushType.PAINTING_OF_DAY))
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        assertEquals(DailyPictureActivity::class.java, Start.next(main).javaClass)
    }

    /** With the categories already loaded by the start, the push's category must outlast MainActivity's first tab selection. */
    @Test
    fun pushWithCategoryOpensThatCategory() {
        launch()
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("data", PushModel(PushType.CATEGORY, 1))
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // Three seconds gives MainActivity time to make its first tab selection before the texts
        // are read. Category 1 should show the level label built from play_level_template with 1.
        Start.idle(3000)
        val texts = Start.texts(main.window.decorView)
        assertTrue(texts.toString(), main.getString(R.string.play_level_template, 1) in texts)
    }
}
