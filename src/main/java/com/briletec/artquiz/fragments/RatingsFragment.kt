/*
 * Shows one ratings page through a Moxy presenter built from the tab type and the starting season.
 * The presenter answers through init with a RatingsViewModel, which is bound to the layout and
 * given to the adapter. Tapping a season arrow calls onMove, which keeps the tap point and asks
 * the presenter to move. The next init sends that point to the first row before a full rebind.
 * Pull-to-refresh reloads the shown season, and init stops the spinner.
 */
package com.briletec.artquiz.fragments

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.RatingsAdapter
import com.briletec.artquiz.databinding.FragmentRatingsBinding
import com.briletec.artquiz.model.battles.RatingsPagerTab
import com.briletec.artquiz.presenters.RatingsPresenter
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.artquiz.views.RatingsView
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

/**
 * One ratings page (arguments "type" and the starting season "index"): the season header with
 * arrows to the seasons before and after it, and the players of that season.
 */
class RatingsFragment : ToolbarFragment<FragmentRatingsBinding>(R.layout.fragment_ratings), RatingsView {

    /**
     * A missing or unreadable argument falls back to the weekly tab.
     */
    private val type get() = arguments.getObject<RatingsPagerTab>("type") ?: RatingsPagerTab.WEEKLY

    /**
     * Set from every model the presenter delivers, so seasonIndex follows the shown season rather
     * than the starting argument.
     */
    private var shownSeasonIndex: Int? = null

    /** The season shown, 0 being the current one. */
    val seasonIndex get() = shownSeasonIndex ?: arguments?.getInt("index", 0) ?: 0

    private val presenter by moxyPresenter { RatingsPresenter(type, seasonIndex) }

    private val adapter = RatingsAdapter(onMove = ::onMove)

    /** Where the arrow was tapped; the header's colour changes from there once the season moves. */
    private var movePoint: PointF? = null

    // Both pages are of this class, so each keeps its own cached view.
    override val viewCacheId get() = super.viewCacheId + type.name

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        binding.rvItems.adapter = adapter
        binding.srlItems.setOnRefreshListener { presenter.reloadCurrent() }
    }

    override fun init(model: RatingsViewModel) {
        shownSeasonIndex = model.seasonIndex
        binding.model = model
        binding.srlItems.isRefreshing = false
        adapter.submitList(model.items, model)
        if (adapter.itemCount > 0) {
            movePoint?.let { adapter.notifyItemChanged(0, it) }
            adapter.notifyItemChanged(0, Payload.ALL)
        }
        // Cleared after use, so a refresh or other reload does not replay the colour change from
        // an old tap.
        movePoint = null
    }

    private fun onMove(direction: Int, point: PointF) {
        movePoint = point
        presenter.move(direction)
    }
}
