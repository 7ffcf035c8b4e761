package com.briletec.artquiz

import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.SplashActivity
import com.google.gson.JsonParser
import java.io.File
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
    fun splashShowsTheErrorWhileTheServerIsDown() {
        standIn.start(standIn.newFolder("none")).shutdown()

        val top = Start.launch(quietMillis = 2000)

        assertEquals(SplashActivity::class.java, top.javaClass)
        assertEquals(listOf(top.getString(com.briletec.requests.R.string.requests_error_connection)), Start.texts(top.window.decorView))
    }
}
