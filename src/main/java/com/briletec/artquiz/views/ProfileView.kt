/*
 * Declares the profile screen's view contract; each call runs once on an attached view unless a
 * method carries its own strategy.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.ScrollMode
import com.briletec.artquiz.viewmodels.ProfileViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface ProfileView : AppView {

    /**
     * Replayed to every newly attached view, and a later call replaces the earlier one.
     */
    @AddToEndSingle
    fun init(profile: ProfileViewModel)

    fun editProfile(user: UserModel)

    fun pickAvatar(current: AvatarModel)

    fun scrollToFirstAward(mode: ScrollMode)
}
