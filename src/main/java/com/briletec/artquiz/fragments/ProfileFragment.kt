/*
 * Shows a user's profile screen. The fragment renders the ProfileViewModel that ProfilePresenter
 * hands it through the ProfileView callbacks, and it passes taps back to the presenter or opens
 * dialogs and navigation itself. The presenter is built from the userId navigation argument, which
 * becomes null when negative; the own-profile case is treated differently in updateSaveVisibility
 * and onResume. Profile changes arrive as a fragment result from ProfileEditFragment, as a reload
 * broadcast, or as a broadcast carrying a new avatar.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.auth.FirebaseAuth
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.RewardsAdapter
import com.briletec.artquiz.databinding.FragmentProfileBinding
import com.briletec.artquiz.dialogs.AvatarsDialog
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.drawables.MultiColorPanelDrawable
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.presenters.ProfilePresenter
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.ScrollMode
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.firstVisibleAdapterPosition
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.paddingTopCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.showInstagramProfile
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.takeIfNotEmpty
import com.briletec.artquiz.viewmodels.ProfileViewModel
import com.briletec.artquiz.views.ProfileView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

class ProfileFragment : ToolbarFragment<FragmentProfileBinding>(R.layout.fragment_profile), ProfileView {
    companion object {
        /**
         * Cleared and acted on only when the own profile (userId of -1) resumes, so a flag set
         * while another user's profile is shown stays set.
         */
        var reloadWhenResume: Boolean = false
    }

    /**
     * Snapshot of the list's first visible position, taken in init before the new model is bound;
     * scrollToFirstAward uses it to tell whether the user was at the top.
     */
    private var preFirstVisibleAdapterPosition: Int = 0

    private val args: ProfileFragmentArgs by navArgs()
    private val presenter by moxyPresenter {
        // Negative ids such as -1 become null, which this class treats as the signed-in user's own
        // profile.
        ProfilePresenter(args.userId.takeIf { it >= 0 })
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // The result is keyed by the edit fragment's class name; a bundle without a model is
        // ignored.
        setFragmentResultListener(ProfileEditFragment::class.java.name) { _, bundle ->
            val model = bundle.getObject<UserModel>("model") ?: return@setFragmentResultListener
            presenter.changeProfile(model)
        }
        // Each broadcast of this action makes the presenter reload the profile currently shown.
        receiver({
            presenter.reloadCurrent()
        }, "com.briletec.artquiz.ACTION_UPDATE_PROFILE")
        receiver({
            // Both the delivered value and its model may be missing; in that case the avatar is
            // left unchanged.
            val model = it?.getObject<AvatarModel>("model")
            if (model != null) {
                presenter.changeAvatar(model)
            }
        }, "com.briletec.artquiz.ACTION_AVATAR_CHANGED")
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        binding.root.setupEdgeToEdge { insets, _ ->
            val statusTop = insets.statusBar().top
            binding.toolbar.paddingTopCompat = statusTop
            binding.tvTitle.setPadding(0, statusTop, 0, 0)
            // The frame grows by twice the status bar inset: if 100f.dp is 200 px and the inset is
            // 24 px, the height is 248 px.
            binding.frameEdit.layoutParams.height = (100f.dp + 2f * statusTop).toInt()
            binding.topSpace.layoutParams.height = (20f.dp + statusTop).toInt()
            insets
        }

        binding.toolbar.setArrowColor2(color(R.color.white))
        binding.btnMyAwards.setOnGroupSingleTap(500) { onMyAwardsClick() }
        binding.tvInstagram.setOnGroupSingleTap(500) { onInstagramClick() }
        binding.cardSave.setOnGroupSingleTap(500) { presenter.doExplicitSignIn() }
        binding.btnEdit.setOnGroupSingleTap(500) { presenter.doActionOrExplicitSignIn(ProfilePresenter.Action.EDIT) }
        binding.cvAvatar.setOnGroupSingleTap(500) { presenter.doActionOrExplicitSignIn(ProfilePresenter.Action.AVATAR) }
        binding.btnAddFaberge.setOnGroupSingleTap(500) { activity?.showDialog<FabergesDialog>() }
        // Panel colors depend on the app's content flavor
        @Suppress("KotlinConstantConditions")
        binding.tvDrawsCount.background = when ("Cinema") {
            "ART" ->
                MultiColorPanelDrawable(
                    R.color.gradient_pt1,
                    R.color.gradient_pt2,
                    R.color.medium_purple,
                    R.color.gradient_pt3_transparent
                )

            else ->
                MultiColorPanelDrawable(
                    R.color.gradient_pt1,
                    R.color.gradient_pt2
                )
        }
        // The literal matches no branch name, so the else branch is used and this panel gets the
        // two-color purple to blue background.
        @Suppress("KotlinConstantConditions")
        binding.tvLesionsCount.background = when ("Cinema") {
            "ART" ->
                MultiColorPanelDrawable(
                    R.color.picton_blue, R.color.picton_blue, R.color.picton_blue_12
                )

            else ->
                MultiColorPanelDrawable(
                    R.color.medium_purple, R.color.picton_blue
                )
        }

        // Starts empty; init later redraws every item with Payload.ALL after a new model is bound.
        binding.rvItems.adapter = RewardsAdapter(requireContext(), mutableListOf(), false)

        binding.ivBackground.setImageDrawable(
            DiagonalGradientDrawable(
                R.color.gradient_pt1,
                R.color.gradient_pt2,
                R.color.gradient_pt3
            )
        )

        binding.vGoldBackground.background =
            DiagonalGradientDrawable(
                R.color.gradient_pt1,
                R.color.gradient_pt2,
                R.color.gradient_pt3
            )

        // No interval is passed here, unlike the 500 used above, so the helper's default applies;
        // the analytics event is logged before the gold-only info dialog opens.
        binding.cardGold.setOnGroupSingleTap {
            AppUtils.logEvent("profileUpgradeSelected")
            activity?.showDialog<EnergyDialog>(
                bundle(
                    "type" to EnergyDialog.Type.INFO,
                    "mode" to EnergyDialog.Mode.GOLD_ONLY,
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (!reloadWhenResume) return
        // Another user's profile never reloads here, and the flag stays set for the own profile.
        if (args.userId != -1) return
        // Reset before loading so that later resumes do not reload again unless the flag is set
        // anew.
        reloadWhenResume = false
        presenter.loadProfile()
        presenter.loadMyAchievements()
    }

    /**
     * The scroll position is read before binding changes the list, and executePendingBindings
     * applies the model at once, so the full item refresh below redraws against the new data.
     */
    override fun init(profile: ProfileViewModel) {
        updateSaveVisibility()
        preFirstVisibleAdapterPosition = binding.rvItems.firstVisibleAdapterPosition()
        binding.model = profile
        binding.executePendingBindings()
        binding.rvItems.adapter?.let {
            it.notifyItemRangeChanged(0, it.itemCount, Payload.ALL)
        }
    }

    override fun updateSaveVisibility() {
        val visible = if (presenter.userId != null) {
            false
        } else {
            // The comparison is true both when no user is signed in (null) and when the user is
            // anonymous, so the save card shows in either case; it is always hidden for another
            // user's profile.
            FirebaseAuth.getInstance().currentUser?.isAnonymous != false
        }
        binding.cardSave.isVisible = visible
    }

    override fun editProfile(user: UserModel) {
        findNavController().navigate(
            ProfileFragmentDirections.actionProfileToProfileEdit(user)
        )
    }

    override fun pickAvatar(current: AvatarModel) {
        activity?.showDialog<AvatarsDialog>(bundle("id" to current.id))
    }

    /**
     * IF_CLOSE_TO_START scrolls only when the list was at position 0 at the last init; any other
     * mode always scrolls.
     */
    override fun scrollToFirstAward(mode: ScrollMode) {
        // avoid scrolling if not on top
        if (mode == ScrollMode.IF_CLOSE_TO_START && preFirstVisibleAdapterPosition != 0) {
            return
        }

        binding.rvItems.scrollToPosition(0)
        // Repeated after the queued layout pass, so the scroll also holds once the rebinding has
        // laid out the items again.
        binding.rvItems.post {
            binding.rvItems.scrollToPosition(0)
        }
    }

    private fun onMyAwardsClick() {
        // Passes the raw argument, including -1, not the null the presenter receives.
        findNavController().navigate(ProfileFragmentDirections.actionProfileToReward(args.userId))
    }

    private fun onInstagramClick() {
        // Nothing opens when the model, user or handle is missing or the handle is empty.
        binding.model?.user?.instagram?.takeIfNotEmpty()?.let {
            activity?.showInstagramProfile(it)
        }
    }
}
