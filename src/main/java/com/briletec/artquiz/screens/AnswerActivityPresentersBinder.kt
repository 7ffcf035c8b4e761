/*
 * Binds the presenter field of AnswerActivity for Moxy, creating a new AnswerPresenter and writing
 * it back into the activity.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.AnswerPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AnswerActivity$$PresentersBinder` : moxy.PresenterBinder<AnswerActivity>() {
    override fun getPresenterFields() = arrayListOf<PresenterField<in AnswerActivity>>(PresenterBinder())

    inner class PresenterBinder : PresenterField<AnswerActivity>("presenter", null, AnswerPresenter::class.java) {
        override fun providePresenter(activity: AnswerActivity): MvpPresenter<*> = AnswerPresenter()

        override fun bind(activity: AnswerActivity, presenter: MvpPresenter<*>?) {
            // A null presenter fails this cast, since the target type is non-null.
            activity.presenter = presenter as AnswerPresenter
        }
    }
}
