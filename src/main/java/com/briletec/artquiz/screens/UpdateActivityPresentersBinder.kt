/*
 * Moxy presenter binder for UpdateActivity. It returns one PresenterField that creates an
 * UpdatePresenter and assigns it to the activity's presenter field.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.UpdatePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `UpdateActivity$$PresentersBinder` : moxy.PresenterBinder<UpdateActivity>() {

    override fun getPresenterFields(): List<PresenterField<in UpdateActivity>> {
        // Capacity 1 matches the single injected field.
        val list = ArrayList<PresenterField<in UpdateActivity>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder :
        PresenterField<UpdateActivity>("presenter", null, UpdatePresenter::class.java) {

        override fun bind(target: UpdateActivity, presenter: MvpPresenter<*>) {
            // The cast is valid because providePresenter returns an UpdatePresenter for this
            // field.
            target.presenter = presenter as UpdatePresenter
        }

        /**
         * A new presenter is created whenever Moxy asks this field for one.
         */
        override fun providePresenter(delegateTag: UpdateActivity): MvpPresenter<*> =
            UpdatePresenter()
    }
}
