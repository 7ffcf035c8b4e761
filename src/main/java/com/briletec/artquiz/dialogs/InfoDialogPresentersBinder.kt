/*
 * Connects InfoDialog to Moxy through a single PresenterField named "presenter" for InfoPresenter,
 * which gets its instance from the dialog's providePresenter and writes the bound presenter back
 * into the dialog's field.
 */
package com.briletec.artquiz.dialogs

import com.briletec.artquiz.presenters.InfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `InfoDialog$$PresentersBinder` : moxy.PresenterBinder<InfoDialog>() {

    override fun getPresenterFields(): List<PresenterField<in InfoDialog>> =
        arrayListOf(PresenterBinder())

    open inner class PresenterBinder : PresenterField<InfoDialog>("presenter", null,
        InfoPresenter::class.java
    ) {

        override fun bind(dialog: InfoDialog, presenter: MvpPresenter<*>?) {
            dialog.presenter = presenter as InfoPresenter
        }

        override fun providePresenter(delegateView: InfoDialog): MvpPresenter<*> =
            delegateView.providePresenter()
    }
}
