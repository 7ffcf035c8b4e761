/*
 * Collects each avatar load result for the rival. It stores the image and hash on the presenter,
 * then calls updateUsers once both fields are set.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.utils.AvatarLoader
import kotlinx.coroutines.flow.FlowCollector

class BattlePresenterRivalAvatarCollector(private val presenter: BattlePresenter) : FlowCollector<AvatarLoader.Result> {
    override suspend fun emit(value: AvatarLoader.Result) {
        presenter.rivalAvatarDrawable = value.image
        presenter.rivalAvatarHash = value.hash
        presenter.updateUsers()
    }
}
