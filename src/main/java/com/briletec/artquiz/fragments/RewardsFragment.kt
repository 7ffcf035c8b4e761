/*
 * Shows a user's rewards in a RecyclerView grid whose content is driven by a Moxy presenter
 * through init, updateItems, showMessage and hideMessage. The nav argument userId goes to the
 * presenter only when it is zero or more, otherwise null. Two companion flags are shared by every
 * instance. reloadWhenResume asks the next resume to reload achievements. isActive records whether
 * the rewards screen is currently visible and is recomputed on start, stop and tab change.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.View
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.RewardsAdapter
import com.briletec.artquiz.databinding.FragmentRewardsBinding
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.presenters.RewardsPresenter
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.screens.ToolbarActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.spanSizeLookup
import com.briletec.artquiz.utils.TabChangedHandler
import com.briletec.artquiz.utils.ViewCacheProvider
import com.briletec.artquiz.viewmodels.RewardsViewModel
import com.briletec.artquiz.views.RewardsView
import com.briletec.navigation.findNavView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.gridManager
import com.briletec.utils.launchUI
import moxy.ktx.moxyPresenter

class RewardsFragment : ToolbarFragment<FragmentRewardsBinding>(R.layout.fragment_rewards), RewardsView,
    TabChangedHandler {

    private val args by navArgs<RewardsFragmentArgs>()

    /**
     * A negative userId, for example -1, reaches the presenter as null.
     */
    private val presenter by moxyPresenter { RewardsPresenter(args.userId.takeIf { it >= 0 }) }

    private lateinit var adapter: RewardsAdapter

    companion object {
        /**
         * Shared by all instances and reset to false in onResume right before it triggers a
         * reload.
         */
        var reloadWhenResume : Boolean = false

        /**
         * Written only by updateIsActive; other code can read it only through isActive().
         */
        private var isActive = false
        fun isActive() = isActive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        setupEdgeToEdgeAsGenerale()
        AppUtils.logEvent("awardsEnter")
        toolbar.setArrowColor2(color(R.color.picton_blue))

        // Starts with an empty list; the view model bound in init supplies the content.
        adapter = RewardsAdapter(requireContext(), mutableListOf())

        (activity as? ViewCacheProvider)?.viewPool()?.let { rvRewards.setRecycledViewPool(it) }

        // Position 0 takes 3 spans only when adapter.header is set; without a header it takes 1
        // span like every other position.
        rvRewards.adapter = adapter
        // The header spans the full row of the grid
        rvRewards.gridManager()?.spanSizeLookup = spanSizeLookup { position -> if (position == 0) if (adapter.header == null) 1 else 3 else 1 }

        // The casts require layer 1 of template_progress to be a ScaleDrawable wrapping a
        // GradientDrawable; a different layer type throws ClassCastException here.
        val drawableProgress = ContextCompat.getDrawable(requireContext(), R.drawable.template_progress) as LayerDrawable
        (((drawableProgress.getDrawable(1) as ScaleDrawable).drawable) as GradientDrawable).colors =
            intArrayOf(color(R.color.gradient_pt1), color(R.color.gradient_pt2), color(R.color.gradient_pt3))

        // Saturation 0 renders the empty-state image in grayscale, and it is also drawn at half
        // opacity.
        ivEmpty.colorFilter = ColorMatrix().apply { setSaturation(0f) }.let { ColorMatrixColorFilter(it) }
        ivEmpty.alpha = 0.5f
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launchUI {
            updateIsActive()
        }
    }

    override fun onResume() {
        super.onResume()
        // All three conditions must hold: a null userId, no load in progress and the flag set. The
        // flag is cleared before loading, so each set produces at most one reload.
        if (presenter.userId == null && !presenter.achievementsLoading && reloadWhenResume) {
            reloadWhenResume = false
            presenter.loadAchievements()
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launchUI {
            updateIsActive()
        }
    }

    override fun onTabChanged(tabId: Int) {
        lifecycleScope.launchUI {
            updateIsActive()
        }
    }

    override fun init(model: RewardsViewModel) = with(binding) {
        setModel(model)
    }

    override fun showError(message: String?) {
    }

    override fun updateItems() {
        // Rebinds every current item with Payload.ALL instead of replacing the list, so the item
        // count stays unchanged.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, Payload.ALL)
    }

    override fun showMessage(message: String) = with(binding) {
        tvMessage.visibility = View.VISIBLE
        tvMessage.text = message
        // The message and the empty image are shown and hidden together, here and in hideMessage.
        ivEmpty.visibility = View.VISIBLE
    }

    override fun hideMessage() = with(binding) {
        tvMessage.visibility = View.GONE
        ivEmpty.visibility = View.GONE
    }

    /**
     * Sets isActive to true only when MainActivity is the active screen, this fragment is at least
     * STARTED and the selected bottom tab uses the nav_profile graph.
     */
    private fun updateIsActive() {
        val isInMainActivity = ToolbarActivity.activeScreen == MainActivity::class.simpleName
        val isStarted = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        // With no nav view, currentItem becomes -1, so getOrNull returns null and isOnMainTab ends
        // up false.
        val tab = MainTab.supportedValues().getOrNull(findNavView()?.currentItem ?: -1)

        val isOnMainTab = tab?.navId == R.navigation.nav_profile
        isActive = isInMainActivity && isStarted && isOnMainTab
    }
}
