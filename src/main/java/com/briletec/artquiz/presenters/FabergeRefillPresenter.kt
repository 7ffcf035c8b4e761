/*
 * Plays a balance animation around a Fabergé credit or payment by fetching the current balance and
 * deriving where the count starts from [count]. The write-off variant reuses the same code with a
 * negated count, so one formula serves both directions.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.views.FabergeRefillView
import com.briletec.requests.data.Cache
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Counts the balance up from before a credit of [count] Fabergé to the fresh server balance; the
 * screen closes when the balance cannot be read.
 */
@InjectViewState
open class FabergeRefillPresenter(private val count: Int) : AppPresenter<FabergeRefillView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launchHere {
            val coins = withContext(Dispatchers.IO) {
                // Cache.REFRESH makes this request go for the current balance; a failed or empty
                // answer closes the screen without animating.
                UserService.coins().apply { cachingMode = Cache.REFRESH }.call<ApiResult<UserCoinsModel>>().result()?.coins
            } ?: return@launchHere viewState.exit()
            // The start is the balance minus the count, floored at zero: a credit of 50 with a
            // balance of 120 counts from 70 to 120; a write-off of 30 (count -30) counts from 150
            // to 120; a credit of 50 with a balance of 20 starts from 0.
            viewState.playAnimAndExit((coins - count).coerceAtLeast(0), coins)
        }
    }
}

/**
 * Counts the balance down from before a payment of [count] Fabergé to the fresh server balance.
 */
@InjectViewState
class FabergeWriteOffPresenter(count: Int) : FabergeRefillPresenter(-count)
