/*
 * Gives Moxy the single presenter field of ArHelpActivity. providePresenter creates a fresh
 * ArHelpPresenter, and bind casts the presenter Moxy hands back and stores it in the activity's
 * lateinit presenter property.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.ArHelpPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ArHelpActivity$$PresentersBinder` : moxy.PresenterBinder<ArHelpActivity>() {
	override fun getPresenterFields() = mutableListOf<PresenterField<in ArHelpActivity>>().apply {
		add(PresenterBinder())
	}
	inner class PresenterBinder : PresenterField<ArHelpActivity>(
		"presenter",
		null,
		ArHelpPresenter::class.java
	) {
		override fun bind(target: ArHelpActivity, presenter: MvpPresenter<*>) {
			target.presenter = presenter as ArHelpPresenter
		}

		override fun providePresenter(target: ArHelpActivity) = ArHelpPresenter()
	}
}
