/*
 * Hosts a ViewPager2 of rating pages, one per RatingsPagerTab value, with tab titles taken from
 * each value's resource id through TabLayoutMediator. It opens on the page matching the "type"
 * argument and passes the "index" argument to the adapter as the season index. Each page change
 * logs a rating entry, using the season index of the page's RatingsFragment when one is found. The
 * page-change callback is kept in a field so onDestroyView can unregister it.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.RatingsPagerPagerAdapter
import com.briletec.artquiz.databinding.FragmentRatingsPagerBinding
import com.briletec.artquiz.model.battles.RatingsPagerTab
import com.briletec.artquiz.presenters.RatingsPagerPresenter
import com.briletec.artquiz.utils.addOnPageChangeCallback
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.artquiz.views.RatingsPagerView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.string
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

class RatingsPagerFragment : ToolbarFragment<FragmentRatingsPagerBinding>(R.layout.fragment_ratings_pager), RatingsPagerView {

    private val presenter by moxyPresenter { RatingsPagerPresenter() }

    private var callback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Falls back to WEEKLY when the argument is absent; its ordinal is used directly as the page
     * position, so the enum order must match the adapter's page order.
     */
    private val type
        get() = arguments.getObject<RatingsPagerTab>("type")
            ?: RatingsPagerTab.WEEKLY

    /**
     * Yields 0 both when arguments are null and when the key is missing.
     */
    private val seasonIndex get() = arguments?.getInt("index", 0) ?: 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        setupEdgeToEdgeAsGenerale()
        toolbar.setArrowColor2(color(R.color.picton_blue))

        viewpager.adapter = RatingsPagerPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, seasonIndex)
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.setText(string(RatingsPagerTab.values()[position].resId))
        }.attach()
        viewpager.setCurrentItem(type.ordinal)

        // runCatching swallows any failure in the lookup or logging, such as an out-of-range enum
        // index, so a page swipe never crashes on analytics.
        callback = viewpager.addOnPageChangeCallback { pos ->
            kotlin.runCatching {
                // ViewPager2 tags its page fragments as "f" + item id
                val fragment = childFragmentManager.findFragmentByTag("f" + viewpager.adapter?.getItemId(pos)) as? RatingsFragment
                // Uses this fragment's own season index when the page fragment is not yet added or
                // is not a RatingsFragment.
                val index = fragment?.seasonIndex ?: seasonIndex
                RatingsViewModel.logRatingEnter(RatingsPagerTab.values()[pos], index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated and uses the stored reference, since the
        // lambda cannot be unregistered any other way.
        callback?.let { binding.viewpager.unregisterOnPageChangeCallback(it) }
    }
}
