/*
 * Moxy binder for SplashActivity with one field tagged "presenter" and a null id. It creates a new
 * SplashPresenter when asked and assigns it to the activity's presenter by a cast, which throws
 * for any other presenter type.
 */
package com.briletec.artquiz.screens

import com.briletec.artquiz.presenters.SplashPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : moxy.PresenterBinder<SplashActivity>() {
    override fun getPresenterFields(): List<PresenterField<in SplashActivity>> =
        listOf(PresenterBinder())


    inner class PresenterBinder : PresenterField<SplashActivity>(
        "presenter",
        null,
        SplashPresenter::class.java
    ) {
        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegateTag: SplashActivity): MvpPresenter<*> {
            return SplashPresenter()
        }
    }
}
