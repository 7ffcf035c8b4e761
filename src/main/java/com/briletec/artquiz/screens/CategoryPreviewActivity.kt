/*
 * Shows one category as a coloured header, a pager of its pictures drawn as stacked cards, a
 * description for the current picture and a buy button with the category's coin price. The
 * category comes from the intent extra "model", and the presenter is built from it. The presenter
 * drives the screen through the view callbacks: init binds the view model, showProgress and
 * dismissProgress lock and unlock the buy button, and showWriteOffAnim opens the write-off screen.
 * exitWithResult returns the category to the caller.
 */
package com.briletec.artquiz.screens

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.CategoryPicturesAdapter
import com.briletec.artquiz.databinding.ActivityCategoryPreviewBinding
import com.briletec.artquiz.dialogs.FabergesDialog
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.presenters.CategoryPreviewPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.addOnPageChangeCallback
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.imageSpan
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.utils.plusAssign
import com.briletec.artquiz.utils.recycler
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.viewmodels.CategoryPictureViewModel
import com.briletec.artquiz.viewmodels.CategoryPreviewViewModel
import com.briletec.artquiz.views.CategoryPreviewView
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle
import com.briletec.utils.getObject

import moxy.ktx.moxyPresenter

import kotlin.math.abs

class CategoryPreviewActivity : ToolbarActivity<ActivityCategoryPreviewBinding>(R.layout.activity_category_preview),
    CategoryPreviewView {
    /**
     * Holds the running page-change animation, so that a new page change can cancel it before
     * starting its own.
     */
    private var anim: AnimatorSet? = null

    val presenter by moxyPresenter { CategoryPreviewPresenter(category) }
    /**
     * If the extra is missing, a default Category is used. Being lazy, the intent is read only
     * when the presenter or onCreate first needs the category.
     */
    private val category by lazy { intent.getObject<Category>("model") ?: Category() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.isLightStatusBarIconsCompat = true
        // The header and its image are 154dp plus the status bar height, so a 24dp status bar
        // gives 178dp. The buy button sits 37dp above the navigation bar inset.
        window.setupEdgeToEdge { insets, _ ->
            binding.toolbar.setPadding(0, insets.statusBar().top, 0, 0)

            binding.vHeader.updateLayoutParams {
                height = 154.dp + insets.statusBar().top
            }
            binding.ivHeader.updateLayoutParams {
                height = 154.dp + insets.statusBar().top
            }
            binding.btnBuy.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 37.dp + insets.navigationBars().bottom
            }
            insets
        }
        binding.vHeader.background = DiagonalGradientDrawable(
            intArrayOf(category.colorPrimary, category.colorAccent),
            floatArrayOf(0F, 1F)
        )

        supportActionBar?.title = category.name

        binding.toolbar[1].background = ColorDrawable(Color.TRANSPARENT)
        binding.btnBuy.setColor1(category.colorPrimary)
        binding.btnBuy.setColor2(category.colorAccent)
        binding.btnBuy.text = buildBuyText()
        // Logs the category id first, then asks the presenter to start the purchase.
        binding.btnBuy.setOnGroupSingleTap(500) {
            AppUtils.logEvent("categoryOpenSelected", bundle("categoryId" to category.id.toString()))
            presenter.buyCategory()
        }

        binding.viewPager.adapter = CategoryPicturesAdapter(::onItemClick)
        // Turning off clipping on the pager's inner list lets the shifted and elevated cards draw
        // outside their own slots.
        binding.viewPager.recycler().clipChildren = false
        binding.viewPager.setPageTransformer(this::onPageTransform)
        // On each page change, the description is reset to rest and any unfinished sequence is
        // cancelled. It then fades out for 200ms, then fades back in while sliding in from the
        // right for another 200ms.
        binding.viewPager.addOnPageChangeCallback { position ->
            binding.tvDescr.translationX = 0F
            binding.tvDescr.alpha = 1F
            anim?.cancel()

            val anim = ObjectAnimator.ofFloat(binding.tvDescr, "alpha", 1F, 0F).apply {
                duration = 200L
            }
            val anim2 = ObjectAnimator.ofFloat(binding.tvDescr, "alpha", 0F, 1F).apply {
                duration = 200L
            }
            val set1 = AnimatorSet().also {
                val anim3 = ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = 200L
                    interpolator = OvershootInterpolator()
                    addUpdateListener {
                        // With animated value v, the offset is (1 - v) times half the width. At
                        // v=0 a 400px-wide text sits 200px right, and at v=1 it sits at 0. The
                        // overshoot briefly pushes v past 1, so the text swings slightly left
                        // before settling.
                        binding.tvDescr.translationX = (1F - it.animatedValue as Float) * binding.tvDescr.width * .5F
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                            // The text is swapped only when the second stage starts, so the old
                            // description is the one that fades out.
                            binding.tvDescr.text = presenter.model.items[position].descr
                        }

                        override fun onAnimationEnd(p0: Animator) {}
                        override fun onAnimationCancel(p0: Animator) {}
                        override fun onAnimationRepeat(p0: Animator) {}
                    })
                }
                it.playTogether(anim2, anim3)
            }
            this.anim = AnimatorSet().also {
                it.playSequentially(anim, set1)
                it.start()
            }
        }
    }

    override fun showProgress(mode: ProgressMode) {
        when (mode) {
            // The button text is cleared and the button disabled, so the spinner shows alone and
            // no second purchase can start meanwhile.
            ProgressMode.ACTION -> {
                binding.ivProgress.setImageDrawable(ProgressDrawable(binding.ivProgress).also {
                    it.setColorIds(R.color.white)
                    it.start()
                })
                binding.btnBuy.text = ""
                binding.btnBuy.isEnabled = false
            }
            else -> super<CategoryPreviewView>.showProgress(mode)
        }
    }

    override fun dismissProgress() {
        super<CategoryPreviewView>.dismissProgress()

        (binding.ivProgress.drawable as? Animatable)?.stop()
        binding.ivProgress.setImageDrawable(null)

        binding.btnBuy.text = buildBuyText()
        binding.btnBuy.isEnabled = true
    }

    override fun init(model: CategoryPreviewViewModel) {
        binding.model = model
        binding.executePendingBindings()
        // ViewPager2 rejects a limit of 0, hence the floor of 1. Keeping every page attached lets
        // the transform shape all the stacked cards.
        binding.viewPager.offscreenPageLimit = model.items.size.coerceAtLeast(1)
    }

    override fun scrollToLast() {
        // Jumps straight to the last page without animating.
        binding.viewPager.setCurrentItem(presenter.model.items.size - 1, false)
    }

    override fun showWriteOffAnim(itemsCount: Int) {
        showActivity(FabergeWriteOffActivity::class, bundle("model" to itemsCount), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    override fun exitWithResult() {
        val intent = Intent()
        // The category goes back under "model", which CategoryPreviewContract.parseResult reads.
        intent += "model" to category
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showBuyFaberge() {
        showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
    }

    // Keeps pages stacked in place; cards away from the center get lower, shorter and dimmer.
    private fun onPageTransform(page: View, position: Float) {
        // This cancels the pager's own horizontal shift, so every page occupies the same spot.
        page.translationX = -position * page.width
        page as ViewGroup
        val view = page[0]
        // The centre card gets 4dp, a card at position 1 gets 2dp, and one at 2 gets about 1.33dp.
        // Copying the value to the page makes the centre card draw on top.
        view.elevation = 4F.dp / (1F + abs(position))
        page.elevation = view.elevation

        // The ImageView is cached in the card's tag, so the lookup runs only on the first
        // transform of each card.
        val iv = (view.tag as? ImageView) ?: view.findViewById<ImageView>(R.id.iv_image)!!
        view.tag = iv

        // Alpha is 1 at the centre, 0.75 at position 0.5, and 0.5 for any card one or more pages
        // away.
        val value = 0.5F + 0.5F * (1F - abs(position.coerceIn(-1F, 1F)))
        iv.alpha = value

        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // Each unit of distance shortens the card by 25dp and moves it down by half that amount.
        // At position 1 it is 25dp shorter and 12.5dp lower. This is not clamped, so a card at
        // position 2 loses 50dp.
        val offset = abs(position) * 25F.dp
        lp.height = (page.height - offset).toInt()
        lp.topMargin = (offset / 2).toInt()
        view.layoutParams = lp
    }

    /**
     * The item's id serves as its page index. Tapping another card scrolls to it. Tapping the
     * current card steps one page in the given direction, and the clamp keeps the first and last
     * pages in place.
     */
    fun onItemClick(item: CategoryPictureViewModel, toRight: Boolean) {
        if (item.id != binding.viewPager.currentItem)
            binding.viewPager.setCurrentItem(item.id, true)
        else
            binding.viewPager.setCurrentItem((item.id + if (toRight) 1 else -1).coerceIn(presenter.model.items.indices), true)
    }

    /**
     * Builds the faberge icon, two spaces and the pluralised coin price, returned as an immutable
     * SpannedString.
     */
    private fun buildBuyText() = SpannableStringBuilder().apply {
        append(imageSpan(presenter.fabergeIcon))
        append("  ")
        append(plural(R.plurals.write_off_template, category.coins, category.coins))
    }.let { SpannedString(it) }
}
