/*
 * Drives live wallpapers against the StandIn rule's server. The wallpapers fragment is added to
 * the main activity, "More" opens the list screen, and a purchase is followed through the server
 * request, the system's live-wallpaper result, the stored layers and the LiveArtWallpaper service
 * drawing them. The helpers idle the main looper in 100 ms steps of its clock, and next() checks
 * and then builds whichever activity was started most recently. The purchase test pauses
 * ShadowChoreographer, so tearDown unpauses it after every test.
 */
package com.briletec.artquiz

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.content.Intent
import android.os.Binder
import android.service.wallpaper.IWallpaperConnection
import android.service.wallpaper.IWallpaperEngine
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.view.Display
import android.view.WindowManager
import java.lang.reflect.Proxy
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.fragments.WallpapersFragment
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.wallpapers.LayerModel
import com.briletec.artquiz.screens.PreviewsActivity
import com.briletec.artquiz.screens.WallpapersListActivity
import com.briletec.artquiz.services.LiveArtWallpaper
import com.briletec.artquiz.Start.Companion.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/** Live wallpapers (no tab in this flavour: the wallpapers fragment is shown in the main screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperTest {
    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so each use reads whatever server the rule holds at that moment.
     */
    private val server get() = standIn.server

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
    }

    /**
     * Each step advances the main looper's clock by 100 ms and runs what came due, then sleeps 20
     * ms of real time so work on other threads can post back. The default 10 steps cover one
     * second of looper time.
     */
    private fun idle(times: Int = 10) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) }

    private fun tap(root: View, text: String) {
        // Taps the view showing this text, then idles so the click's effects are run.
        Start.tap(root, text, 0)
        idle()
    }

    /** From the start: the wallpapers fragment shown in the main screen. */
    private fun wallpapers(): FragmentActivity {
        standIn.start()
        val main = Start.launch() as FragmentActivity
        // commitNow attaches the fragment synchronously, so the wait below already sees its views.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, WallpapersFragment()).commitNow()
        // "30" is the wallpaper price that the purchase test later taps.
        waitFor("wallpapers") { Start.texts(main.window.decorView).contains("30") }
        return main
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Idles first so a pending start is recorded. nextStartedActivity removes it from the
        // queue, so each started activity is returned once and built from the same intent with its
        // extras.
        idle()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun moreListsTheServersWallpapers() {
        val main = wallpapers()
        main.findViewById<View>(R.id.btn_more)!!.performClick()
        val list = next(main, WallpapersListActivity::class.java)
        waitFor("names") { Start.texts(list.window.decorView).containsAll(listOf("Blue hour", "Claude Monet")) }
    }

    @Test
    fun boughtWallpaperReachesTheServerStoresItsLayersAndTheServiceDrawsIt() {
        val main = wallpapers()
        // A preview card asks for a new layout on every layout pass: frames come at their time, not at once.
        ShadowChoreographer.setPaused(true)
        tap(main.window.decorView, "30")
        val previews = next(main, PreviewsActivity::class.java)
        // The buy button's label is the write_off_template plural for quantity 30, formatted with
        // 30, exactly as the screen builds it.
        val buy = main.resources.getQuantityString(R.plurals.write_off_template, 30, 30)
        waitFor("preview") { Start.texts(previews.window.decorView).contains(buy) }
        Thread.sleep(600)
        tap(previews.window.decorView, buy)
        val dialog = previews.supportFragmentManager.fragments.filterIsInstance<InfoDialog>().single().dialog!!.window!!.decorView
        // The info dialog shows one of two OK buttons, so whichever is shown is clicked.
        listOf(R.id.btn_primary_ok, R.id.btn_ok).map { dialog.findViewById<View>(it)!! }.first { it.isShown }.performClick()
        // The path is lowercased, so the server's casing of the route does not matter.
        waitFor("purchase") { server.requests.any { it.path!!.lowercase() == "/api/purchase/wallpaper" } }
        // peek leaves the system chooser request in the queue, so it can be taken below and
        // answered.
        waitFor("system preview") { shadowOf(previews).peekNextStartedActivityForResult()?.intent?.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        val layers = listOf(LayerModel("images/blue.png"), LayerModel("images/green.png"))
        // The layer images are already cached before the user confirms in the system screen.
        assertTrue(layers.all { it.hasCache(1) })

        val request = shadowOf(previews).nextStartedActivityForResult
        // Answering RESULT_OK stands for the user setting the wallpaper, after which the wallpaper
        // id is 1 and both layers are saved.
        shadowOf(previews).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(1, Settings.wallpaperId)
        assertTrue(layers.all { it.hasSaved() })

        // The system binds the service, attaches an engine to a wallpaper window and shows it.
        val service = Robolectric.buildService(LiveArtWallpaper::class.java).create().get()
        var engine: IWallpaperEngine? = null
        // The proxy only records the engine passed to attachEngine and answers every other call
        // with null.
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWallpaperConnection::class.java)) { _, method, args ->
            if (method.name == "attachEngine") engine = args[0] as IWallpaperEngine
            null
        } as IWallpaperConnection
        // Binding with SERVICE_INTERFACE yields the service's IWallpaperService. attach then asks
        // for a 100x100 system wallpaper window on the default display.
        IWallpaperService.Stub.asInterface(service.onBind(Intent(WallpaperService.SERVICE_INTERFACE))).attach(connection, Binder(),
            WindowManager.LayoutParams.TYPE_WALLPAPER, false, 100, 100, Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null)
        // The engine arrives through the connection's callback, so the test waits for it rather
        // than reading it at once.
        waitFor("engine") { engine != null }
        engine!!.setVisibility(true)
        idle()
        // mEngine is the service's own Engine behind the binder wrapper, read by reflection so its
        // visibility and fields can be inspected.
        val art = ReflectionHelpers.getField<WallpaperService.Engine>(engine, "mEngine")
        // Where the host's display does not report itself on, the engine is told it is shown, as the system would.
        if (!art.isVisible) art.onVisibilityChanged(true)
        idle()
        // The drawable is null while no wallpaper model is loaded. The assertion message reports
        // whether wallpaper-model-1 exists and which type Settings holds, to show where loading
        // stopped.
        val drawable = ReflectionHelpers.getField<Drawable?>(art, "drawable")
        assertNotNull("model kept: ${File(previews.filesDir, "wallpaper-model-1").exists()}, type ${Settings.wallpaperType}", drawable)
        // The bitmap matches the 100x100 window. waitFor redraws until the layers have loaded.
        val frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        drawable!!.setBounds(0, 0, 100, 100)
        // The top layer (green.png) covers the frame.
        waitFor("layers") { drawable.draw(Canvas(frame)); frame.getPixel(50, 50) == 0xFF28A046.toInt() }
    }
}
