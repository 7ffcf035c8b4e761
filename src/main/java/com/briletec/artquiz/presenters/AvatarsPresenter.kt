/*
 * Loads the avatar list through smart (the cached answer first, then the server's) into
 * AvatarsViewModel, then handles a tap. A free avatar goes straight to select, and a paid one
 * opens the purchase dialog, whose buyAvatar runs the purchase before select. select saves the
 * choice on the server unless selectOnly is set, and the view is told only after that succeeds.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.AvatarsViewModel
import com.briletec.artquiz.views.AvatarsView
import com.briletec.requests.smart
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The avatars to pick from. A paid avatar is bought for Fabergé first (code 2: too few); a picked
 * one becomes the profile's avatar on the server, unless [selectOnly] leaves saving to the caller.
 */
@InjectViewState
class AvatarsPresenter(private val selectOnly: Boolean) : AppPresenter<AvatarsView>() {
    private val model = AvatarsViewModel()

    override val hasContent: Boolean
        get() = model.items.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("avatarsEnter")
        presenterScope.launchHere {
            val pair = smart<ApiResult<Array<AvatarModel>>>(DataService.avatars(), this@AvatarsPresenter).withProgress()
            // Each answer that yields a result replaces the whole list; a failed one leaves what
            // is shown.
            pair.cached?.await()?.result()?.let { show(it) }
            pair.requested.await().result()?.let { show(it) }
        }
    }

    private fun show(avatars: Array<AvatarModel>) {
        model.items = avatars.toList()
        viewState.init(model)
    }

    fun avatarById(id: Int) = model.items.find { it.id == id }

    fun tryToSelect(id: Int) {
        // An id that is not in the loaded list is ignored.
        val avatar = avatarById(id) ?: return
        if (avatar.hasPrice) viewState.showBuy(id, avatar.coins, avatar.image, avatar.lottie) else select(avatar)
    }

    fun buyAvatar(id: Int) = presenterScope.launchHere {
        val avatar = avatarById(id) ?: return@launchHere
        // If no answer arrives, the purchase ends silently; codes other than success and
        // INVALID_INPUT_DATA get no reaction here.
        val result = withContext(Dispatchers.IO) { PurchaseService.avatar(id).call<ApiResult<Any>>().data } ?: return@launchHere
        when {
            result.isSuccess() -> {
                AppUtils.logEvent("avatarPurchaseSuccess", bundle("avatarId" to id.toString()))
                AppUtils.reloadUsersDataWhenResume()
                // Marking it bought locally lets the list redraw it as owned without reloading.
                avatar.isPurchased = true
                viewState.init(model)
                viewState.showWriteOffAnim(avatar.coins)
                select(avatar)
            }
            result.code == ApiResult.INVALID_INPUT_DATA -> viewState.showBuyFaberge()
        }
    }.withProgress(ProgressMode.ACTION)

    private fun select(avatar: AvatarModel) = presenterScope.launchHere {
        // With selectOnly, the && stops before the server call; otherwise only an explicit success
        // lets the view select, so null data or a failure leaves the old avatar.
        if (!selectOnly && withContext(Dispatchers.IO) {
                UserService.editProfile(avatarId = avatar.id).call<ApiResult<Any>>().data?.isSuccess()
            } != true) return@launchHere
        viewState.select(avatar.id)
    }.withProgress(ProgressMode.ACTION)
}
