/*
 * Serves as a Moxy dialog-fragment base that implements AppView, sends both progress commands
 * through one tagged state strategy, and starts Firebase sign-in. Each auth call builds a new
 * FirebaseAuth around the shared Google auth source and the given callbacks, and it replaces any
 * earlier one.
 */
package com.briletec.artquiz.dialogs

import android.os.Bundle
import android.view.View

import com.briletec.artquiz.auth.FirebaseAuth
import com.briletec.artquiz.auth.GoogleAuthSource
import com.briletec.artquiz.views.AppView
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.ui.controls.ProgressMode

import moxy.MvpAppCompatDialogFragment
import moxy.viewstate.strategy.StateStrategyType

open class BaseDialog : MvpAppCompatDialogFragment(), AppView {

    private val googleAuthSource = GoogleAuthSource(this)
    private var firebaseAuth: FirebaseAuth? = null

    /**
     * showProgress and dismissProgress carry the same strategy class and tag, so the view state
     * handles them as one group of commands.
     */
    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun showProgress(mode: ProgressMode) {
        super.showProgress(mode)
    }

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun dismissProgress() {
        super.dismissProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun fireBaseAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        firebaseAuth = FirebaseAuth(googleAuthSource, onSuccess, onFailure)
        firebaseAuth?.silentAuth()
    }

    /**
     * Same setup as fireBaseAuth, but starts the explicit auth() flow instead of silentAuth().
     */
    override fun fireBaseExplicitAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        firebaseAuth = FirebaseAuth(googleAuthSource, onSuccess, onFailure)
        firebaseAuth?.auth()
    }
}
