/*
 * Declares the profile-edit screen's view contract: each command runs once by default, while init
 * is kept and replayed to views that attach later.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.viewmodels.ProfileEditViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface ProfileEditView : AppView {
    @AddToEndSingle
    fun init(user: ProfileEditViewModel)

    fun exit()
    fun exit(editUser: UserModel)
}
