/*
 * Launches the whole app against served data that each test edits in its own copy. Each test then
 * checks which activity ends on top and which texts it shows. The copy is changed before
 * standIn.start, because the server serves that folder.
 */
package com.briletec.artquiz

import com.briletec.artquiz.managers.NewWallpapers
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.SplashActivity
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StartTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun mainScreenShowsTheServersCategories() {
        val data = standIn.copy()
        val categories = JsonParser.parseString(File(data, "categories.json").readText()).asJsonArray
        // Gives every category a name the shipped data does not have, so these texts can only come
        // from the server's answer.
        categories.forEachIndexed { i, category -> category.asJsonObject.addProperty("name", "Test category $i") }
        File(data, "categories.json").writeText(categories.toString())
        standIn.start(data)

        val top = Start.launch()

        assertEquals(MainActivity::class.java, top.javaClass)
        val texts = Start.texts(top.window.decorView)
        assertTrue(texts.toString(), texts.containsAll((0 until categories.size()).map { "Test category $it" }))
        assertTrue(texts.containsAll(listOf("Categories", "Battles", "Profile")))
    }

    @Test
    fun aNewWallpaperOnTheServerStartsTheMainScreenWithNoWallpaperBadge() {
        val data = standIn.copy()
        val wallpapers = JsonParser.parseString(File(data, "wallpapers.json").readText()).asJsonArray
        // Appends a copy of the first wallpaper with id 2, so the server lists an id that the
        // saved list [1] lacks.
        wallpapers.add(wallpapers[0].deepCopy().apply { asJsonObject.addProperty("id", 2) })
        File(data, "wallpapers.json").writeText(wallpapers.toString())
        standIn.start(data)
        NewWallpapers.save(listOf(1), writeTemp = false)
        // Waits for the save started by NewWallpapers.save to finish before launch. saveJob may be
        // null, in which case there is nothing to wait for.
        runBlocking { NewWallpapers.saveJob?.join() }
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Collects any exception that reaches the main thread's uncaught handler during launch.
        // The old handler is put back even if launch throws.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }

        val top = try { Start.launch() } finally { main.uncaughtExceptionHandler = handler }

        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(MainActivity::class.java, top.javaClass)
        assertTrue(Start.texts(top.window.decorView).containsAll(listOf("Categories", "Battles", "Profile")))
    }

    @Test
    fun splashShowsTheErrorWhileTheServerIsDown() {
        // Starts a server on an empty folder and shuts it down at once, so the property points at
        // a URL where nothing answers.
        standIn.start(standIn.newFolder("none")).shutdown()

        val top = Start.launch(quietMillis = 2000)

        assertEquals(SplashActivity::class.java, top.javaClass)
        // The splash must show exactly one text: the connection error string.
        assertEquals(listOf(top.getString(com.briletec.requests.R.string.requests_error_connection)), Start.texts(top.window.decorView))
    }
}
