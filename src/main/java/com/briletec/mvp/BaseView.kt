/*
 * Provides default view actions that show or dismiss a progress indicator and report errors in a
 * snackbar. Each action runs only while the implementing activity, or a fragment's hosting
 * activity, is not finishing. Both progress commands share one tag under a tag-based strategy, and
 * the interface-level annotation gives one-time execution to the error methods.
 */
@file:JvmName("BaseViewKt")

package com.briletec.mvp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.controls.ProgressView
import com.briletec.ui.utils.showSnackbar
import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface BaseView : MvpView {

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = TAG_PROGRESS)
    fun showProgress(mode: ProgressMode) {
        applyToLifecycleOwner { ProgressView.show(this, mode) }
    }

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = TAG_PROGRESS)
    fun dismissProgress() {
        applyToLifecycleOwner { ProgressView.dismiss(this) }
    }

    fun showError(response: ResponseInfo<out Any?>) {
        // The error text is resolved with the activity as context, then handed to the string
        // overload.
        applyToActivity { this@BaseView.showError(response.getErrorMessage(this)) }
    }

    fun showError(message: String?) {
        applyToActivity { showSnackbar(message) }
    }

    companion object {
        private const val TAG_PROGRESS = "TAG_PROGRESS"
    }
}

fun BaseView.applyToActivity(func: AppCompatActivity.() -> Unit) {
    if (this is AppCompatActivity && !isFinishing) {
        func(this)
    } else if (this is Fragment) {
        val activity = activity
        if (activity is AppCompatActivity && !activity.isFinishing) {
            func(activity)
        }
    }
}

fun BaseView.applyToLifecycleOwner(func: LifecycleOwner.() -> Unit) {
    if (this is AppCompatActivity && !isFinishing) {
        func(this)
    } else if (this is Fragment) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            // Unlike applyToActivity, the fragment itself is the lifecycle owner here, and its
            // activity need not be an AppCompatActivity.
            func(this)
        }
    }
}
