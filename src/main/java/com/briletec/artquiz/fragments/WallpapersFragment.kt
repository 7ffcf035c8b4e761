/*
 * Shows wallpaper lists and two horizontal pagers of live previews whose items come from the
 * presenter's model. Only the item under each pager's current page is kept playing: page changes,
 * onStart and init call startCurrent, which stops every other item and starts the current ones,
 * while onStop stops them all. Clicking any item logs an event and opens the preview screen with
 * its id. A shared flag makes the next onResume reload the presenter once.
 */
package com.briletec.artquiz.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.LivePreviewsAdapter
import com.briletec.artquiz.adapters.WallpapersAdapter
import com.briletec.artquiz.databinding.FragmentWallpapersBinding
import com.briletec.artquiz.presenters.WallpapersPresenter
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.screens.PreviewsActivity
import com.briletec.artquiz.screens.WallpapersListActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.SwipeHandler
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.recycler
import com.briletec.artquiz.viewmodels.WallpapersViewModel
import com.briletec.artquiz.views.WallpapersView
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter
import kotlin.math.abs

class WallpapersFragment : ToolbarFragment<FragmentWallpapersBinding>(R.layout.fragment_wallpapers), WallpapersView {

  private val presenter by moxyPresenter { WallpapersPresenter() }

  /**
   * Kept in a field so onDestroyView removes the same listener instance that onViewCreated added.
   */
  private lateinit var offsetCallback: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupEdgeToEdgeAsGenerale()

    offsetCallback = AppBarLayout.OnOffsetChangedListener { appbar, offset -> onOffsetChanged(appbar, offset) }
    binding.appbar.addOnOffsetChangedListener(offsetCallback)

    binding.rvParallax.adapter = WallpapersAdapter(::onItemClick)
    binding.rvMonet.adapter = WallpapersAdapter(::onItemClick)
    binding.viewpager.adapter = LivePreviewsAdapter(::onItemClick)
    binding.viewpagerMusic.adapter = LivePreviewsAdapter(::onItemClick)

    binding.viewpager.recycler().isNestedScrollingEnabled = false
    binding.viewpagerMusic.recycler().isNestedScrollingEnabled = false
    // With clipping off, pages scaled by the transformer below can draw past their own bounds.
    binding.viewpager.recycler().clipChildren = false
    binding.viewpagerMusic.recycler().clipChildren = false

    binding.btnMore.setOnClickListener {
      showActivity(WallpapersListActivity::class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }
    binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        startCurrent()
        updateExclusiveDescr()
      }
    })
    binding.viewpagerMusic.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        startCurrent()
        updateMusicDescr()
      }
    })

    // Side pages are shrunk and the holder is told how far it is swiped
    val pagers = arrayOf(binding.viewpager, binding.viewpagerMusic)
    pagers.forEach { pager ->
      pager.offscreenPageLimit = 3
      // Left-only padding with clipToPadding off lets the previous page show in the padded strip.
      pager.recycler().setPadding(32.dp, 0, 0, 0)
      pager.recycler().clipToPadding = false
      pager.setPageTransformer { page, position ->
        val shift = 1f - abs(position)
        page.scaleX = shift + abs(position) * 0.9346f
        page.scaleY = page.scaleX
        // Child 0 of the ViewPager2 is its inner RecyclerView, which owns the holder for this page
        // view.
        val holder = (pager[0] as RecyclerView).getChildViewHolder(page)
        if (holder is SwipeHandler) {
          holder.onSwipe(shift, position)
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    startCurrent()
  }

  override fun onResume() {
    super.onResume()
    // The flag is cleared before reloading, so one set triggers only one reload.
    if (reloadWhenResume) {
      reloadWhenResume = false
      presenter.reloadCurrent()
    }
  }

  override fun onStop() {
    super.onStop()
    cancelAll()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding.appbar.removeOnOffsetChangedListener(offsetCallback)
  }

  override fun init(model: WallpapersViewModel) {
    binding.model = model
    // Applies the model to the views now instead of on the next frame, before startCurrent and the
    // description lookup read the pagers.
    binding.executePendingBindings()
    startCurrent()
    updateExclusiveDescr()
  }

  override fun scrollParallaxToStart() {
    lifecycleScope.launchHere {
      // Scrolls to position 0 five times, 10 ms apart, in a coroutine on lifecycleScope.
      repeat(5) {
        binding.rvParallax.scrollToPosition(0)
        delay(10)
      }
    }
  }

  override fun updateAll() {
    // Every item of the exclusive pager gets Payload.ALL; the music pager is not notified here.
    binding.viewpager.adapter?.notifyItemRangeChanged(0, binding.viewpager.adapter!!.itemCount, Payload.ALL)
  }

  private fun onItemClick(id: Int) {
    AppUtils.logEvent("previewEnter", bundle("wallpaperId" to id.toString()))

    activity?.showActivity(PreviewsActivity::class, bundle("id" to id), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
  }

  private fun updateExclusiveDescr() {
    // getOrNull skips an empty list or an out-of-range page; a null descr keeps the previous text.
    presenter.model.liveItems.getOrNull(binding.viewpager.currentItem)?.run {
      descr?.let(binding.tvDescr::setText)
    }
  }

  private fun updateMusicDescr() {
    presenter.model.musicItems.getOrNull(binding.viewpagerMusic.currentItem)?.run {
      descr?.let(binding.tvMusicDescr::setText)
    }
  }

  private fun startCurrent() {
    // Passing the current indices stops all other items. For example, with four live items on page
    // 2, items 0, 1 and 3 stop, and item 2 then starts.
    cancelAll(binding.viewpager.currentItem, binding.viewpagerMusic.currentItem)
    presenter.model.liveItems.getOrNull(binding.viewpager.currentItem)?.start()
    presenter.model.musicItems.getOrNull(binding.viewpagerMusic.currentItem)?.start()
  }

  private fun cancelAll(except: Int? = null, exceptMusic: Int? = null) {
    // A null index means nothing is spared, which is how onStop stops every item.
    presenter.model.liveItems.forEachIndexed { index, item -> if (except == null || index != except) item.stop() }
    presenter.model.musicItems.forEachIndexed { index, item -> if (exceptMusic == null || index != exceptMusic) item.stop() }
  }

  private fun onOffsetChanged(appbar: AppBarLayout?, offset: Int) {
    // A null app bar is ignored.
    appbar ?: return
    AppUtils.applyCollapseOffsets(appbar, binding.tvTitle, offset)
  }

  companion object {
    /**
     * Companion state is shared by every instance of this fragment.
     */
    var reloadWhenResume = false
  }
}
