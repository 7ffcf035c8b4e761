/*
 * Acts as a tab container: a ViewPager that holds one NavHostFragment per navigation graph id and
 * ignores touch, so pages change only from code. navigateBy installs the graph ids and a
 * page-change callback. The inner Adapter finds or creates each host by a tag built from the pager
 * id and an item id, and batches fragment work into one transaction per update. Back handling
 * first navigates up inside the current host and then falls back to pageStack, which the
 * setCurrentItem overrides fill. The owner saves and restores that stack through
 * onSaveInstanceState and onRestoreInstanceState.
 */
package com.briletec.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.briletec.utils.addOnPageChangeCallbacks
import kotlin.properties.Delegates

class NavView : ViewPager {

    /**
     * Visited positions, oldest first, each at most once: visiting 0, 2, 1, 2 leaves [0, 1, 2].
     */
    private val pageStack: MutableList<Int> = mutableListOf()

    private lateinit var adapter: Adapter
    /**
     * Builds start-destination arguments for a position; it is read only when Adapter.getItem
     * creates a new host.
     */
    private var startArgs: ((position: Int) -> Bundle?)? = null
    /**
     * Graph resource ids, one per page; empty until navigateBy, so the adapter reports zero pages.
     */
    private var navIds: IntArray = intArrayOf()
    val currentHost get() = hostAt(currentItem)
    val currentFragment: Fragment? get() = fragmentAt(currentItem)
    val currentNavController: NavController? get() = currentHost?.findNavController()
    val allHosts
        get() = navIds.indices.map {
            hostAt(it)
        }
    private var pagerCallback: OnPageChangeListener? = null

    /**
     * True when the current page has no host yet or its child fragment manager has no back stack
     * entries.
     */
    val isRootFragment: Boolean
        get() {
            val host = currentHost
            return host == null || host.childFragmentManager.backStackEntryCount == 0
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Lets findNavView locate this pager with findViewWithTag.
        tag = this::class.qualifiedName
        // The context must be an AppCompatActivity or the cast throws; hostAt searches this same
        // fragment manager.
        val fm = (context as AppCompatActivity).supportFragmentManager
        adapter = Adapter(fm)
        setAdapter(adapter)
    }

    fun onSaveInstanceState(bundle: Bundle) {
        bundle.putIntArray(KEY_STACK, pageStack.toIntArray())
        bundle.putInt(KEY_CURRENT_ITEM, currentItem)
    }

    /**
     * A null bundle leaves state unchanged; setting currentItem pushes onto pageStack, and a saved
     * stack then replaces the whole list.
     */
    fun onRestoreInstanceState(bundle: Bundle?) {
        bundle ?: return
        this.currentItem = bundle.getInt(KEY_CURRENT_ITEM)
        val stack = bundle.getIntArray(KEY_STACK)?.toMutableList()
        if (stack != null) {
            this.pageStack.clear()
            this.pageStack.addAll(stack)
        }
    }

    /**
     * Removing an existing entry first moves a revisited page to the top instead of duplicating
     * it.
     */
    private fun pushPageStack(position: Int) {
        if (pageStack.contains(position)) pageStack.remove(position)
        pageStack += position
    }

    /**
     * Drops the newest entry and shows the one below it without animation; calling super keeps
     * that page from being pushed again. With fewer than two entries, nothing changes and it
     * returns false.
     */
    private fun popPageStack(): Boolean {
        if (pageStack.size > 1) pageStack.removeAt(pageStack.size - 1)
        else return false
        super.setCurrentItem(pageStack.last(), false)
        return true
    }

    /**
     * Each page change made through either overload is recorded after the pager moves.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
        pushPageStack(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        pushPageStack(item)
    }

    /**
     * Replaces all pages. The stack restarts at defaultIndex, or 0 when none is given. The old
     * listener is removed so only one onHostChanged is called.
     */
    fun navigateBy(
        navIds: IntArray,
        defaultIndex: Int? = null,
        startArgs: ((position: Int) -> Bundle?)? = null,
        onHostChanged: ((position: Int) -> Unit)
    ) {
        this.navIds = navIds
        this.startArgs = startArgs
        this.pageStack.clear()
        if (this.navIds.isNotEmpty()) {
            this.pageStack += defaultIndex ?: 0
        }
        pagerCallback?.let {
            removeOnPageChangeListener(it)
        }
        pagerCallback = addOnPageChangeCallbacks({
            onHostChanged(it)
        })
        adapter.notifyDataSetChanged()
        // Keeps every host within the offscreen limit, so moving between tabs does not make the
        // pager destroy them.
        offscreenPageLimit = navIds.size
        // With defaultIndex 2 the stack stays [2], because pushPageStack moves the existing entry;
        // a null index leaves the current item as it is.
        defaultIndex?.let { setCurrentItem(it, false) }
    }

    /**
     * Reduces the stack to the current page and resets each existing host to its graph's start
     * destination. Popping up to that destination inclusively leaves a fresh start screen with an
     * empty back stack.
     */
    fun clear() {
        pageStack.clear()
        if (navIds.isNotEmpty()) {
            pageStack.add(currentItem)
        }
        allHosts.forEach {
            it ?: return@forEach
            val navController = it.findNavController()
            navController.navigate(
                navController.graph.startDestination,
                null,
                NavOptions.Builder().setPopUpTo(navController.graph.startDestination, true).build()
            )
        }
    }

    /**
     * Calls navigateUp until it returns false or no controller exists.
     */
    fun popCurrentToRoot() {
        while (currentNavController?.navigateUp() == true);
    }

    /**
     * Pops inside the current host first, then returns to the previous page. False means neither
     * was possible, so the caller can handle back itself.
     */
    fun popBackStack(): Boolean = currentNavController?.navigateUp() == true || popPageStack()

    /**
     * An unknown tabId returns false and leaves the page unchanged.
     */
    fun selectTab(tabId: Int): Boolean {
        val position = navIds.indexOf(tabId)
        if (position != -1) setCurrentItem(position, false)
        return position != -1
    }

    /**
     * Uses the adapter's tag, so it returns null for a position that has never been instantiated.
     */
    fun hostAt(position: Int): Fragment? {
        return (context as AppCompatActivity).supportFragmentManager.findFragmentByTag(adapter.buildFragmentTag(position))
    }

    /**
     * The host's first child fragment is taken as its shown destination.
     */
    fun fragmentAt(position: Int): Fragment? {
        return hostAt(position)?.childFragmentManager?.fragments?.getOrNull(0)
    }

    // Don't use this method for default back pressed behaviour, use popBackStack instead.
    fun popWithResult(resultCode: Int = Activity.RESULT_OK) {
        // Int.MIN_VALUE marks a missing request code.
        val reqCode = currentFragment?.arguments?.getInt(KEY_REQ_CODE, Int.MIN_VALUE) ?: Int.MIN_VALUE
        val result = currentFragment?.arguments?.getBundle(KEY_RESULT)
        // Without both a request code and a result bundle, this only navigates up.
        if (reqCode != Int.MIN_VALUE && result != null) {
            val manager = currentHost?.childFragmentManager
            // Delivers the result to the fragment that becomes visible once the back stack changes
            var listener: FragmentManager.OnBackStackChangedListener by Delegates.notNull()
            listener = FragmentManager.OnBackStackChangedListener {
                val targetFragment = manager?.fragments?.getOrNull(0)
                targetFragment?.onActivityResult(reqCode, resultCode, Intent().apply { putExtras(result) })
                manager?.removeOnBackStackChangedListener(listener)
            }
            manager?.addOnBackStackChangedListener(listener)
        }
        currentNavController?.navigateUp()
    }

    private inner class Adapter(val fm: FragmentManager) : PagerAdapter() {

        /**
         * Stamps KEY_ITEM_ID on the new host so getItemPosition can match it later.
         */
        fun getItem(position: Int): NavHostFragment = NavHostFragment
            .create(navIds[position], startArgs?.invoke(position)).apply {
                arguments?.putInt(KEY_ITEM_ID, getItemId(position))
            }

        /**
         * Hash of "graphId:position": graph 7 at position 1 hashes "7:1", so the same graph at
         * another position gets a different id.
         */
        fun getItemId(position: Int): Int {
            return (navIds[position].toString() + ":" + position).hashCode()
        }

        /**
         * Unmatched hosts return POSITION_NONE, so after notifyDataSetChanged with new navIds the
         * pager destroys them.
         */
        override fun getItemPosition(obj: Any): Int {
            val objectId = (obj as NavHostFragment).arguments?.getInt(KEY_ITEM_ID)
            navIds.forEachIndexed { index, _ ->
                val itemId = getItemId(index)
                if (objectId != null && itemId == objectId)
                    return index
            }
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int = navIds.size

        override fun startUpdate(container: ViewGroup) {
            check(container.id != View.NO_ID) {
                "ViewPager with adapter $this requires a view id"
            }
        }

        /**
         * Reuses a host found by tag, such as one the fragment manager restored; a detached one is
         * reattached. New work waits in curTransaction until finishUpdate.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (curTransaction == null)
                curTransaction = fm.beginTransaction()
            val fragmentTag = buildFragmentTag(position)

            var fragment: Fragment? = fm.findFragmentByTag(fragmentTag)
            if (fragment == null) {
                fragment = getItem(position)
                curTransaction?.add(container.id, fragment, buildFragmentTag(position))
            } else if (!fragment.isAdded) {
                curTransaction?.attach(fragment)
            }

            // Hosts that are not primary are limited to CREATED with menus hidden until
            // setPrimaryItem raises them.
            if (fragment !== currentPrimaryItem && !fragment.isAdded) {
                fragment.setMenuVisibility(false)
                curTransaction?.setMaxLifecycle(fragment, Lifecycle.State.CREATED)
            }

            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (curTransaction == null)
                curTransaction = fm.beginTransaction()
            // Detaching keeps the host and its back stack in the fragment manager, so
            // instantiateItem can reattach it.
            curTransaction?.detach(obj as Fragment)
            if (obj === currentPrimaryItem) currentPrimaryItem = null
        }

        private var currentPrimaryItem: Fragment? = null

        /**
         * Lowers the previous primary to STARTED and raises the new one to RESUMED with its menu
         * shown; the same fragment again is a no-op.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val fragment = obj as Fragment
            if (fragment === currentPrimaryItem) {
                return
            }
            if (currentPrimaryItem != null) {
                currentPrimaryItem!!.setMenuVisibility(false)
                if (curTransaction == null)
                    curTransaction = fm.beginTransaction()
                curTransaction?.setMaxLifecycle(currentPrimaryItem!!, Lifecycle.State.STARTED)
            }

            fragment.setMenuVisibility(true)
            if (curTransaction == null)
                curTransaction = fm.beginTransaction()
            curTransaction?.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            currentPrimaryItem = fragment
        }

        private var curTransaction: FragmentTransaction? = null

        /**
         * If the immediate commit throws IllegalStateException, the transaction is committed
         * asynchronously instead.
         */
        override fun finishUpdate(container: ViewGroup) {
            if (curTransaction == null)
                return
            try {
                curTransaction?.commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                curTransaction?.commitAllowingStateLoss()
            }
            curTransaction = null
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return (obj as Fragment).view === view
        }

        /**
         * Includes the pager id, which startUpdate requires to be set.
         */
        fun buildFragmentTag(position: Int): String =
            "android:switcher:" + this@NavView.id + ":" + getItemId(position)

    }

    /**
     * Returning false from both touch methods means the pager never claims touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }


    companion object {
        /**
         * popWithResult reads these two keys from the current fragment's arguments.
         */
        const val KEY_RESULT = "com.briletec.navigation.KEY_RESULT"
        const val KEY_REQ_CODE = "com.briletec.navigation.KEY_REQ_CODE"
        private const val KEY_STACK = "com.briletec.navigation.KEY_STACK"
        private const val KEY_CURRENT_ITEM = "com.briletec.navigation.NavView.KEY_CURRENT_ITEM"
        private const val KEY_ITEM_ID = "com.briletec.navigation.KEY_ITEM_ID"
    }

}

/**
 * The NavView of the activity that shows this fragment, found by the tag the NavView gives itself.
 */
fun Fragment.findNavView(): NavView? =
    activity?.window?.decorView?.findViewWithTag(NavView::class.qualifiedName)

/**
 * The NavController of the navigation host whose screen shows this holder's view.
 */
fun RecyclerView.ViewHolder.findNavController(): NavController = Navigation.findNavController(itemView)
