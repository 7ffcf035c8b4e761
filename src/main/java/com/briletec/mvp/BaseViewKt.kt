@file:JvmName("BaseViewKt")

package com.briletec.mvp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

fun BaseView.applyToActivity(func: AppCompatActivity.() -> Unit) {
    // Commands arriving for a finishing activity are skipped.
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
            // The fragment itself, not its activity, is passed as the lifecycle owner; skipped
            // when detached or the activity is finishing.
            func(this)
        }
    }
}
