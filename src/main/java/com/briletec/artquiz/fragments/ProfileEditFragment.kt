/*
 * Profile editing screen backed by a Moxy presenter that owns the edit state. The view binds what
 * the presenter passes to init, forwards save taps and avatar choices to it, and leaves when told
 * to, posting the edited user first when there is one.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.FragmentProfileEditBinding
import com.briletec.artquiz.dialogs.AvatarsDialog
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.presenters.ProfileEditPresenter
import com.briletec.artquiz.viewmodels.ProfileEditViewModel
import com.briletec.artquiz.views.ProfileEditView
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

/**
 * Edits the name, avatar, location and Instagram of the user passed as "user"; the saved user is
 * sent back to the profile as a fragment result keyed by this class name.
 */
class ProfileEditFragment : ToolbarFragment<FragmentProfileEditBinding>(R.layout.fragment_profile_edit), ProfileEditView {

    /**
     * The arguments must hold a UserModel under "user", or creating the presenter throws.
     */
    private val presenter by moxyPresenter { ProfileEditPresenter(arguments.getObject<UserModel>("user")!!) }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // The avatar picker tells its choice by this broadcast.
        receiver({ intent ->
            intent?.getObject<AvatarModel>("model")?.let { presenter.changeAvatar(it) }
        }, "com.briletec.artquiz.ACTION_AVATAR_CHANGED")
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        setupEdgeToEdgeAsGenerale()
        binding.btnSave.setOnGroupSingleTap(500) { presenter.saveProfile() }
        binding.btnAvatar.setOnGroupSingleTap(500) {
            // The dialog is given the current avatar id, or 0 when nothing is bound yet.
            activity?.showDialog<AvatarsDialog>(bundle("id" to (binding.model?.user?.avatarId ?: 0)))
        }
    }

    override fun init(user: ProfileEditViewModel) {
        binding.model = user
        // Applies the bindings now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun exit() {
        findNavController().popBackStack()
    }

    override fun exit(editUser: UserModel) {
        // The result is set before popping, so it is already waiting when the profile screen comes
        // back.
        setFragmentResult(ProfileEditFragment::class.java.name, bundle("model" to editUser))
        exit()
    }
}
