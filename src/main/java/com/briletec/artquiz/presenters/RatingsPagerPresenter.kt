package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.RatingsPagerView
import moxy.InjectViewState

/**
 * The screen works from its own arguments; the presenter gives it the AppPresenter behaviour
 * (sign-in, server answer codes).
 */
@InjectViewState
class RatingsPagerPresenter : AppPresenter<RatingsPagerView>()
