package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.ArHelpView
import moxy.InjectViewState

/**
 * The screen works from its own arguments; the presenter gives it the AppPresenter behaviour
 * (sign-in, server answer codes).
 */
@InjectViewState
class ArHelpPresenter : AppPresenter<ArHelpView>()
