/*
 * Initialises the info dialog, starts confetti for the two success types, and, when an icon
 * address or animation is given, streams it through the avatar loader into the dialog.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.Lottie
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.artquiz.views.InfoView
import com.briletec.utils.launchHere
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Shows the info dialog of [type]; a custom icon (image [iconUrl] or animation [lottie], like an
 * avatar) is loaded into it, and congratulations come with confetti.
 */
@InjectViewState
class InfoPresenter(private val type: DialogType, private val iconUrl: String?, private val lottie: Lottie?) : AppPresenter<InfoView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.init()
        // Only LEVEL_COMPLETE and SAVE_SUCCESS start confetti, with 3 passed to startConfetti.
        if (type == DialogType.LEVEL_COMPLETE || type == DialogType.SAVE_SUCCESS) viewState.startConfetti(3)
        if (iconUrl != null || lottie != null) presenterScope.launchHere {
            AvatarLoader().reloadAvatar(AvatarModel(image = iconUrl, lottie = lottie)).collect {
                // The loader's flow may emit more than once; placeholder emissions are skipped, so
                // the default icon is replaced only by a real image.
                if (!it.isPlaceHolder) it.image?.let(viewState::showCustomIcon)
            }
        }
    }
}
