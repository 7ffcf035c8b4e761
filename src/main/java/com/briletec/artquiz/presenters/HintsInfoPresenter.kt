/*
 * Loads the list of battle hints from the server, downloads each hint's icon, and shows them all
 * at once with a fixed footer text. The whole list is built inside one IO block, so the view is
 * initialised only after every icon has been fetched.
 */
package com.briletec.artquiz.presenters

import android.graphics.drawable.BitmapDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.dialogs.HintsInfoIn
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.HintInfoFooterViewModel
import com.briletec.artquiz.viewmodels.HintInfoViewModel
import com.briletec.artquiz.viewmodels.HintsInfoViewModel
import com.briletec.artquiz.views.HintsInfoView
import com.briletec.ui.utils.string
import com.briletec.utils.Utils
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Explains the battle hints as the server describes them (api/data/hints), each with its icon.
 */
@InjectViewState
class HintsInfoPresenter(val args: HintsInfoIn) : AppPresenter<HintsInfoView>() {

    /**
     * A battle hint of api/data/hints; type as in GameHintModel.
     */
    data class HintModel(val type: Int = 0, val icon: String? = null, val title: String? = null, val description: String? = null)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("hintsInfoEnter")
        presenterScope.launchHere {
            val hints = withContext(Dispatchers.IO) {
                // Icons are awaited one after another inside map, so the wait grows with the
                // number of hints; a failed request gives null and skips the init entirely.
                DataService.hints().call<ApiResult<Array<HintModel>>>().result()?.map {
                    // addHost turns the icon path into a full address; an icon that fails to load
                    // leaves a null drawable while the hint itself is still shown.
                    val icon = awaitImage(AppUtils.addHost(it.icon))?.let { bitmap -> BitmapDrawable(Utils.context.resources, bitmap) }
                    HintInfoViewModel(it.type, icon, it.title, it.description)
                }
            } ?: return@launchHere
            // The footer is the same for every list and comes from resources, not from the server.
            viewState.init(HintsInfoViewModel(hints, HintInfoFooterViewModel(string(R.string.hints_info_footer))))
        }.withProgress()
    }
}
