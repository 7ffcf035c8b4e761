package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briletec.artquiz.stubserver.StubServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the host's part of starting the app as Android does. Robolectric has
 * created ApplicationEx and called its onCreate; this points the app at the stand-in server
 * (-Dartquiz.data=<folder>, default stubs/server-data), launches the manifest's launcher activity
 * and every activity it starts in turn, lets the main looper run until the app settles, prints the
 * texts of the visible views and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val server = StubServer(File(System.getProperty("artquiz.data", "stubs/server-data"))).start()
        System.setProperty("artquiz.server", server.apiUrl)
        try {
            val top = launch()
            texts(top.window.decorView).forEach(::println)
            screenshot(top, File("target/start.png"))
        } finally {
            server.shutdown()
            System.clearProperty("artquiz.server")
        }
    }

    companion object {
        /** Starts the launcher activity and follows what it starts until nothing happens for [quietMillis]. */
        fun launch(quietMillis: Long = 3000, limitMillis: Long = 30000): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var top: Activity = start(launcher)
            val end = System.currentTimeMillis() + limitMillis
            var quietSince = System.currentTimeMillis()
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
                val next = shadowOf(app).nextStartedActivity ?: shadowOf(top).nextStartedActivity
                if (next != null) {
                    top = start(next)
                    quietSince = System.currentTimeMillis()
                }
            }
            return top
        }

        private fun start(intent: Intent): Activity {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        /** The texts of the shown text views, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
