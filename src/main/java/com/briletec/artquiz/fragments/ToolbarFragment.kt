/*
 * Base fragment for toolbar screens. It reuses a data-binding layout cached by the hosting
 * activity, or inflates and caches a new one. It routes the toolbar's menu and navigation clicks
 * to the fragment's own options callbacks, and removes the navigation icon when the current
 * navigation tab has no back stack. The tab index is saved in the instance state so that the check
 * after recreation looks at the same tab. Both progress commands share one tag-based state
 * strategy, and the auth methods keep only the latest FirebaseAuth in a field.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briletec.artquiz.R
import com.briletec.artquiz.auth.FirebaseAuth
import com.briletec.artquiz.auth.GoogleAuthSource
import com.briletec.artquiz.utils.ViewCacheProvider
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGenerale
import com.briletec.artquiz.utils.setupEdgeToEdgeWithImeAnim
import com.briletec.artquiz.views.AppView
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.navigation.findNavView
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.color
import moxy.MvpAppCompatFragment
import moxy.viewstate.strategy.StateStrategyType

abstract class ToolbarFragment<T : ViewDataBinding>(private val layoutResId: Int) : MvpAppCompatFragment(), AppView {

    private val googleAuthSource = GoogleAuthSource(this)
    private var firebaseAuth: FirebaseAuth? = null

    protected lateinit var binding: T
    /**
     * The hashCode of this string is the cache key, so subclasses with the same qualified name
     * share one binding. Local and anonymous classes have no qualified name and fall back to
     * toString().
     */
    protected open val viewCacheId: String
        get() = this::class.qualifiedName ?: toString()

    /**
     * Kept from onCreate so that subclasses can read the restored state outside the lifecycle
     * callbacks.
     */
    protected var inState: Bundle? = null

    private var oldTranslationZ = 0f

    var toolbar: Toolbar? = null
        private set

    var onBottomInsetChanged: ((Int) -> Unit)? = null

    /**
     * This wrapper reads onBottomInsetChanged when it is called, so a listener assigned later
     * still receives the values.
     */
    private val onBottomInsetChangedInternal: (Int) -> Unit = { onBottomInsetChanged?.invoke(it) }

    override fun onCreate(inState: Bundle?) {
        this.inState = inState
        super.onCreate(inState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, inState: Bundle?): View? {
        // Reuse a binding cached by the activity, otherwise inflate one and cache it
        binding = (((activity as? ViewCacheProvider)?.viewProvider()?.get(viewCacheId.hashCode()) as? T?
            ?: DataBindingUtil.inflate<T?>(inflater, layoutResId, container, false).apply {
                (activity as? ViewCacheProvider)?.viewProvider()?.put(viewCacheId.hashCode(), this!!)
            }) as T?)!!
        // Layouts without R.id.toolbar leave this null, and the toolbar wiring in onViewCreated is
        // then skipped.
        toolbar = binding.root.findViewById(R.id.toolbar)
        return binding.root
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        // Only layouts that contain srl_items get the card-background spinner colour; other
        // layouts skip it through the safe call.
        binding.root.findViewById<SwipeRefreshLayout?>(R.id.srl_items)?.setProgressBackgroundColorSchemeColor(color(R.color.card_background))

        // The tab index comes from the saved bundle, then the nav view's current item, then 0. A
        // restored bundle without the key yields 0 from getInt. For a saved index of 2, the third
        // host's child back stack is checked, and a count of 0 or a missing host removes the icon.
        lifecycleScope.launchWhenStarted {
            val navView = findNavView()
            val currentHost = navView?.allHosts
                ?.getOrNull(inState?.getInt(KEY_TAB_INDEX) ?: findNavView()?.currentItem ?: 0)

            val isCanGoBack = currentHost?.childFragmentManager?.let { it.backStackEntryCount != 0 } == true

            if (isCanGoBack == false) {
                toolbar?.navigationIcon = null
            }
        }

        toolbar?.let { toolbar ->
            activity?.apply {
                // Feeds the toolbar's own menu into this fragment's onCreateOptionsMenu, which
                // adds nothing unless a subclass overrides it.
                onCreateOptionsMenu(toolbar.menu, menuInflater)
            }
            toolbar.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
            // Clicks are ignored while the activity is finishing or when the fragment has no
            // activity, because null is not equal to false.
            toolbar.setNavigationOnClickListener { if (activity?.isFinishing == false) onNavigationClick() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated to pick the tab whose back stack decides the navigation icon.
        outState.putInt(KEY_TAB_INDEX, findNavView()?.currentItem ?: 0)
    }

    protected open fun onNavigationClick() {
        activity?.onBackPressed()
    }

    /**
     * showProgress and dismissProgress use the same tag, so they share one slot in the view state.
     */
    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun showProgress(mode: ProgressMode) {
        super.showProgress(mode)
    }

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun dismissProgress() {
        super.dismissProgress()
    }

    override fun showError(info: ResponseInfo<*>) {
        super.showError(info)
    }

    override fun showError(message: String?) {
        super.showError(message)
    }

    override fun updateSaveVisibility() {
        super.updateSaveVisibility()
    }

    override fun showSaveSuccessfully() {
        super.showSaveSuccessfully()
    }

    override fun showNeedToUpgrade() {
        super.showNeedToUpgrade()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    /**
     * Returning false reports the item as unhandled; subclasses override this to consume clicks.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun fireBaseAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        // Starts silent sign-in. Each call replaces the field, so only the newest FirebaseAuth
        // stays referenced.
        firebaseAuth = FirebaseAuth(source = googleAuthSource, onSuccess = onSuccess, onFailure = onFailure).also {
            it.silentAuth()
        }
    }

    override fun fireBaseExplicitAuth(onSuccess: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        // Same as fireBaseAuth, but calls auth() instead of silentAuth().
        firebaseAuth = FirebaseAuth(source = googleAuthSource, onSuccess = onSuccess, onFailure = onFailure).also {
            it.auth()
        }
    }

    /**
     * Sets up edge-to-edge insets handling for the fragment's root view and toolbar.
     */
    @Suppress("SpellCheckingInspection")
    fun setupEdgeToEdgeAsGenerale() {
        // Reads binding, so this must be called only after onCreateView has run.
        this.setupEdgeToEdgeAsGenerale(binding.root, toolbar)
    }

    /**
     * Edge-to-edge setup variant with IME animation handling.
     */
    fun setupEdgeToEdgeWithImeAnim() {
        this.setupEdgeToEdgeWithImeAnim(binding.root, toolbar)
    }

    companion object {
        private const val KEY_TAB_INDEX = "KEY_TAB_INDEX"
    }

}
