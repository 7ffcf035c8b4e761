/*
 * Drives the suggest-a-question screen, reached from the main screen's Battles tab, and checks
 * what reaches the server. openSuggest serves a private copy of the shipped data, launches the
 * app, taps Battles and then the suggest button, and builds SuggestActivity from the intent the
 * main activity started. The tests fill fields by view id and read the server's recorded requests
 * through sent().
 */
package com.briletec.artquiz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briletec.artquiz.screens.SuggestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Suggest a question from the Battles tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SuggestQuestionTest {
    @get:Rule
    val standIn = StandIn()
    private val server get() = standIn.server

    /**
     * Always runs 20 passes of 100 ms of looper time each, which is 2 s of looper time per call
     * whatever the app is doing.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) }

    /** From the start: Battles tab, then "suggest"; the suggest screen it opens. */
    private fun openSuggest(): Activity {
        standIn.start()
        val main = Start.launch()
        // A tap of 0 ms does no idling, so the local idle that follows runs the looper.
        Start.tap(main.window.decorView, "Battles", 0)
        idle()
        main.findViewById<View>(R.id.btn_suggest)!!.performClick()
        idle()
        // Only the main activity is checked, and a null intent would fail at intent.component.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SuggestActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SuggestActivity::class.java, intent).setup().get()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Keeps the recorded requests whose path contains SuggestQuestion, in any letter case.
     */
    private fun sent() = server.requests.filter { it.path!!.contains("SuggestQuestion", ignoreCase = true) }

    @Test
    fun aFilledSuggestionReachesTheServerWithItsPicture() {
        val activity = openSuggest()
        val picture = standIn.newFile("mona.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        activity.findViewById<View>(R.id.btn_picture)!!.performClick()
        // The picture button must start a GET_CONTENT picker for a result. The result is then fed
        // back with a file Uri pointing to the 4x4 PNG written above.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        activity.type(R.id.et_question, "Who painted it?")
        activity.type(R.id.et_answer, "Leonardo")
        activity.type(R.id.et_variant1, "Raphael")
        Thread.sleep(600) // taps on the screen's buttons count once per 500 ms
        activity.findViewById<View>(R.id.btn_send)!!.performClick()
        // Runs up to 50 rounds of idle, about 100 s of looper time, until a matching request
        // appears. Once one appears, the remaining rounds skip idling.
        repeat(50) { if (sent().isEmpty()) idle() }

        // clone() reads a copy so the recorded body is left unconsumed. ISO-8859-1 maps each byte
        // to one character, so the PNG bytes can be compared as text.
        val body = sent().single().body.clone().readString(Charsets.ISO_8859_1)
        // Each expected part is checked for presence only, not for order. The picture part must
        // carry the file's name, the image/png type and its exact bytes.
        listOf("name=\"title\"\r\n\r\nWho painted it?", "name=\"answers[]\"\r\n\r\nLeonardo", "name=\"answers[]\"\r\n\r\nRaphael",
            "name=\"correctIndex\"\r\n\r\n0", "name=\"image\"; filename=\"mona.png\"\r\nContent-Type: image/png\r\n\r\n" +
                picture.readBytes().toString(Charsets.ISO_8859_1))
            .forEach { assertTrue(it, body.contains(it)) }

        // "My questions" lists the suggestion just sent.
        val fragments = (activity as FragmentActivity).supportFragmentManager
        Start.waitFor("the sent dialog") { fragments.findFragmentByTag("TAG_QUESTION_SENT") != null }
        // The go_to_my_questions text is searched in the dialog's own window, not in the
        // activity's.
        Start.tap((fragments.findFragmentByTag("TAG_QUESTION_SENT") as DialogFragment).dialog!!.window!!.decorView, activity.getString(R.string.go_to_my_questions))
        val mine = Start.next(activity)
        Start.idle(1500)
        // The sent title must be among the texts of the activity opened from the dialog.
        assertTrue(Start.texts(mine.window.decorView).toString(), "Who painted it?" in Start.texts(mine.window.decorView))
    }

    @Test
    fun anEmptyAnswerIsRefused() {
        val activity = openSuggest()
        activity.type(R.id.et_question, "Who painted it?")
        activity.type(R.id.et_variant1, "Manet")
        activity.findViewById<View>(R.id.btn_send)!!.performClick()
        idle()

        // The suggestion is refused locally: no request reaches the server, and the empty_error
        // text is shown.
        assertTrue(sent().isEmpty())
        assertTrue(Start.texts(activity.window.decorView).contains(activity.getString(R.string.empty_error)))
    }
}
