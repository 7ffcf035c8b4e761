/*
 * Hosts the main bottom-tab screen: it builds the bottom navigation menu from the supported tabs
 * and keeps it in sync, in both directions, with the nav view that holds one navigation host per
 * tab. It serves as the view for a Moxy presenter, turning the presenter's calls into dialogs,
 * badge changes, battle launches, update prompts and ad loads. On first creation it reads push and
 * launch extras before initNavigation runs, because the start tab and the start arguments depend
 * on them. It also pre-inflates tab layouts into a shared view cache and, on older Android, shows
 * a splash view that onStart fades out and removes.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.briletec.artquiz.BuildConfig
import com.briletec.artquiz.R
import com.briletec.artquiz.ads.AdsController
import com.briletec.artquiz.ads.AdsProvider
import com.briletec.artquiz.controls.ExtinctionView
import com.briletec.artquiz.databinding.ActivityMainBinding
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.dialogs.EventDialog
import com.briletec.artquiz.dialogs.InviteDialog
import com.briletec.artquiz.fragments.BattlesFragment
import com.briletec.artquiz.fragments.CategoriesFragment
import com.briletec.artquiz.fragments.LevelsFragment
import com.briletec.artquiz.fragments.ProfileFragment
import com.briletec.artquiz.fragments.Reloadable
import com.briletec.artquiz.fragments.RewardsFragment
import com.briletec.artquiz.fragments.ToolbarFragment
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.PushModel
import com.briletec.artquiz.model.PushType
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.artquiz.presenters.MainPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.TabChangedHandler
import com.briletec.artquiz.utils.ViewCacheProvider
import com.briletec.artquiz.utils.applyIntrinsicBounds
import com.briletec.artquiz.utils.doOnResume
import com.briletec.artquiz.utils.drawable
import com.briletec.artquiz.utils.intOrNull
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.registerOnViewCreated
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.views.MainView
import com.briletec.ui.utils.awaitPost
import com.briletec.ui.utils.darkThemeEnabled
import com.briletec.ui.utils.hideKeyboard
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.isForceDarkAllowedCompat
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.utils.addOnPageChangeCallbacks
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class MainActivity : ToolbarActivity<ActivityMainBinding>(R.layout.activity_main), MainView,
    ViewCacheProvider, AdsProvider {

    private var splashView: ExtinctionView? = null

    private val presenter by moxyPresenter { MainPresenter() }

    /**
     * Created on first use; each finished ad's result is passed straight to presenter.confirmAd.
     */
    override val adsController: AdsController by lazy {
        AdsController.get(this).apply {
            onAdComplete = { presenter.confirmAd(it) }
        }
    }

    /**
     * get returns a cached binding only while its root has no parent, so a view already attached
     * somewhere is never handed out a second time; such an entry stays stored but reads as absent.
     */
    private val viewCache = object : HashMap<Int, ViewDataBinding>() {
        override fun get(key: Int): ViewDataBinding? = super.get(key)?.takeIf { it.root.parent == null }
    }
    /**
     * Exposed through viewPool() so the tab fragments' lists can share one pool of view holders.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Results of the battle screen are ignored; the launcher only starts it.
     */
    private val battleLauncher = registerForActivityResult(BattleContract()) { }

    private var puzzleDiscoveryJob: Job? = null

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // Pads the bottom navigation by the navigation-bar inset so its items sit above the system
        // bar; the insets are returned unconsumed for other views.
        window.setupEdgeToEdge(binding.navigation) { insets, _ ->
            binding.navigation.setPadding(0, 0, 0, insets.navigationBars().bottom)
            insets
        }

        // Pushes are handled only on a fresh start, so recreation does not apply them twice; this
        // must run before initNavigation, which reads the categoryId and storyId it sets.
        if (inState == null) {
            processPush(intent)
        }
        //Restore the saved lobbyId
        presenter.lobbyId = inState?.getString("id")

        // The custom splash is added only on a fresh start below Android 12 (S); otherwise
        // splashView stays null and onStart skips the fade-out.
        if (inState == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            splashView = ExtinctionView(this).apply {
                isForceDarkAllowedCompat = false
            }
            binding.coordinator.addView(
                splashView,
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // The "tab" extra holds a navId, matched against the tabs in initNavigation; after
        // recreation it is ignored.
        val defaultTabId = if (inState == null) intent.intOrNull("tab") else null

        initNavigation(defaultTabId)

        // The nav action runs 50 ms later on the UI; with "navArgs" it navigates with those
        // arguments, without them it navigates plainly, and any failure is only printed.
        if (inState == null && intent.hasExtra("navAction")) {
            lifecycleScope.launchUI {
                delay(50)//wait for nav controller initializing
                intent.intOrNull("navAction")?.run {
                    try {
                        val args: Bundle? = intent.getParcelableExtra("navArgs")
                        val controller = binding.navView.currentNavController
                        if (args != null && controller != null)
                            controller.navigate(this, args)
                        else
                            controller?.navigate(this)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }

        // Inflated with no parent and keyed by the fragment class hash, so the rewards and levels
        // fragments can take a ready view from viewProvider() instead of inflating their own.
        viewCache[RewardsFragment::class.hashCode()] =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rewards, null, false)

        viewCache[LevelsFragment::class.hashCode()] =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_levels, null, false)

        // The callback receives an index into supportedValues; it logs the tab and tells every
        // TabChangedHandler child of every nav host which navId is now selected.
        binding.navView.addOnPageChangeCallbacks(onSelected = {
            logTabEvent(it)
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is NavHostFragment) {
                    fragment.childFragmentManager.fragments.forEach { child ->
                        (child as? TabChangedHandler)?.onTabChanged(MainTab.supportedValues()[it].navId)
                    }
                }
            }
        })

        supportFragmentManager.registerOnViewCreated { _, _, _, _ ->
            hideKeyboard()
        }
        // Resolves the fragment now shown: toolbar fragments count as themselves, nav hosts by
        // their first child, and anything else is ignored.
        supportFragmentManager.doOnResume { _, f ->
            val fragment: Fragment = when (f) {
                is ToolbarFragment<*> -> f
                is NavHostFragment -> {
                    f.childFragmentManager.fragments.firstOrNull() ?: return@doOnResume
                }
                else -> return@doOnResume
            }
            // Under the ART theme light icons are used only with dark theme on or on the profile
            // and battles screens; every other theme always uses them.
            window.isLightStatusBarIconsCompat = when (BuildConfig.THEME) {
                    "ART" -> darkThemeEnabled || fragment is ProfileFragment || fragment is BattlesFragment
                    "Cinema" -> true
                    else -> true
                }
        }

        // The lobby id comes from the InviteModel under "model" and is null when that extra is
        // missing; it is stored on the presenter before the start-battle action is requested.
        receiver({
            presenter.lobbyId = it?.getObject<InviteModel>("model")?.lobbyId
            presenter.doActionOrSignIn(MainPresenter.Action.START_BATTLE_AS_INVITED)
        }, "com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "id" so onCreate can give the presenter the same lobby after recreation.
        outState.putString("id", presenter.lobbyId)
    }

    override fun onStart() {
        super.onStart()
        // Fades the splash in two steps: after 300 ms doExtinct starts, and 1200 ms later the view
        // is removed and cleared, 1500 ms in all; once cleared, later onStart calls do nothing.
        if (splashView != null) {
            lifecycleScope.launchUI {
                delay(EXTINCT_DURATION_PART_ONE)
                splashView?.doExtinct()
                delay(EXTINCT_DURATION_PART_TWO)
                binding.coordinator.removeView(splashView)
                splashView = null
            }
        }
    }

    override fun onStop() {
        super.onStop()
        puzzleDiscoveryJob?.cancel()
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (t: Throwable) {
        }
    }

    override fun onBackPressed() {
        // The nav view pops its own back stack first; the default back action runs only when it
        // had nothing to pop.
        if (!binding.navView.popBackStack()) super.onBackPressed()
    }

    /**
     * Each menu item's id is the tab's indexInSupported and its order is the tab's position, so
     * item ids are the values setCurrentItem, badges and selectedItemId use.
     */
    override fun init() {
        binding.navigation.run {
            for (i in 0 until MainTab.supportedValues().size) {
                menu.add(
                    Menu.NONE,
                    MainTab.supportedValues()[i].indexInSupported,
                    i,
                    string(MainTab.supportedValues()[i].titleId)
                )
                menu.getItem(i).icon =
                    drawable(MainTab.supportedValues()[i].iconId).applyIntrinsicBounds()
            }
        }

    }

    /**
     * Every tab starts as removable; each tab with a positive count gets that number and is kept,
     * and the rest lose their badge. For example {BATTLES: 3, PROFILE: 0} shows 3 on battles and
     * clears every other tab, profile included.
     */
    override fun updateBadges(badges: Map<MainTab, Int>) {
        val allowForRemove = MainTab.supportedValues().map { it.indexInSupported }.toMutableList()
        badges.forEach { (tab, value) ->
            if (value > 0) {
                binding.navigation.getOrCreateBadge(tab.indexInSupported).number = value
                allowForRemove.remove(tab.indexInSupported)
            }
        }
        allowForRemove.forEach { binding.navigation.removeBadge(it) }
    }

    override fun startBattleAsInvited(lobbyId: String) {
        // Switching to the battles tab first means the user is back there when the battle screen
        // closes.
        binding.navView.selectTab(R.navigation.nav_battles)
        AppUtils.reloadUsersDataWhenResume()
        battleLauncher.launch(BattleIn(lobbyId, true))
        overridePendingTransition(R.anim.fade_in, 0)
    }

    override fun startBattleAsInvitedWhenResumed(lobbyId: String) {
        // Deferred until the activity is resumed, so the battle never starts from a background
        // state.
        lifecycleScope.launchWhenResumed {
            startBattleAsInvited(lobbyId)
        }
    }

    override fun showRefillEnergy() {
        AppUtils.logEvent("moreEnergyEnter")
        showDialog<EnergyDialog>(bundle("type" to EnergyDialog.Type.START_BATTLE))
    }

    override fun loadAd() {
        adsController.loadAd()
    }

    override fun showEvent(event: NotificationModel) {
        // Any event dialog already showing is dismissed first, so the new event replaces it rather
        // than stacking.
        supportFragmentManager.fragments.forEach {
            if (it is EventDialog) it.dismissAllowingStateLoss()
        }
        showDialog<EventDialog>(bundle("model" to event))
    }

    override fun showInvite(model: InviteModel) {
        showDialog<InviteDialog>(bundle("model" to model))
    }

    override fun reloadCurrent() {
        (binding.navView.currentFragment as? Reloadable)?.reload()
    }

    override fun showUpdateFlow(info: AppUpdateInfo) {
        // Starts a flexible in-app update with request code 7; the download finishes while the app
        // stays usable.
        presenter.updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, 7)
    }

    override fun showRestartView() {
        // The snackbar stays until acted on, sits above the bottom navigation, and its action
        // completes the downloaded update.
        Snackbar.make(
            binding.coordinator,
            string(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAnchorView(binding.navigation)
            setAction(R.string.restart) { presenter.updateManager.completeUpdate() }
            show()
        }
    }

    override fun showDailyPicture() {
        lifecycleScope.launchHere {
            // When the tab fragment is not attached yet, it waits for one post on the nav view;
            // only the categories screen shows the daily picture.
            if (binding.navView.currentFragment == null) binding.navView.awaitPost()
            (binding.navView.currentFragment as? CategoriesFragment)?.checkSettingsAndShowDailyPicture()
        }
    }

    override fun viewProvider(): HashMap<Int, ViewDataBinding> = viewCache

    override fun viewPool(): RecyclerView.RecycledViewPool = viewPool

    /**
     * -1 means no push target; processPush sets these and initNavigation uses them for the start
     * tab and its arguments.
     */
    private var categoryId = -1
    private var storyId = -1
    private fun processPush(intent: Intent) {
        // Intents without a PushModel under "data" are left alone; unlisted push types are ignored
        // too.
        val push = intent.getObject<PushModel>("data") ?: return
        when (push.type) {
            PushType.CATEGORY -> categoryId = push.id
            PushType.PAINTING_OF_DAY -> presenter.awaitDailyPictureAndShow()
            PushType.STORY -> storyId = push.id
            else -> Unit
        }
    }

    private fun initNavigation(defaultTabId: Int?) {
        binding.navigation.run {
            // Selection switches the nav view page without animation and cancels presenter actions
            // that wait for a tab; returning true keeps the item shown as selected.
            setOnItemSelectedListener {
                binding.navView.setCurrentItem(it.itemId, false)
                presenter.cancelActionsAwaiting()
                true
            }
        }

        // A story push always opens the puzzles tab; otherwise the tab whose navId matches
        // defaultTabId is used by its position, e.g. a match on the third supported tab gives 2,
        // and no match or no extra gives null.
        var itemId: Int?
        if (storyId == -1) {
            val index =
                MainTab.supportedValues().indexOfFirst { it.navId == defaultTabId }.takeIf { it != -1 }
            itemId = index
        } else {
            itemId = MainTab.PUZZLES.indexInSupported
        }

        // Every theme currently falls back to the categories tab when no start tab was chosen.
        val tab = when (BuildConfig.THEME) {
            "ART" -> MainTab.CATEGORIES
            "Cinema" -> MainTab.CATEGORIES
            else -> MainTab.CATEGORIES
        }

        lifecycleScope.launchUI {
            binding.navigation.selectedItemId = itemId ?: tab.indexInSupported
            logTabEvent(binding.navigation.selectedItemId)
            // Set only after that selection: picking the tab already checked counts as a reselection,
            // which would pop the category a push has opened back to the list.
            binding.navigation.setOnItemReselectedListener {
                with(binding.navView) {
                    // Reselecting the current tab returns its navigation host to its root screen.
                    popCurrentToRoot()
                }
            }
        }

        // Starts each tab host at its navId; the categories tab gets categoryId and the puzzles
        // tab gets storyId, both under the "category" key, and page changes from the nav view set
        // the matching menu item.
        binding.navView.navigateBy(
            MainTab.supportedValues().map { it.navId }.toIntArray(),
            itemId,
            startArgs = {
                when {
                    MainTab.supportedValues()[it] == MainTab.CATEGORIES && categoryId != -1 -> bundle(
                        "category" to categoryId
                    )
                    MainTab.supportedValues()[it] == MainTab.PUZZLES && storyId != -1 -> bundle(
                        "category" to storyId
                    )
                    else -> null
                }
            },
            onHostChanged = {
                binding.navigation.selectedItemId = MainTab.supportedValues()[it].indexInSupported
            }
        )
    }

    companion object {
        /**
         * The two splash steps total EXTINCT_DURATION_TOTAL, 300 + 1200 = 1500 ms, which is public
         * so other code can wait for the splash to finish.
         */
        private const val EXTINCT_DURATION_PART_ONE = 300L
        private const val EXTINCT_DURATION_PART_TWO = 1200L
        const val EXTINCT_DURATION_TOTAL = EXTINCT_DURATION_PART_ONE + EXTINCT_DURATION_PART_TWO
        private fun logTabEvent(tabIndex: Int) {
            // getOrNull makes an out-of-range index log nothing instead of throwing.
            when (MainTab.supportedValues().getOrNull(tabIndex)) {
                MainTab.CATEGORIES -> AppUtils.logEvent("categoriesEnter")
                MainTab.PUZZLES -> AppUtils.logEvent("storiesEnter")
                MainTab.BATTLES -> AppUtils.logEvent("battlesEnter")
                MainTab.PROFILE -> AppUtils.logEvent("profileEnter")
                MainTab.WALLPAPERS -> AppUtils.logEvent("wallpapersEnter")
                else -> Unit
            }
        }
    }
}
