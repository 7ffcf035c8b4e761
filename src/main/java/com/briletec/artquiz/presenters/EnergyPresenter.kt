/*
 * Builds the energy sheet from the dialog mode, fills in prices and the Fabergé balance from the
 * server, and runs the two paid offers. The first attach sets the texts and shows the sheet at
 * once, then load() fetches the balance and the config and shows the sheet again with prices. The
 * config field is shared state: the confirmation, the purchase and the write-off animation all
 * take their price from it, so before the first load finishes they see the defaults of a fresh
 * ConfigModel. A successful purchase logs, marks user data for reload, plays the write-off,
 * notifies the host and closes the sheet.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.AppRequest
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.viewmodels.EnergyViewModel
import com.briletec.artquiz.views.EnergyView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The ways to get energy: fill all sectors for Fabergé, a month of gold status for Fabergé, or a
 * rewarded ad (shown by the host; its reward is confirmed there). GOLD_ONLY offers only the gold
 * status, DAILY_PICTURE no sectors. Prices come from the config, the balance from the server.
 */
@InjectViewState
class EnergyPresenter(private val mode: EnergyDialog.Mode) : AppPresenter<EnergyView>() {

    /**
     * Its lowercase name goes into the analytics bundle as moreEnergyItem, so renaming a constant
     * changes the logged values.
     */
    enum class BuyType : Serializable { SECTORS, GOLD }

    /**
     * The sectors offer exists only in NORMAL, and the ad offer in every mode except GOLD_ONLY;
     * DAILY_PICTURE therefore gets the ad and the gold status but no sectors.
     */
    private val model = EnergyViewModel(
        hasAllSections = mode == EnergyDialog.Mode.NORMAL,
        hasAd = mode != EnergyDialog.Mode.GOLD_ONLY
    )
    /**
     * Replaced only by a successful config answer in load(); a failed one keeps whatever was
     * loaded before.
     */
    private var config = ConfigModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val gold = mode == EnergyDialog.Mode.GOLD_ONLY
        model.headerPic = drawable(if (gold) R.drawable.gold_pie else R.drawable.icn_energy)
        model.title = string(if (gold) R.string.gold_name else R.string.energy_is_over)
        model.descr = string(if (gold) R.string.play_battles_without_ads else R.string.energy_descr)
        model.allSectorsMsg = string(R.string.fill_energy_msg)
        model.adMsg = string(R.string.watch_ad_msg)
        // The sheet is shown with its texts before any request, and load() pushes the same model
        // again once prices and balance are known.
        viewState.init(model)
        load()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        load()
    }

    private fun load() = presenterScope.launchHere {
        // The balance request starts first on IO and runs while the config is fetched; it is
        // awaited only after the prices are set, so both requests overlap.
        val coins = async(Dispatchers.IO) { UserService.coins().call<ApiResult<UserCoinsModel>>().result() }
        // A null result leaves config unchanged, so the prices below come from the previous or
        // default config.
        withContext(Dispatchers.IO) { DataService.config().call<ApiResult<ConfigModel>>().result() }?.let { config = it }
        model.allSectorsPrice = config.fillEnergyPrice.toString()
        model.monthPrice = config.goldStatusPrice.toString()
        model.monthMsg = plural(R.plurals.disable_ad_by_faberge_template, config.goldStatusPrice, config.goldStatusPrice)
        // A failed balance request leaves coinsText as it was.
        coins.await()?.let { model.coinsText = string(R.string.pc_template, it.coins) }
        viewState.init(model)
    }.withProgress()

    /**
     * SECTORS maps to fillEnergyPrice and every other type to goldStatusPrice.
     */
    private fun priceOf(type: BuyType) = if (type == BuyType.SECTORS) config.fillEnergyPrice else config.goldStatusPrice

    fun showBuyConfirmation(type: BuyType) {
        AppUtils.logEvent("moreEnergyItemSelected", bundle("moreEnergyItem" to type.name.lowercase()))
        viewState.showBuyConfirmation(type, priceOf(type))
    }

    fun buyAllSectors() = buy(PurchaseService.fillEnergy(), BuyType.SECTORS)

    fun buyGoldStatus() = buy(PurchaseService.goldStatus(), BuyType.GOLD)

    /**
     * A paid refill or gold status lets the blocked action go on; code 2 means too few Fabergé.
     */
    private fun buy(request: AppRequest, type: BuyType) = presenterScope.launchHere {
        // A missing answer ends the purchase with nothing shown; codes other than success and
        // INVALID_INPUT_DATA also fall through the when without a visible result.
        val result = withContext(Dispatchers.IO) { request.call<ApiResult<Any>>().data } ?: return@launchHere
        when {
            result.isSuccess() -> {
                AppUtils.logEvent("moreEnergyPurchaseSuccess", bundle("moreEnergyItem" to type.name.lowercase()))
                AppUtils.reloadUsersDataWhenResume()
                viewState.showWriteOffAnim(priceOf(type))
                viewState.sendUpdate()
                viewState.sendStartLastAction()
                viewState.exit()
            }
            // INVALID_INPUT_DATA is code 2: the balance is too small, so the view offers to buy
            // Fabergé.
            result.code == ApiResult.INVALID_INPUT_DATA -> viewState.showBuyFaberge()
        }
    }.withProgress(ProgressMode.ACTION)

    /**
     * A shown ad closes the sheet, its reward comes through the host; without a loaded ad the
     * sheet says so.
     */
    fun handleAdsDisplaying(shown: Boolean) {
        // A shown ad closes the sheet; otherwise the error text is stored in the model and the
        // sheet is redrawn with it.
        if (shown) return viewState.exit()
        model.adError = string(R.string.ads_is_no_ready)
        viewState.init(model)
    }
}
