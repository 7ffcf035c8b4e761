/*
 * Shows a finished puzzle level. The presenter is built from the launching intent's story and
 * level. It then feeds a view model to init for data binding and a music file to playMusic.
 * Tapping the picture opens a full-screen viewer with the image's on-screen bounds and matrices,
 * and tapping play starts the puzzle, then refreshes the play text when it returns.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import androidx.core.graphics.values
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityPuzzleCompletedLevelBinding
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.presenters.PuzzleCompletedLevelPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.SharedSoundManager
import com.briletec.artquiz.utils.calculateMatrix
import com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel
import com.briletec.artquiz.views.PuzzleCompletedLevelView
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.launchUI
import com.briletec.utils.set
import moxy.ktx.moxyPresenter
import java.io.File

class PuzzleCompletedLevelActivity : ToolbarActivity<ActivityPuzzleCompletedLevelBinding>(R.layout.activity_puzzle_completed_level),
    PuzzleCompletedLevelView {

    /**
     * fromIntent throws if the "model" or "level" extra is missing, so this screen must be started
     * with an intent built by PuzzleCompletedLevelIn.toIntent.
     */
    private val presenter by moxyPresenter { PuzzleCompletedLevelPresenter(PuzzleCompletedLevelIn.fromIntent(intent)) }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // playMusic rebuilds this same tag, so sound goes to the player bound here.
        SharedSoundManager.bind(this, PuzzleStoryDetailsModel.musicTagOf("LEVEL_COMPLETE_MUSIC_TAG_", presenter.args.story.id))

        window.setupEdgeToEdgeAsGenerale(binding.content)

        binding.cardPicture.setOnGroupSingleTap { onPictureClick() }
        // Without presenter data the tap is ignored rather than launching the puzzle.
        binding.btnPlay.setOnGroupSingleTap { puzzleLauncher.launch(PuzzleIn(presenter.args.story, presenter.data?.toDetails() ?: return@setOnGroupSingleTap)) }
    }

    override fun init(model: PuzzleCompletedLevelViewModel) {
        binding.model = model
    }

    override fun playMusic(music: File) {
        if (!isFinishing) SharedSoundManager.playSync(PuzzleStoryDetailsModel.musicTagOf("LEVEL_COMPLETE_MUSIC_TAG_", presenter.args.story.id), music)
    }

    override fun onBackPressed() {
        // Back always returns RESULT_OK with the unchanged story and level, set before super
        // finishes the activity.
        setResult(RESULT_OK, PuzzleCompletedLevelOut(presenter.args.story, presenter.args.level).toIntent())

        super.onBackPressed()
    }

    private fun onPictureClick() {
        // The viewer picks the current drawable up from the shared bitmap cache
        CacheManager.bitmapCache[string(R.string.see_picture)] = binding.ivPicture.drawable

        val rect = Rect()
        val point = Point()

        // rect receives the picture's visible bounds in screen coordinates, which gives the viewer
        // its start position.
        binding.ivPicture.getGlobalVisibleRect(rect, point)

        AppUtils.logEvent(
            "storyLevelFullScreenEnter",
            bundle(
                "storyId" to presenter.args.story.id.toString(),
                "level" to presenter.args.level.level.toString()
            )
        )

        // Sends the current and computed end image matrices as float arrays, plus the card radius,
        // so the viewer can start from this exact framing.
        showActivity(
            PictureViewerActivity::class,
            bundle(
                "rect" to rect,
                "location" to point,
                "matrix" to binding.ivPicture.imageMatrix.values(),
                "endMatrix" to binding.ivPicture.calculateMatrix().values(),
                "round" to binding.cardPicture.totalRadius
            ),
            Intent.FLAG_ACTIVITY_CLEAR_TOP,
            -1
        )
        overridePendingTransition(0, 0)
    }

    /**
     * Property initializers run during construction, before the activity starts, as the result API
     * requires. The returned result itself is ignored.
     */
    private val puzzleLauncher = registerForActivityResult(PuzzleContract()) {
        lifecycleScope.launchUI {
            presenter.updatePlayText()
        }
    }
}
