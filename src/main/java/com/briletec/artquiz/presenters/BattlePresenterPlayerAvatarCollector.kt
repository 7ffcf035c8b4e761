/*
 * Collects each avatar load result for the player. It stores the image and hash on the presenter,
 * then calls updateUsers, so both fields are set before that call.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.utils.AvatarLoader
import kotlinx.coroutines.flow.FlowCollector

class BattlePresenterPlayerAvatarCollector(private val presenter: BattlePresenter) : FlowCollector<AvatarLoader.Result> {
    override suspend fun emit(value: AvatarLoader.Result) {
        presenter.playerAvatarDrawable = value.image
        presenter.playerAvatarHash = value.hash
        presenter.updateUsers()
    }
}
