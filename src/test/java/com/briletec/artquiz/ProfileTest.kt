/*
 * Exercises the Profile tab through ProfileSteps, which starts a StubServer on stubs/server-data
 * or on a temporary copy of it. Each test checks the texts shown on screen and the request bodies
 * the server recorded. It covers the own profile, a rival opened from Battles, editing with a
 * known and an unknown Instagram name, buying an avatar, the awards list, and an event dialog
 * raised by a notification that appears only after sign-in. The server started by steps() is
 * always shut down in tearDown.
 */
package com.briletec.artquiz

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletec.artquiz.dialogs.AvatarsDialog
import com.briletec.artquiz.dialogs.EventDialog
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.AwardActivity
import com.briletec.artquiz.screens.FabergeWriteOffActivity
import com.google.android.material.textfield.TextInputLayout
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

/** Profiles, editing, avatars, awards, event pop-ups, from the Profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProfileTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Null when a test never called steps(), and then tearDown has nothing to stop.
     */
    private var steps: ProfileSteps? = null

    /**
     * Each call starts a new server and only the latest is finished, so a test calls it once.
     */
    private fun steps(dataDir: File = File("stubs/server-data")) = ProfileSteps(dataDir).also { steps = it }

    @After
    fun tearDown() {
        steps?.finish()
    }

    /**
     * single() fails when no dialog, or more than one, of type T is attached.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Valid only once the dialog fragment has created its dialog.
     */
    private fun DialogFragment.texts() = Start.texts(dialog!!.window!!.decorView)

    @Test
    fun ownProfileShowsTheServersPlayer() {
        val s = steps()
        val texts = s.texts(s.profileTab())
        assertTrue(texts.toString(), texts.containsAll(listOf("Player", "France, Paris", "500 pcs", "First win", "Art lover")))
        // The achievements request must ask for type 1.
        assertTrue(s.requests("Data/Achievements").single().body.readUtf8().contains("\"type\":1"))
    }

    @Test
    fun aLeaderOpensTheOtherPlayersProfile() {
        val s = steps()
        val main = Start.launch()
        s.tab(main, "Battles")
        s.click(main.findViewById<View>(R.id.cv_one))
        val texts = s.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Rival", "Italy, Florence")))
        // Only one profile request is sent, and it is for userId 2, the leader shown in the first
        // card.
        assertTrue(s.requests("data/userprofile").single().body.readUtf8().contains("\"userId\":2"))
    }

    @Test
    fun anEditReachesTheServerAndShowsOnTheProfile() {
        val s = steps()
        val main = s.profileTab()
        s.signInToEdit(main)
        main.findViewById<EditText>(R.id.et_name)!!.setText("Picasso")
        // An Instagram name the server's data holds (the rival's).
        main.findViewById<EditText>(R.id.et_instagram)!!.setText("rival.art")
        s.click(main.findViewById<View>(R.id.btn_save))
        val sent = s.requests("User/EditProfile").single().body.readUtf8()
        assertTrue(sent, sent.contains("Picasso") && sent.contains("rival.art"))
        val texts = s.texts(main)
        // "Save" no longer shown means the edit form closed after saving.
        assertTrue(texts.toString(), texts.contains("Picasso") && "Save" !in texts)
    }

    @Test
    fun anUnknownInstagramNameIsRefusedAndNothingIsSent() {
        val s = steps()
        val main = s.profileTab()
        s.signInToEdit(main)
        main.findViewById<EditText>(R.id.et_instagram)!!.setText("no.such.name")
        s.click(main.findViewById<View>(R.id.btn_save))
        // The Instagram field shows the refusal, and no EditProfile request is sent.
        assertEquals(main.getString(R.string.has_no_such_instagram_profile), main.findViewById<TextInputLayout>(R.id.il_instagram)!!.error?.toString())
        assertTrue(s.requests("User/EditProfile").isEmpty())
    }

    @Test
    fun aBoughtAvatarIsPaidOnTheServer() {
        val s = steps()
        val main = s.profileTab() as FragmentActivity
        s.click(main.findViewById<View>(R.id.cv_avatar))
        // Opening avatars needs a sign-in first. Here sign-in counts as done when the
        // AvatarsDialog appears.
        s.chooseAccount(main) { main.supportFragmentManager.fragments.any { it is AvatarsDialog } }
        s.idle()
        val avatars = main.dialog<AvatarsDialog>()
        val list = avatars.dialog!!.findViewById<RecyclerView>(R.id.rv_items)!!
        // The avatar at position 1 is the paid one: 50 in the confirmation and avatarId 2 on the
        // server.
        s.click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cv_avatar))
        val buy = main.dialog<InfoDialog>()
        assertTrue(buy.texts().toString(), buy.texts().any { it.contains("50") })
        s.click(buy.dialog!!.findViewById<View>(R.id.btn_ok))
        // Pulls the digits after "avatarId": out of the purchase body.
        assertEquals("2", s.requests("purchase/avatar").single().body.readUtf8().let { Regex("\"avatarId\":(\\d+)").find(it)!!.groupValues[1] })
        // Drains the application's started activities until the write-off screen. first() throws
        // if the queue ends without it, because the sequence stops at null.
        val writeOff = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == FabergeWriteOffActivity::class.java.name }
        // The write-off screen gets the price, 50, as its "model" extra.
        assertEquals(50, writeOff.getIntExtra("model", 0))
        // After payment, the profile is saved with the new avatar.
        assertTrue(s.requests("User/EditProfile").single().body.readUtf8().contains("\"avatarId\":2"))
    }

    @Test
    fun myAwardsListsTheAchievementsAndOpensOne() {
        val s = steps()
        val main = s.profileTab()
        s.click(main.findViewById<View>(R.id.btn_my_awards))
        val texts = s.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("First win", "Art lover")))
        s.click(main.findViewById<RecyclerView>(R.id.rv_rewards)!!.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { s.find(it, "First win") != null }
        })
        // Skips any earlier starts until the award screen's intent.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == AwardActivity::class.java.name }
        val award = Robolectric.buildActivity(AwardActivity::class.java, intent).setup().get()
        assertTrue(s.texts(award).toString(), s.texts(award).containsAll(listOf("First win", "You won a battle", "OK")))
    }

    @Test
    fun aNewNotificationFromTheServerOpensTheEventDialog() {
        // The server has no notification list yet when the player signs in: the first scan finds none.
        val data = folder.newFolder("data").also { File("stubs/server-data").copyRecursively(it) }
        // Keeps the file's text in memory and deletes the file, so the first scan after sign-in
        // finds no notification list.
        val notifications = File(data, "notifications.json").let { it.readText().also { _ -> it.delete() } }
        val s = steps(data)
        val main = s.profileTab() as FragmentActivity
        s.signInToEdit(main)
        // reset() left lastEventId null, so -1 shows the first scan has finished.
        s.idleUntil { Settings.lastEventId == -1 }
        // Restoring the file makes the scan that saving triggers find the event.
        File(data, "notifications.json").writeText(notifications)
        // Saving the profile scans for events; the event dialog's animation is endless.
        main.findViewById<View>(R.id.btn_save)!!.performClick()
        s.idleUntil { main.supportFragmentManager.fragments.any { it is EventDialog && it.dialog?.isShowing == true } }
        s.idle(1000)
        val event = main.dialog<EventDialog>()
        assertTrue(event.texts().toString(), event.texts().containsAll(listOf("Your place in the rating: 2", "Go to rating")))
        // The text buttons' words read on the white card.
        assertEquals(main.getColor(R.color.picton_blue), event.dialog!!.findViewById<android.widget.TextView>(R.id.btn_ok)!!.currentTextColor)
    }
}
