/*
 * Drives profile editing for one user. On first attach it builds the country list, shows the view
 * model and streams the avatar into it. Saving clears errors, then checks the name, Instagram
 * handle and country. Only when all pass does it send the edit on the IO dispatcher. Success
 * starts an event scan and exits with the user. Picking an avatar stores it on the user and
 * reloads the image.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.server.ServerAddress
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.R
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.artquiz.viewmodels.ProfileEditViewModel
import com.briletec.artquiz.views.ProfileEditView
import com.briletec.requests.http.HttpRequest
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class ProfileEditPresenter(val user: UserModel) : AppPresenter<ProfileEditView>() {

    private val viewModel = ProfileEditViewModel(user)

    private val avatarLoader = AvatarLoader()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("editProfileEnter")
        initCountries()
        viewState.init(viewModel)
        reloadAvatar()
    }

    /**
     * Each loader emission copies image and hash into the view model and pushes the whole model to
     * the view again.
     */
    private fun reloadAvatar(): Job = presenterScope.launchHere {
        avatarLoader.reloadAvatar(user.avatarModel).collect {
            viewModel.avatar = it.image
            viewModel.avatarHash = it.hash
            viewState.init(viewModel)
        }
    }

    /**
     * Maps each ISO code to a country name in the default locale. saveProfile checks the chosen
     * country against these names.
     */
    private fun initCountries() {
        viewModel.countires =
                Locale.getISOCountries().map { Locale("", it).displayCountry }
                    .filterNotNull()
    }

    fun saveProfile(): Job = presenterScope.launchHere {
        // Old error messages are cleared and shown before validation, so only this run's errors
        // remain.
        viewModel.clearErrors()
        viewState.init(viewModel)
        // Infix and does not short-circuit, so the Instagram request runs even when the name is
        // empty, and both errors can show.
        val valid = (!user.name.isNullOrEmpty()).also {
            if (!it) viewModel.nameError = string(R.string.empty_error)
        } and (user.instagram.isNullOrEmpty() || validateInstagram())
        // An empty country passes. Any other value must exactly equal a listed name.
        val selectedCountryValid =
                user.country.isNullOrEmpty() || viewModel.countires.contains(user.country)
        if (!selectedCountryValid) {
            viewModel.countryError = string(R.string.select_country_from_list)
        }
        if (!valid || !selectedCountryValid) {
            viewState.init(viewModel)
            return@launchHere
        }
        val success = withContext(Dispatchers.IO) {
            saveProfileChanges()
        }
        if (success) {
            EventScanner.startScan()
            viewState.exit(user)
        }
    }.withProgress(ProgressMode.ACTION)

    private suspend fun validateInstagram(): Boolean {
        val response = withContext(Dispatchers.IO) {
            HttpRequest("${ServerAddress.instagram}${user.instagram}")
                .call<String>(this@ProfileEditPresenter).data
        }
        val res = response?.let {
            // A missing tag gives -1 + 7 = 6, which fails the check below. For
            // "<title>Instagram</title>", start is 7 and end is 16 - 1 = 15, so the substring
            // 7..15 is "Instagram".
            val startTitlePosition = it.indexOf("<title>") + 7
            val endTitlePosition = it.indexOf("</title>") - 1
            // An end of start - 1 means an empty title and is accepted. A null result passes
            // validation.
            if (startTitlePosition < 7 || endTitlePosition < startTitlePosition - 1) return@let null
            val title = it.substring(startTitlePosition..endTitlePosition)
            title.trim('\n').trim()
        }
        // a page titled just "Instagram" means the profile does not exist
        if (res == "Instagram") {
            viewModel.instagramError = string(R.string.has_no_such_instagram_profile)
            return false
        }
        return true
    }

    /**
     * Sends the edited fields, with the avatar picked here, to the server.
     */
    private suspend fun saveProfileChanges(): Boolean {
        // A picked avatar overrides the stored id. With none picked, the existing avatarId is
        // sent.
        user.avatarModel?.let { user.avatarId = it.id }
        // Only a non-null result whose isSuccess is true counts. A missing response is a failure.
        return UserService.editProfile(user.name, user.avatarId, user.country, user.city, user.instagram)
            .call<ApiResult<Any>>(this@ProfileEditPresenter).data?.isSuccess() == true
    }

    fun changeAvatar(model: AvatarModel?) {
        // Stored on the user so that saveProfileChanges sends its id. The view then gets the new
        // image.
        user.avatarModel = model
        reloadAvatar()
    }
}
