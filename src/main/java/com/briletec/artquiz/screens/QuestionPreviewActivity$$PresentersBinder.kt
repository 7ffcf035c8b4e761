/*
 * Moxy binder for QuestionPreviewActivity with one presenter field tagged "presenter" and a null
 * presenter id. providePresenter creates a new QuestionPreviewPresenter when one is asked for, and
 * bind stores it into the activity's presenter property.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.QuestionPreviewPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `QuestionPreviewActivity$$PresentersBinder` : moxy.PresenterBinder<QuestionPreviewActivity>() {
    override fun getPresenterFields(): List<PresenterField<in QuestionPreviewActivity>> =
        listOf(PresenterBinder())


    inner class PresenterBinder : PresenterField<QuestionPreviewActivity>(
        "presenter",
        null,
        QuestionPreviewPresenter::class.java
    ) {
        override fun bind(target: QuestionPreviewActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed in is of any other type.
            target.presenter = presenter as QuestionPreviewPresenter
        }

        override fun providePresenter(delegateTag: QuestionPreviewActivity): MvpPresenter<*> {
            return QuestionPreviewPresenter()
        }
    }
}
