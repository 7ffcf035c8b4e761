/*
 * Shows a puzzle story as a scrollable path image, with a tappable icon and a name label for each
 * level and an avatar cursor laid over it at scaled positions. The presenter drives the screen
 * through the PuzzleHistoryView overrides: init builds the overlay, updateSelection swaps images
 * and moves the cursor, and scrollTo positions the scroll view. Overlay children of binding.frame
 * are told apart only by their tag: a PuzzleLevelViewModel for icons, an ItemLevelNameBinding for
 * labels, and cursorTag for the cursor. A level tap opens one of four things: the buy dialog, a
 * lock hint, the completed-level screen or the level-details screen. A successful details result
 * chains into the completed-level screen, and the background image is shifted as the path scrolls.
 */
package com.briletec.artquiz.screens

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.forEach
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.showHelp
import com.briletec.artquiz.databinding.ActivityPuzzleHistoryBinding
import com.briletec.artquiz.databinding.ItemLevelNameBinding
import com.briletec.artquiz.databinding.ItemUserCursorBinding
import com.briletec.artquiz.dialogs.BuyPuzzleDialog
import com.briletec.artquiz.dialogs.EventDialog
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleLevelModelStatus
import com.briletec.artquiz.model.puzzle.PuzzleStoryAccessStatus
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.presenters.PuzzleHistoryPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.SharedSoundManager
import com.briletec.artquiz.utils.applyIntrinsicBounds
import com.briletec.artquiz.utils.byTypeface
import com.briletec.artquiz.utils.drawable
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.mandatorySystemGestures
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.justificationModeCompat
import com.briletec.artquiz.utils.breakStrategyCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.paddingTopCompat
import com.briletec.artquiz.utils.staticLayout2
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel
import com.briletec.artquiz.viewmodels.PuzzleLevelViewModel
import com.briletec.artquiz.views.PuzzleHistoryView
import com.briletec.ui.utils.SmoothDrawableTransition
import com.briletec.ui.utils.awaitPost
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.dimen
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.removeAll
import com.briletec.ui.utils.elevationCompat
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import java.io.File
import kotlin.math.abs
import kotlin.math.roundToInt
import moxy.ktx.moxyPresenter

class PuzzleHistoryActivity : ToolbarActivity<ActivityPuzzleHistoryBinding>(
    R.layout.activity_puzzle_history
), PuzzleHistoryView {
    /**
     * Built from the intent's story model and the saved state; onSaveInstanceState hands state
     * back to it.
     */
    private val presenter by moxyPresenter { PuzzleHistoryPresenter(PuzzleHistoryIn.fromIntent(intent).model, inState) }
    /**
     * A fresh object compared by identity, so no other child's tag can equal it; init tags the
     * cursor with it and startCursorAnim finds the cursor by it.
     */
    private val cursorTag = Any()
    /**
     * On OK it marks that the next level should animate open. It then opens the completed-level
     * screen only when the result carries a level; otherwise only the flag is set.
     */
    private val puzzleLevelDetailsLauncher = registerForActivityResult(PuzzleLevelDetailsContract()) {
        if (it.code == RESULT_OK) {
            presenter.needPlayOpenNextLvlAnim = true
            val story = it.story
            val level = it.level ?: return@registerForActivityResult
            puzzleCompletedLevelLauncher.launch(PuzzleCompletedLevelIn(story, level))
        }
    }
    /**
     * Details are reloaded only when the result is OK and the flag was set, but the event scan
     * restarts after every return.
     */
    private val puzzleCompletedLevelLauncher = registerForActivityResult(PuzzleCompletedLevelContract()) {
        if (it.code == RESULT_OK && presenter.needPlayOpenNextLvlAnim) {
            presenter.loadDetailsFromInitiateState()
        }
        EventScanner.startScan()
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        AppUtils.reloadUsersDataWhenResume()
        // The same story-specific tag is used in playMusic, so the music started there belongs to
        // this binding.
        SharedSoundManager.bind(this, PuzzleStoryDetailsModel.musicTagOf("STORY_MUSIC_TAG_", presenter.args.id))
        window.isLightStatusBarIconsCompat = true
        // The frame's top padding takes the larger of the status bar and top gesture insets, so
        // icons stay clear of both; the insets are returned unchanged.
        window.setupEdgeToEdge { i, _ ->
            binding.frameBack.paddingTopCompat = i.statusBar().top
            binding.topShadow.updateLayoutParams { height = 50.dp + i.statusBar().top }
            binding.frame.paddingTopCompat = maxOf(i.statusBar().top, i.mandatorySystemGestures().top)
            binding.frame.paddingBottomCompat = i.navigationBars().bottom
            i
        }
        // Every scroll change recomputes the background matrix, which gives the parallax in
        // updateBackImageMatrix.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            updateBackImageMatrix()
        }
        binding.btnBack.setOnGroupSingleTap { onBackPressed() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun init(model: PuzzleHistoryPathViewModel) {
        binding.model = model
        // Applies the model at once, so the path and background drawables are set before they are
        // measured below.
        binding.executePendingBindings()
        updateBackImageMatrix()
        // drop level images, labels and cursor added by a previous init
        binding.frame.removeAll { it.tag != null }
        lifecycleScope.launchHere {
            // Waits for a layout pass when the frame has no width yet, because every position
            // below scales by that width.
            if (binding.frame.width <= 0) {
                binding.frame.awaitPost()
            }
            val width = binding.frame.width
            // Positions are scaled by the pixel width of the path's first bitmap layer, sizes by
            // the drawable's intrinsic width; if the path isn't a LayerDrawable with a bitmap
            // first layer, no overlay is added. Example: frame 1080 px, bitmap 540 px, so scale 2
            // and item.x 100 gives marginStart 200.
            val drawableWidth = ((model.pathImage as? LayerDrawable)?.getDrawable(0) as? BitmapDrawable)?.bitmap?.width ?: return@launchHere
            val imageWidth = model.pathImage?.intrinsicWidth ?: return@launchHere

            val scale = width.toFloat() / drawableWidth
            val scaleIntrinsic = width.toFloat() / imageWidth
            val startPos = Point()
            model.levels.forEach { item ->
                val view = AppCompatImageView(this@PuzzleHistoryActivity)
                view.tag = item
                view.setOnGroupSingleTap { onLevelClick(view) }
                val w = (item.width * scaleIntrinsic).toInt()
                val h = (item.height * scaleIntrinsic).toInt()
                val x = (item.x * scale).toInt()
                val y = (item.y * scale).toInt()
                binding.frame.addView(view, FrameLayout.LayoutParams(w, h).apply {
                    marginStart = x
                    topMargin = y
                })

                val bindingLevelName = DataBindingUtil.inflate<ItemLevelNameBinding>(layoutInflater, R.layout.item_level_name, null, false)
                bindingLevelName.root.tag = bindingLevelName
                bindingLevelName.model = item

                /**
                 *           ---|---
                 * w + extra - 2 * pad
                 */
                val extra = 15.dp
                // Example with w = 200, extra = 45 and a 30 px text padding: wL = 245 and the text
                // is laid out in 245 - 60 = 185 px.
                val wL = w + extra
                val textPaint = bindingLevelName.tvName.paint
                val staticLayoutWidth = (wL - dimen(R.dimen.puzzle_label_text_horizontal_padding).roundToInt() * 2).coerceAtLeast(0)
                val staticLayoutText = item.name ?: ""
                val staticLayoutAlign = Layout.Alignment.ALIGN_CENTER
                val staticLayout = staticLayout2(
                    staticLayoutText, textPaint, staticLayoutWidth, staticLayoutAlign,
                    breakStrategy = bindingLevelName.tvName.breakStrategyCompat,
                    justificationMode = bindingLevelName.tvName.justificationModeCompat,
                )
                // This layout copies the TextView's paint, break strategy and justification, so
                // its line breaks predict how the label will wrap.
                val extraByWords = computeSuperExtraWidth(staticLayout)
                val resultW = wL + extraByWords + dimen(R.dimen.puzzle_label_extra_width).toInt()

                binding.frame.addView(bindingLevelName.root, FrameLayout.LayoutParams(resultW, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The label is widened by extra and extraByWords in total, so shifting left by
                    // half of each keeps it centred over the icon; its top overlaps the icon's
                    // bottom by 3 dp.
                    marginStart = (x - extra / 2f - extraByWords / 2f).roundToInt()
                    topMargin = y + h - 3.dp
                })

                // If no level matches currentLevelId, startPos stays (0, 0) and the cursor is
                // placed from that point.
                if (item.id == model.currentLevelId) {
                    startPos.set(x, y)
                }
            }
            val bindingCursor = DataBindingUtil.inflate<ItemUserCursorBinding>(layoutInflater, R.layout.item_user_cursor, null, false)
            bindingCursor.avatar = model.avatar
            bindingCursor.root.tag = cursorTag
            binding.frame.addView(bindingCursor.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val pos = cursorPosByLevelPos(startPos)
                marginStart = pos.x
                topMargin = pos.y
            })
            // binding.model is the same object as model here, so updateSelection only assigns
            // images and skips the cursor animation.
            updateSelection(model)
        }
    }

    /**
     * Renders the measured text into a bitmap and overlays it in translucent red at the label's
     * text padding, so the layout's wrapping can be compared with the TextView's.
     */
    private fun drawDebugData(
        staticLayout: StaticLayout,
        bindingLevelName: ItemLevelNameBinding,
    ) {
        val bitmap = Bitmap.createBitmap(staticLayout.width, staticLayout.height, Bitmap.Config.ARGB_8888).also {
            staticLayout.draw(Canvas(it))
        }
        (bindingLevelName.root as ViewGroup).addView(AppCompatImageView(this).apply {
            background = ColorDrawable(0xAAFF0000.toInt())
            translationX = dimen(R.dimen.puzzle_label_text_horizontal_padding)
            translationY = 11f.dp
            elevationCompat = 10f.dp
            setImageDrawable(bitmap.toDrawable())
        }, ConstraintLayout.LayoutParams(staticLayout.width, staticLayout.height).apply {
            topToTop = 0
            startToStart = 0
        })
    }

    /**
     * Returns how many extra pixels the label needs so its text wraps as intended; the caller adds
     * them to the label width.
     */
    private fun computeSuperExtraWidth(staticLayout: StaticLayout): Int {
        var extraByWords = 0
        // With three or more lines, it takes the second line's first word, up to and including its
        // first space, or the whole line if it has no space.
        if (staticLayout.lineCount > 2) {
            val startSecond = staticLayout.getLineStart(1)
            val endSecond = staticLayout.getLineEnd(1)
            val secondLine = staticLayout.text.substring(startSecond, endSecond)
            val firstWord = secondLine.substring(0, (secondLine.indexOf(" ").takeIf { it != -1 } ?: secondLine.lastIndex) + 1)
            if (firstWord.length < secondLine.length || staticLayout.text[staticLayout.getLineStart(2)] == ' ') {
                val startFirst = staticLayout.getLineStart(0)
                val endFirst = staticLayout.getLineEnd(0)
                val firstLine = staticLayout.text.substring(startFirst, endFirst)
                // The free room left on the first line, never below zero; the result is how much
                // wider the label must be for that word to move up onto the first line.
                val firstLineSpace = (staticLayout.width - staticLayout.paint.measureText(firstLine).roundToInt()).coerceAtLeast(0)
                extraByWords = staticLayout.paint.measureText("$firstWord ").roundToInt() - firstLineSpace
            }
        }

        // A two-line text with no space is one word broken in two, so the extra is the width of
        // the second part plus a space. Example: "Impressio"/"nism" adds the measured width of
        // "nism ".
        if (extraByWords == 0 && staticLayout.lineCount == 2) {
            if (!staticLayout.text.contains(" ")) {
                val startSecond = staticLayout.getLineStart(1)
                val endSecond = staticLayout.getLineEnd(1)
                val secondLine = staticLayout.text.substring(startSecond, endSecond)
                extraByWords = staticLayout.paint.measureText("$secondLine ").roundToInt()
            }
        }

        // Any single word wider than the layout raises the result to at least its overflow; a 230
        // px word plus space in a 185 px layout needs about 53 px.
        val bigWord = staticLayout.text.split(' ').firstOrNull { staticLayout.paint.measureText(it).roundToInt() > staticLayout.width }
        if (bigWord != null) {
            extraByWords = maxOf(extraByWords, abs(staticLayout.width - staticLayout.paint.measureText("$bigWord ")).roundToInt())
        }
        return extraByWords
    }

    /**
     * Matches icons and labels to the new models by id, so levels are updated in place and no
     * views are recreated.
     */
    override fun updateSelection(model: PuzzleHistoryPathViewModel) {
        val cursorPosition = Point()
        binding.frame.forEach {
            if (it is AppCompatImageView) {
                val modelExisted = (it.tag as? PuzzleLevelViewModel)?.let { levelExisted -> model.levels.firstOrNull { item -> item.id == levelExisted.id } } ?: return@forEach
                // An icon whose new model has no image keeps its old tag and image and is never
                // chosen as the cursor target.
                val newImage = modelExisted.image ?: return@forEach
                it.tag = modelExisted
                val drawable = it.drawable
                if (drawable != null) {
                    // An icon that already shows an image cross-fades to the new one over 200 ms;
                    // an empty icon is set directly.
                    SmoothDrawableTransition(it, drawable, ImageView.ScaleType.FIT_CENTER, newImage, ImageView.ScaleType.FIT_CENTER, 200).start()
                } else {
                    it.setImageDrawable(modelExisted.image)
                }
                if (modelExisted.id == model.currentLevelId) {
                    // The current level's icon margins become the cursor target; they stay (0, 0)
                    // if that icon isn't found.
                    val startPos = it.layoutParams.let { item -> if (item is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(item) else 0 }
                    val topPos = (it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                    cursorPosition.set(startPos, topPos)
                }
            }
        }
        binding.frame.forEach { view ->
            (view.tag as? ItemLevelNameBinding)?.let { binding ->
                model.levels.firstOrNull { it.id == binding.model?.id }?.let { newModel ->
                    binding.model = newModel
                }
            }
        }

        // Comparing against the bound model before it is overwritten makes the cursor move only
        // when the current level changed.
        if (binding.model?.currentLevelId != model.currentLevelId) {
            startCursorAnim(cursorPosition)
        }
        // Writes the new state into the bound model, so later calls compare against it.
        binding.model?.levels = model.levels
        binding.model?.currentLevelId = model.currentLevelId
    }

    override fun scrollTo(level: Int) {
        lifecycleScope.launchHere {
            binding.scrollView.awaitPost()
            // The scroll is done twice, awaiting a post in between, so the second pass repeats it
            // against any layout that settled after the first; a pass is skipped if no icon has
            // that level.
            repeat(2) {
                if (level > 1) { // if not first level - scroll to selected level
                    val selectedView = run {
                        for (child in binding.frame) {
                            if ((child.tag as? PuzzleLevelViewModel)?.level == level) return@run child
                        }
                        null
                    } ?: return@repeat
                    // Scrolls so that the icon's top edge sits at the vertical centre of the
                    // viewport.
                    binding.scrollView.scrollTo(0, selectedView.top - binding.scrollView.height / 2)
                } else { // if first level - scroll to the bottom of the path
                    binding.scrollView.scrollTo(0, binding.ivPath.height - binding.scrollView.height + binding.frame.paddingBottom)
                }
                binding.scrollView.awaitPost()
            }
        }
    }

    override fun showWriteOffAnim(count: Int) {
        // The count is passed under "model", with CLEAR_TOP set on the launch.
        this.showActivity(FabergeWriteOffActivity::class, bundle("model" to count), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    override fun showBuyFaberge() {
        this.showDialog(FabergesDialog::class, null, tag = buildTag(FabergesDialog::class))
    }

    override fun showEvent(event: NotificationModel) {
        // Any EventDialog already showing is dismissed first, so only the newest event is
        // displayed.
        supportFragmentManager.fragments.filterIsInstance<EventDialog>().forEach { it.dismissAllowingStateLoss() }
        this.showDialog(EventDialog::class, bundle("model" to event), tag = buildTag(EventDialog::class))
    }

    override fun playMusic(music: File) {
        SharedSoundManager.playSync(PuzzleStoryDetailsModel.musicTagOf("STORY_MUSIC_TAG_", presenter.args.id), music)
    }

    private fun onLevelClick(view: AppCompatImageView) {
        val model = view.tag as PuzzleLevelViewModel
        val data = presenter.data ?: return
        val levelData = presenter.dataById(model.id) ?: return
        // Checks run in order. A locked level past the free ones in a paid story opens the buy
        // dialog; any other locked level shows a hint; a completed level opens its completed
        // screen directly; all other levels open the details screen. Example: with freeLevel 3 in
        // a paid story, locked level 5 shows the buy dialog, while locked level 2 shows the hint.
        if (levelData.level > data.freeLevel && levelData.status == PuzzleLevelModelStatus.NOT_AVAILABLE &&
            data.status == PuzzleStoryAccessStatus.REQUIRES_PAY
        ) {
            this.showDialog(BuyPuzzleDialog::class, bundle("model" to data), tag = buildTag(BuyPuzzleDialog::class))
        } else if (levelData.status == PuzzleLevelModelStatus.NOT_AVAILABLE) {
            view.showHelp(
                text = byTypeface(string(R.string.open_level_hint), R.font.roboto_regular, 13f, presenter.args.nameColorParsed),
                maxWidth = 164.dp,
                textAlignment = Layout.Alignment.ALIGN_CENTER,
                // HelpView has no shadow offset; the pointer goes to the level's centre instead of under it.
                extraTopOffset = -view.height / 2f,
                topImage = drawable(R.drawable.ic_lock_level).applyIntrinsicBounds(),
                imagePadding = 5f.dp,
            )
        } else if (levelData.status == PuzzleLevelModelStatus.COMPLETED) {
            // Saves the presenter's data before leaving for another screen.
            presenter.saveCurrentData()
            val levelDetails = PuzzleLevelDetailsModel(id = levelData.id, level = levelData.level)
            puzzleCompletedLevelLauncher.launch(PuzzleCompletedLevelIn(data, levelDetails))
        } else {
            presenter.saveCurrentData()
            // The icon's height-to-width ratio is passed on, so the details screen can use the
            // icon's aspect.
            val scale = view.height / view.width.toFloat()
            puzzleLevelDetailsLauncher.launch(PuzzleLevelDetailsIn(model = presenter.data ?: return, level = levelData, levelImageRatio = scale))
        }
    }

    private fun updateBackImageMatrix() {
        val drawable = binding.ivBack.drawable ?: return
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        // The larger axis ratio makes the image cover the whole view, as in a centre crop.
        val scale = maxOf(binding.ivBack.width / width.toFloat(), binding.ivBack.height / height.toFloat())
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val maxScroll = binding.frame.height - binding.scrollView.height
        val progress = if (maxScroll > 0) binding.scrollView.scrollY / maxScroll.toFloat() else 0f
        // Shifts the image up in proportion to scroll progress over the part that overflows the
        // viewport. Example: a 1000x2000 image in a 1080x1920 view scales by 1.08 to a height of
        // 2160, overflowing by 240, so halfway down it moves up 120 px; if the frame is not taller
        // than the viewport, there is no shift.
        matrix.postTranslate(0f, -(height * scale - binding.scrollView.height).coerceAtLeast(0f) * progress)
        binding.ivBack.imageMatrix = matrix
    }

    private fun startCursorAnim(selectedViewLocation: Point) {
        val cursor = run {
            for (child in binding.frame) {
                if (child.tag == cursorTag) return@run child
            }
            null
        } ?: return
        val startPos = cursor.layoutParams.let { item -> if (item is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(item) else 0 }
        val topPos = (cursor.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val endPos = cursorPosByLevelPos(selectedViewLocation)
        val anim = ValueAnimator
            .ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("x", startPos, endPos.x),
                PropertyValuesHolder.ofInt("y", topPos, endPos.y),
            )
        anim.duration = 400
        anim.interpolator = FastOutSlowInInterpolator()
        // Each frame reassigns the cursor's layout params, moving it by margins over 400 ms.
        anim.addUpdateListener {
            val x = it.getAnimatedValue("x") as Int
            val y = it.getAnimatedValue("y") as Int
            cursor.layoutParams = (cursor.layoutParams as MarginLayoutParams).apply {
                marginStart = x
                topMargin = y
            }
        }
        anim.start()
    }

    private fun cursorPosByLevelPos(lvlPos: Point): Point {
        // The cursor sits 36 dp above and to the left of the level's top-left corner, with x kept
        // at least 16 dp. Example: a level at x = 50 px on a 3x screen gives 50 - 108 = -58, which
        // is raised to 48.
        return Point((lvlPos.x - 36.dp).coerceAtLeast(16.dp), lvlPos.y - 36.dp)
    }
}
