/*
 * Shows the quiz categories in a list and acts as the view for CategoriesPresenter, which pushes
 * categories, coin text, progress and messages back in through the CategoriesView callbacks. A tap
 * on a category is routed by its state: to the presenter's daily-picture check, to a preview
 * activity for paid categories, to a blocking dialog, or straight to the levels screen. The list
 * is reloaded after a profile-update broadcast, when the connection returns, one second after each
 * resume, and once when reloadWhenResume is set. An optional "category" argument makes init open
 * that category as soon as it arrives available.
 */
package com.briletec.artquiz.fragments

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.AppBarLayout
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.CategoriesAdapter
import com.briletec.artquiz.databinding.FragmentCategoriesBinding
import com.briletec.artquiz.dialogs.AllQuestionsBlockDialog
import com.briletec.artquiz.dialogs.DailyPictureTimeDialog
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.UserType
import com.briletec.artquiz.model.monetization.CategoryAccessStatus
import com.briletec.artquiz.presenters.CategoriesPresenter
import com.briletec.artquiz.screens.CategoryPreviewContract
import com.briletec.artquiz.screens.DailyPictureActivity
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.ViewCacheProvider
import com.briletec.artquiz.views.CategoriesView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import moxy.ktx.moxyPresenter

class CategoriesFragment : ToolbarFragment<FragmentCategoriesBinding>(R.layout.fragment_categories), CategoriesView {
    companion object {
        private const val CATEGORY_PARAM = "category"

        /**
         * Shared by every instance; the next onResume resets it to false and asks the presenter to
         * reload the current list once.
         */
        var reloadWhenResume = false
    }

    /**
     * Both missing arguments and a missing key give -1, which means no category was requested.
     */
    private val categoryId get() = arguments?.getInt(CATEGORY_PARAM, -1) ?: -1

    private val presenter by moxyPresenter { CategoriesPresenter() }

    private lateinit var adapter: CategoriesAdapter
    private var job: Job? = null

    /**
     * A null result does nothing; a returned category is logged and opened exactly like the
     * direct-entry branch of onCategoryClick.
     */
    private val categoryPreviewLauncher = registerForActivityResult(CategoryPreviewContract()) {
        it?.let {
            lifecycleScope.launchUI {
                AppUtils.logEvent("categoryEnter", bundle("categoryId" to "${it.id}"))
                if (!ConnectionObserver.hasConnection) {
                    AppUtils.logEvent("categoryEnterOffline", bundle("categoryId" to "${it.id}"))
                }
                findNavController().navigate(CategoriesFragmentDirections.actionCategoriesToLevels(it))
            }
        }
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // Each ACTION_UPDATE_PROFILE broadcast makes the presenter reload the current list.
        receiver({ presenter.reloadCurrent() }, "com.briletec.artquiz.ACTION_UPDATE_PROFILE")
        // onConnectionChanged acts only when the connection becomes available, not when it is
        // lost.
        ConnectionObserver(this) { onConnectionChanged(it) }
    }

    private lateinit var offsetCallback: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>
    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        setupEdgeToEdgeAsGenerale()

        // Kept in a field so onDestroyView can remove this same listener instance from the app
        // bar.
        offsetCallback = AppBarLayout.OnOffsetChangedListener { appBar, offset -> onOffsetChanged(appBar, offset) }
        binding.appbar.addOnOffsetChangedListener(offsetCallback)

        // Starts empty; it is filled by placeholders from showProgress and then by the categories
        // passed to init.
        adapter = CategoriesAdapter(requireContext(), ArrayList()) { onCategoryClick(it) }
        binding.rvItems.adapter = adapter
        (activity as? ViewCacheProvider)?.viewPool()?.let {
            binding.rvItems.setRecycledViewPool(it)
        }

        // Saturation 0 draws the empty-state image in grayscale, and alpha 0.5 dims it.
        binding.ivEmpty.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0.0f) })
        binding.ivEmpty.alpha = 0.5f

        // The 500 ms argument is passed to setOnGroupSingleTap together with the handler that
        // opens FabergesDialog.
        binding.btnFaberge.setOnGroupSingleTap(500L) {
            activity?.showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.appbar.removeOnOffsetChangedListener(offsetCallback)
    }

    override fun onResume() {
        super.onResume()
        // The daily-picture category's decor image is cleared, but only position 0 is rebound, so
        // the change shows only if that category is first.
        val dailyPictureCategory = adapter.items.find { it.isDailyPicture }
        dailyPictureCategory?._decorImage = null
        if (adapter.itemCount > 0) adapter.notifyItemChanged(0, Payload.ALL)

        // Cancelling the previous job leaves at most one delayed check pending across repeated
        // resumes; after 1000 ms it reloads only if there is a connection.
        job?.cancel()
        job = lifecycleScope.launchHere {
            delay(1000L)
            if (ConnectionObserver.hasConnection) presenter.reloadIfNeeded()
        }
        if (reloadWhenResume) {
            reloadWhenResume = false
            presenter.reloadCurrent()
        }
    }

//region Inner logic
    private fun onConnectionChanged(isAvailable: Boolean) {
        if (isAvailable) presenter.reloadIfNeeded()
    }

    /**
     * Replaces the list, then rebinds every item with Payload.ALL and redraws the decorations for
     * the new contents.
     */
    override fun init(categories: List<Category>) {
        adapter.animateTo(categories)
        binding.rvItems.invalidateItemDecorations()
        adapter.notifyItemRangeChanged(0, adapter.itemCount, Payload.ALL)

        // The argument is removed only after a successful navigation, so a missing or unavailable
        // category is tried again on the next init.
        if (categoryId != -1) {
            val targetCategory = categories.find { it.id == categoryId }
            if (targetCategory?.isAvailable == true) {
                findNavController().navigate(R.id.action_categories_to_levels, bundle("category" to targetCategory))
                arguments?.remove(CATEGORY_PARAM)
            }
        }
    }

    private fun onOffsetChanged(appbar: AppBarLayout?, offset: Int) {
        appbar?.let { AppUtils.applyCollapseOffsets(it, binding.tvCategories, offset) }
    }

    override fun showError(message: String?) {
    }

    override fun showCoins(text: String) {
        binding.tvMyFaberge.text = text
    }

    /**
     * Branch order matters: a category with coins 50 and status REQUIRES_PAY goes to the preview
     * even if it is unavailable, and an admin skips the unavailable branch and enters directly.
     */
    private fun onCategoryClick(category: Category) {
        if (category.isLocked) return
        when {
            category.isDailyPicture -> {
                presenter.checkSettingsAndShowDailyPicture()
                // Returns before the unlock timer below; this branch never locked the adapter.
                return
            }
            category.coins > 0 && category.status == CategoryAccessStatus.REQUIRES_PAY -> {
                // Every remaining branch locks the adapter against further taps; the coroutine at
                // the end unlocks it after 200 ms.
                adapter.lockCategories(true)
                categoryPreviewLauncher.launch(category)
            }
            !category.isAvailable && Settings.userType != UserType.ADMIN -> {
                adapter.lockCategories(true)
                if (category.isAllQuestions) {
                    context?.showDialog(AllQuestionsBlockDialog::class, null, buildTag(AllQuestionsBlockDialog::class))
                } else {
                    context?.showDialog(
                        InfoDialog::class,
                        bundle("type" to DialogType.CATEGORY_LOCKED),
                        buildTag(InfoDialog::class)
                    )
                }
            }
            else -> {
                adapter.lockCategories(true)
                AppUtils.logEvent("categoryEnter", bundle("categoryId" to "${category.id}"))
                if (!ConnectionObserver.hasConnection) {
                    AppUtils.logEvent("categoryEnterOffline", bundle("categoryId" to "${category.id}"))
                }
                findNavController().navigate(CategoriesFragmentDirections.actionCategoriesToLevels(category))
            }
        }

        lifecycleScope.launchUI {
            delay(200L)
            adapter.lockCategories(false)
        }
    }
//endregion

    override fun showProgress(mode: ProgressMode) {
        if (mode == ProgressMode.LOADING) {
            // Seven placeholder categories with ids -1 to -7 fill the list while it stays hidden
            // at alpha 0 until dismissProgress.
            adapter.animateTo(List(7) { Category(-(it + 1)) })
            binding.rvItems.alpha = 0f
        }
    }

    override fun dismissProgress() {
        binding.rvItems.alpha = 1.0f
    }

    /**
     * The message, the empty image and the vOver overlay are always shown together, and
     * hideMessage hides all three.
     */
    override fun showMessage(message: String) {
        binding.tvMessage.visibility = View.VISIBLE
        binding.tvMessage.text = message
        binding.ivEmpty.visibility = View.VISIBLE
        binding.vOver.visibility = View.VISIBLE
    }

    override fun hideMessage() {
        binding.tvMessage.visibility = View.GONE
        binding.ivEmpty.visibility = View.GONE
        binding.vOver.visibility = View.GONE
    }

    override fun showDailyPictureTimes() {
        activity?.showDialog(DailyPictureTimeDialog::class, null, buildTag(DailyPictureTimeDialog::class))
    }

    override fun showDailyPicture() {
        showActivity(DailyPictureActivity::class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    /**
     * Takes the same presenter path as tapping the daily-picture category.
     */
    fun checkSettingsAndShowDailyPicture() {
        presenter.checkSettingsAndShowDailyPicture()
    }
}
