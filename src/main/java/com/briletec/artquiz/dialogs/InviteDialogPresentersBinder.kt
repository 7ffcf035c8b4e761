/*
 * Tells Moxy how to fill the single presenter field of InviteDialog. providePresenter builds a new
 * InvitePresenter, and bind casts what Moxy hands back and assigns it to the dialog's lateinit
 * property.
 */
package com.briletec.artquiz.dialogs

import com.briletec.artquiz.presenters.InvitePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `InviteDialog$$PresentersBinder` : moxy.PresenterBinder<InviteDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<in InviteDialog>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<InviteDialog>("presenter", null, InvitePresenter::class.java) {
        override fun bind(dialog: InviteDialog, presenter: MvpPresenter<*>?) {
            // This cast throws if Moxy passes a presenter of another type.
            dialog.presenter = presenter as InvitePresenter
        }

        override fun providePresenter(dialog: InviteDialog): MvpPresenter<*> = InvitePresenter()
    }
}
