/*
 * Picks one of two text sets for the invite error and hands it to the view on first attach.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.viewmodels.InviteErrorViewModel
import com.briletec.artquiz.views.InviteErrorView
import com.briletec.ui.utils.string
import moxy.InjectViewState

/**
 * Texts of the invite error: the invited friend has not come in time (wait or leave), or has left
 * the battle (leave only).
 */
@InjectViewState
class InviteErrorPresenter(val friendIsGone: Boolean) : AppPresenter<InviteErrorView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The gone case passes empty strings for the description and the first button, leaving OK
        // as the only action; the late case gives wait and leave.
        viewState.init(
            if (friendIsGone) InviteErrorViewModel(string(R.string.friend_is_gone), "", "", string(R.string.ok))
            else InviteErrorViewModel(string(R.string.friend_not_come), string(R.string.friend_not_come_descr),
                string(R.string.wait), string(R.string.leave_battle))
        )
    }
}
