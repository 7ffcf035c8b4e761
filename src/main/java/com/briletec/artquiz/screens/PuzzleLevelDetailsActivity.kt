/*
 * Shows one level of a puzzle story and starts the puzzle for it. The presenter is built from the
 * launching intent's PuzzleLevelDetailsIn. The play button passes the presenter's loaded level to
 * the puzzle launcher. The outcome goes back to this screen's caller as a PuzzleLevelDetailsOut,
 * either after an OK puzzle result or on back press.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityPuzzleLevelDetailsBinding
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.presenters.PuzzleLevelDetailsPresenter
import com.briletec.artquiz.utils.SharedSoundManager
import com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel
import com.briletec.artquiz.views.PuzzleLevelDetailsView
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.launchUI
import moxy.ktx.moxyPresenter

class PuzzleLevelDetailsActivity :
    ToolbarActivity<ActivityPuzzleLevelDetailsBinding>(R.layout.activity_puzzle_level_details),
    PuzzleLevelDetailsView {

    private val presenter: PuzzleLevelDetailsPresenter by moxyPresenter {
        PuzzleLevelDetailsPresenter(PuzzleLevelDetailsIn.fromIntent(intent))
    }

    // A solved level is passed back to the caller; otherwise the play button text is refreshed
    private val puzzleLauncher = registerForActivityResult(PuzzleContract()) { out ->
        if (out.code == RESULT_OK) {
            setResult(RESULT_OK, PuzzleLevelDetailsOut(out.story, out.level).toIntent())
            finish()
        } else {
            lifecycleScope.launchUI {
                presenter.updatePlayText()
            }
        }
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        SharedSoundManager.bind(
            this,
            PuzzleStoryDetailsModel.musicTagOf("STORY_MUSIC_TAG_", presenter.args.model.id)
        )
        window.setupEdgeToEdgeAsGenerale(binding.content)
        // Taps do nothing until the presenter has level data; that data and the story from the
        // arguments form the PuzzleIn.
        binding.btnPlay.setOnGroupSingleTap {
            presenter.data?.let { data -> puzzleLauncher.launch(PuzzleIn(presenter.args.model, data)) }
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, and it carries the
        // current level, which is null if none was loaded.
        setResult(RESULT_CANCELED, PuzzleLevelDetailsOut(presenter.args.model, presenter.data).toIntent())
        super.onBackPressed()
    }

    override fun init(model: PuzzleLevelDetailsViewModel) {
        binding.model = model
        // Pushes the new model into the views now instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
