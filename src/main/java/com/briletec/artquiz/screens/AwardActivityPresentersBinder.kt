/*
 * Gives Moxy the single presenter field of AwardActivity. providePresenter creates a fresh
 * AwardPresenter, and bind casts the presenter Moxy hands back and stores it in the activity's
 * lateinit presenter property.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.AwardPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AwardActivity$$PresentersBinder` : moxy.PresenterBinder<AwardActivity>() {
	override fun getPresenterFields() = mutableListOf<PresenterField<in AwardActivity>>().apply {
		add(PresenterBinder())
	}
	inner class PresenterBinder : PresenterField<AwardActivity>(
		"presenter",
		null,
		AwardPresenter::class.java
	) {
		override fun bind(target: AwardActivity, presenter: MvpPresenter<*>) {
			target.presenter = presenter as AwardPresenter
		}

		override fun providePresenter(target: AwardActivity) = AwardPresenter()
	}
}
