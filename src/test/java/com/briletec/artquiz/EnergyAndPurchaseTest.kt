/*
 * Robolectric tests of energy refills and Faberge purchases. launch writes the requested energy
 * and coins into the first user of a copied users.json before starting StandIn, so each test
 * begins from a known balance. energyDialogFromStart turns off the live help chat and the hints so
 * that pressing start on the Battles tab leads straight to EnergyDialog. Purchases go through
 * BillingClient.testPurchases: a test adds a Purchase before launch, and the server's answer
 * decides whether the purchase leaves the list. tearDown clears that list and restores both flags.
 */
package com.briletec.artquiz

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.screens.BattleActivity
import com.briletec.artquiz.screens.FabergeRefillActivity
import com.briletec.artquiz.screens.FabergeWriteOffActivity
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class EnergyAndPurchaseTest {
    @get:Rule
    val standIn = StandIn()
    private val server get() = standIn.server

    @After
    fun tearDown() {
        Settings.showHelpChatLive = true
        Settings.showHintsInfo = true
        BillingClient.testPurchases.clear()
    }

    private fun idle(ms: Long = 1000) = Start.idle(ms)

    private fun tap(root: View, text: String) = Start.tap(root, text, 1000)

    /** The shown dialog of class [T] on [activity], its window's views. */
    private inline fun <reified T : DialogFragment> dialog(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last().dialog!!.window!!.decorView

    /** The activity [from] starts next (its class only). */
    private fun next(from: Activity): Class<*> = Class.forName(Start.nextIntent(from)!!.component!!.className)

    /** The program's start against the stand-in, the player having [energy]. */
    private fun launch(energy: Int = 3, coins: Int = 500): Activity {
        // Only the copy is changed, so the shared data stays intact. The file is parsed as a JSON
        // array and only element 0 is edited.
        val data = standIn.copy()
        val users = JsonParser.parseString(File(data, "users.json").readText()).asJsonArray
        users[0].asJsonObject.addProperty("energy", energy)
        users[0].asJsonObject.addProperty("coins", coins)
        File(data, "users.json").writeText(users.toString())
        // The server starts only after the file is rewritten, so it serves the new balance.
        standIn.start(data)
        return Start.launch()
    }

    private fun paths() = server.requests.map { it.path!!.lowercase() }

    /** The Battles tab, with the rules and hints already seen, and its energy dialog opened by Start. */
    private fun energyDialogFromStart(main: Activity): View {
        // With both flags off, no help chat or hints info stands between the start button and the
        // energy dialog.
        Settings.showHelpChatLive = false
        Settings.showHintsInfo = false
        tap(main.window.decorView, "Battles")
        idle(1500)
        main.findViewById<View>(R.id.btn_start)!!.performClick()
        idle(1500)
        return dialog<EnergyDialog>(main)
    }

    @Test
    fun refillPaidInFabergeReachesTheServerAndTheBattleStarts() {
        val main = launch(energy = 0)
        energyDialogFromStart(main).findViewById<View>(R.id.card_faberge)!!.performClick()
        idle()
        // The Faberge card first opens an InfoDialog; accepting it is what must send the
        // fillenergy request.
        tap(dialog<InfoDialog>(main), main.getString(R.string.accept))
        assertTrue(paths().toString(), "/api/purchase/fillenergy" in paths())
        // next throws once no start is left; runCatching turns that into null, which ends the
        // sequence, and take(3) caps it. The write-off screen and the battle must both have
        // started, in any order.
        val started = generateSequence { runCatching { next(main) }.getOrNull() }.take(3).toList()
        assertTrue(started.toString(), started.containsAll(listOf(FabergeWriteOffActivity::class.java, BattleActivity::class.java)))
    }

    @Test
    fun refillWithTooFewFabergeOffersToBuyThem() {
        val main = launch(energy = 0, coins = 0)
        energyDialogFromStart(main).findViewById<View>(R.id.card_faberge)!!.performClick()
        idle()
        tap(dialog<InfoDialog>(main), main.getString(R.string.accept))
        idle()
        // With coins = 0 the refill cannot be paid, so accepting must lead to FabergesDialog,
        // recognised by its $0.99 price.
        assertTrue(Start.texts(dialog<FabergesDialog>(main)).contains("$0.99"))
    }

    @Test
    fun watchedAdIsConfirmedWithTheServer() {
        val main = launch(energy = 0)
        val dialog = energyDialogFromStart(main)
        // The offers stand in the dialog with their texts, none laid out at height 0.
        listOf(R.id.tv_header, R.id.card_faberge, R.id.card_month, R.id.card_ad).forEach { assertTrue(dialog.findViewById<View>(it)!!.height > 0) }
        dialog.findViewById<View>(R.id.card_ad)!!.performClick()
        idle(2000)
        // The ad offered by the card must end in an adconfirm request to the server.
        assertTrue(paths().toString(), "/api/user/adconfirm" in paths())
    }

    @Test
    fun fabergeDialogListsTheProductsAndAnUnpaidFlowBuysNothing() {
        val main = launch()
        main.findViewById<View>(R.id.btn_faberge)!!.performClick()
        idle(2000)
        val texts = Start.texts(dialog<FabergesDialog>(main))
        assertTrue(texts.toString(), texts.containsAll(listOf("100", "500", "$0.99")))
        // The popular offer's gradient covers its whole card, behind its white texts.
        val card = Start.find(dialog<FabergesDialog>(main), "Popular")!!.parent as View
        // The gradient is an ImageView with a drawable and exactly the card's width and height;
        // Start.find returns null when nothing matches, which fails assertNotNull.
        assertNotNull(Start.find(card) { it is ImageView && it.drawable != null && it.width == card.width && it.height == card.height })
        // Tapping the 100 product starts a billing flow that no purchase completes, so no google
        // purchase request may follow.
        tap(dialog<FabergesDialog>(main), "100")
        idle()
        assertTrue(paths().none { it.startsWith("/api/purchase/google") })
    }

    @Test
    fun purchaseSetByTheTestIsConfirmedAndCredited() {
        // Queued before launch. Opening the Faberge dialog must confirm it with the server, remove
        // it from the list and start FabergeRefillActivity.
        BillingClient.testPurchases += Purchase("coins_500", "token-1", "order-1")
        val main = launch()
        main.findViewById<View>(R.id.btn_faberge)!!.performClick()
        idle(2000)
        assertTrue(paths().toString(), paths().any { it.startsWith("/api/purchase/google") })
        assertTrue(BillingClient.testPurchases.isEmpty())
        assertEquals(FabergeRefillActivity::class.java, next(main))
    }

    @Test
    fun purchaseTheServerRefusesStaysUnconsumed() {
        // A product the server refuses: the request is still sent, but the purchase must stay in
        // the list and the dialog keep showing its products.
        BillingClient.testPurchases += Purchase("coins_unknown", "token-2", "order-2")
        val main = launch()
        main.findViewById<View>(R.id.btn_faberge)!!.performClick()
        idle(2000)
        assertTrue(paths().any { it.startsWith("/api/purchase/google") })
        assertEquals(1, BillingClient.testPurchases.size)
        assertTrue(Start.texts(dialog<FabergesDialog>(main)).contains("$0.99"))
    }
}
