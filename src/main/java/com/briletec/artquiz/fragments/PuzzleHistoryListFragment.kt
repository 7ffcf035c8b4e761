/*
 * Shows the list of puzzle stories. The presenter hands over a list model through init, and a
 * tapped row is matched against presenter.items to either show a locked-story dialog or launch the
 * story screen through an activity-result contract. A "category" argument opens one story
 * automatically the first time init runs. A companion flag, settable by any code, asks for a
 * reload on the next resume. An app-bar offset listener, added in onViewCreated and removed in
 * onDestroyView, drives the collapsing title.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.PuzzleHistoriesAdapter
import com.briletec.artquiz.databinding.FragmentPuzzleHistoryListBinding
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.dialogs.MusicSettingsDialog
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.UserType
import com.briletec.artquiz.model.puzzle.PuzzleStoryAccessStatus
import com.briletec.artquiz.presenters.PuzzleHistoryListPresenter
import com.briletec.artquiz.screens.PuzzleHistoryContract
import com.briletec.artquiz.screens.PuzzleHistoryIn
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel
import com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel
import com.briletec.artquiz.views.PuzzleHistoryListView
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import moxy.ktx.moxyPresenter

class PuzzleHistoryListFragment : ToolbarFragment<FragmentPuzzleHistoryListBinding>(R.layout.fragment_puzzle_history_list), PuzzleHistoryListView {

    /**
     * The listener is kept in a field so the same instance can be removed later. Being lateinit,
     * it must be assigned in onViewCreated before onDestroyView runs.
     */
    private lateinit var offsetCallback: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>

    private val presenter by moxyPresenter { PuzzleHistoryListPresenter() }

    /**
     * Registration happens at property initialization because AndroidX requires launchers to be
     * registered before the fragment is created. Results from the story screen are ignored.
     */
    private val puzzleHistoryLauncher =
        registerForActivityResult(PuzzleHistoryContract()) {
        }

    /**
     * This yields -1 when there are no arguments or no "category" key, and -1 means no story
     * should be opened.
     */
    private val storyId: Int
        get() = arguments?.getInt("category", -1) ?: -1

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        setupEdgeToEdgeAsGenerale()
        offsetCallback = AppBarLayout.OnOffsetChangedListener(::onOffsetChanged)
        binding.appbar.addOnOffsetChangedListener(offsetCallback)
        binding.rvItems.adapter = PuzzleHistoriesAdapter(::onHistoryClick)
        binding.btnMusic.setOnGroupSingleTap {
            activity?.apply {
                showDialog(
                    MusicSettingsDialog::class,
                    tag = buildTag(MusicSettingsDialog::class)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so each time it is set causes only one reload.
        if (reloadWhenResume) {
            reloadWhenResume = false
            presenter.reloadCurrent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.appbar.removeOnOffsetChangedListener(offsetCallback)
    }

    override fun init(model: PuzzleHistoryListViewModel) {
        binding.model = model
        // Opens the story requested through the arguments once, then forgets it
        if (storyId != -1) {
            model.items
                .firstOrNull { m -> m.id == storyId }
                ?.apply {
                    onHistoryClick(this)
                    // Removing the key turns storyId back to -1, so a later init does not reopen
                    // the story. If no item matched, the key stays and is tried again on the next
                    // init.
                    arguments?.remove("category")
                }
        }
    }

    private fun onHistoryClick(model: PuzzleHistoryViewModel) {
        // This does nothing when the presenter has no items yet or no story has the tapped id.
        val story = presenter.items?.firstOrNull { it.id == model.id } ?: return
        // Admins bypass the lock; for example, a NOT_AVAILABLE story still opens when
        // Settings.userType is ADMIN.
        val isLocked = story.status == PuzzleStoryAccessStatus.NOT_AVAILABLE
                && Settings.userType != UserType.ADMIN
        if (isLocked) {
            activity?.apply {
                showDialog(
                    InfoDialog::class,
                    bundle("type" to DialogType.HISTORY_LOCKED),
                    buildTag(InfoDialog::class)
                )
            }
            return
        }
        puzzleHistoryLauncher.launch(PuzzleHistoryIn(story))
    }

    private fun onOffsetChanged(appbar: AppBarLayout?, offset: Int) {
        // A null app bar ends the call without applying any offsets.
        AppUtils.applyCollapseOffsets(appbar ?: return, binding.tvTitle, offset)
    }

    companion object {
        /**
         * The flag lives in the companion, so it is shared by every instance and keeps its value
         * for the life of the process.
         */
        var reloadWhenResume = false
    }
}
