/*
 * Shows the wallpaper list in a RecyclerView driven by a Moxy presenter, which calls back through
 * WallpapersListView to bind the view model (init) and to refresh every row (updateAll). Window
 * insets push the title below the status bar and pad the list above the navigation bar. Tapping a
 * row logs an event and opens PreviewsActivity for that id. The companion flag reloadWhenResume
 * lets other code ask for a reload, which onResume consumes once by calling reloadCurrent.
 */
package com.briletec.artquiz.screens

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.WallpapersTextAdapter
import com.briletec.artquiz.databinding.ActivityWallpapersListBinding
import com.briletec.artquiz.presenters.WallpapersListPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.viewmodels.WallpapersListViewModel
import com.briletec.artquiz.views.WallpapersListView
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle

import moxy.ktx.moxyPresenter

class WallpapersListActivity : ToolbarActivity<ActivityWallpapersListBinding>(R.layout.activity_wallpapers_list),
    WallpapersListView {

    private val presenter: WallpapersListPresenter by moxyPresenter { WallpapersListPresenter() }

    companion object {
        /**
         * Shared by all instances of this activity; it is set elsewhere, and onResume reads and
         * clears it.
         */
        var reloadWhenResume = false
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        window.setupEdgeToEdge(onInsetsChanged = { insets, _ ->
            binding.tvTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 14.dp + insets.statusBar().top
            }
            binding.rvItems.paddingBottomCompat = insets.navigationBars().bottom
            insets
        })
        binding.root.post { window.isLightStatusBarIconsCompat = boolean(R.bool.is_night) }

        // Only a fresh start clears the flag; a recreation from saved state keeps a pending
        // reload.
        if ((inState == null))
            reloadWhenResume = false

        binding.btnBack.setOnClickListener { finish() }
        binding.rvItems.adapter = WallpapersTextAdapter(onItemClick = ::onItemClick)
    }

    override fun onResume() {
        super.onResume()
        if (reloadWhenResume) {
            // Cleared before reloading so one request causes exactly one reload.
            reloadWhenResume = false
            presenter.reloadCurrent()
        }
    }

    override fun init(model: WallpapersListViewModel) {
        binding.model = model
        // Applies the new model to the layout now instead of on the next frame.
        binding.executePendingBindings()
    }

    override fun updateAll() {
        // Rebinds rows 0 until itemCount with a payload instead of replacing the whole data set;
        // does nothing while no adapter is set.
        binding.rvItems.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount, Payload.ALL) }
    }

    private fun onItemClick(id: Int) {
        AppUtils.logEvent("previewEnter", bundle("wallpaperId" to id.toString()))
        val params = bundle("id" to id)
        showActivity(PreviewsActivity::class, params, FLAG_ACTIVITY_CLEAR_TOP, -1)
    }
}
