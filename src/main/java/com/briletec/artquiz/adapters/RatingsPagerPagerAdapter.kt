/*
 * Gives the ratings pager one fragment per tab, and every fragment opens on the same season.
 */
package com.briletec.artquiz.adapters

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.briletec.artquiz.model.battles.RatingsPagerTab

/**
 * One ratings page for each tab, in the order of RatingsPagerTab, each opening on the season of
 * seasonIndex.
 */
class RatingsPagerPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val seasonIndex: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The page count follows the tab list, so adding a tab adds a page.
     */
    override fun getItemCount() = RatingsPagerTab.values().size

    /**
     * position runs from 0 to the page count minus 1 and picks the tab at that place, so
     * reordering the tabs reorders the pages.
     */
    override fun createFragment(position: Int) = RatingsPagerTab.values()[position].newInstance(seasonIndex)
}
