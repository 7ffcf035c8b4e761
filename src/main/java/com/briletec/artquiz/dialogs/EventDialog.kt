/*
 * Shows a full-screen event dialog whose content comes from EventPresenter through the EventView
 * callbacks. The dialog closes itself once EventScanner's current new event no longer matches the
 * presenter's event. onCreateDialog builds the binding, starts a looping Lottie triangle animation
 * placed by an image matrix, and launches a 50 ms polling loop. onStart repeats the expiry check,
 * and onDismiss sets isDismissed, which ends that loop, and marks the event as read. The
 * navigation callbacks either drive the running MainActivity's tabs directly or restart
 * MainActivity with tab and action extras.
 */
package com.briletec.artquiz.dialogs

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogEventBinding
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.battles.RatingsPagerTab
import com.briletec.artquiz.presenters.BattlesPresenter
import com.briletec.artquiz.presenters.EventPresenter
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.ToolbarActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.viewmodels.EventViewModel
import com.briletec.artquiz.views.EventView
import com.briletec.navigation.findNavView
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class EventDialog : BaseDialog(), EventView {
    private lateinit var binding: DialogEventBinding

    /**
     * Set only in onDismiss. The polling loop and onStart read it so that no expiry checks run
     * after dismissal.
     */
    private var isDismissed = false

    /**
     * The presenter is built from the "model" argument, which is null when the dialog has no
     * arguments.
     */
    private val presenter by moxyPresenter { EventPresenter(arguments?.getObject("model")) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_event, null, false)

        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.shadow.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnOk.setOnClickListener { presenter.processOk() }

        binding.ivTriangles.apply {
            setImageDrawable(LottieDrawable().apply {
                setComposition(
                    LottieCompositionFactory.fromAssetSync(requireContext(), "triangle.json").value)
                repeatMode = LottieDrawable.RESTART
                repeatCount = LottieDrawable.INFINITE
                start()
            })
        }

        binding.ivTriangles.scaleType = ImageView.ScaleType.MATRIX
        // Runs after every layout change. It centres the drawable horizontally and places its top
        // 0.4 of its intrinsic height above the view's bottom edge. It then scales about the
        // bottom-centre by the smaller of the width fit and four times the height fit. For a
        // 400x300 view and a 200x500 drawable, scaleX is 2 and scaleY is 1200/500 = 2.4, so s is
        // 2.
        binding.ivTriangles.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val d = binding.ivTriangles.drawable
            val m = Matrix()
            m.postTranslate(v.width / 2f - d.intrinsicWidth / 2f, v.height.toFloat() - d.intrinsicHeight / 2.5f)
            val scaleX = v.width.toFloat() / d.intrinsicWidth
            val scaleY = v.height * 4f / d.intrinsicHeight
            val s = scaleX.coerceAtMost(scaleY)
            m.postScale(s, s, v.width / 2f, v.height.toFloat())
            binding.ivTriangles.imageMatrix = m
        }
        binding.btnOk.background = AppUtils.buildTextButtonBackground()
        binding.btnClose.background = AppUtils.buildTextButtonBackground()

        dialog.setContentView(binding.root)
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)

        // Polls for expiry every 50 ms. The loop ends on the first check after onDismiss sets
        // isDismissed.
        lifecycleScope.launchHere {
            while (!isDismissed) {
                exitWhenExpired()

                delay(50)
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Checks again on each start, so a stale event closes without waiting for the next poll.
        if (!isDismissed) exitWhenExpired()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissed = true
        // Every dismissal path passes through here, so the event is marked read however the dialog
        // closes.
        EventScanner.markAsRead()
    }

    override fun init(model: EventViewModel) {
        binding.model = model

        // The same size also drives the anchor margin, so both stay in step.
        changeImageSize(model.imageSize)
    }

    override fun showRatings() {
        val args = bundle("type" to RatingsPagerTab.WEEKLY, "index" to 1)
        // Compares the simple class name of the active screen. Only when MainActivity is in front
        // is its navigation driven in place.
        if (ToolbarActivity.activeScreen == MainActivity::class.simpleName) {
            // The nav view is fetched before the dialog is dismissed. The 100 ms delays space out
            // tab selection, popping to the root and navigating, so each step runs after the one
            // before it.
            GlobalScope.launchUI {
                val nav = findNavView()
                dismissAllowingStateLoss()
                nav?.selectTab(R.navigation.nav_battles)
                delay(100)
                nav?.popCurrentToRoot()
                delay(100)
                nav?.currentNavController?.navigate(R.id.action_battles_to_ratingsPager, args)
            }
        } else {
            EventScanner.markAsRead()
            // Otherwise MainActivity is brought up with CLEAR_TOP, and the tab, navigation action
            // and its arguments are passed as extras.
            showActivity(
                    MainActivity::class,
                    bundle(
                            "tab" to R.navigation.nav_battles,
                            "navAction" to R.id.action_battles_to_ratingsPager,
                            "navArgs" to args),
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    -1)
            // Passing 0 for both animations suppresses the activity transition.
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Follows the same two paths as showRatings, but targets the profile tab's reward destination
     * and passes no arguments.
     */
    override fun showRewards() {
        if (ToolbarActivity.activeScreen == MainActivity::class.simpleName) {
            GlobalScope.launchUI {
                val nav = findNavView()
                dismissAllowingStateLoss()
                nav?.selectTab(R.navigation.nav_profile)
                delay(100)
                nav?.popCurrentToRoot()
                delay(100)
                nav?.currentNavController?.navigate(R.id.action_profile_to_reward)
            }
        } else {
            EventScanner.markAsRead()
            showActivity(
                    MainActivity::class,
                    bundle(
                            "tab" to R.navigation.nav_profile,
                            "navAction" to R.id.action_profile_to_reward),
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    -1)
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun showHintsInfo() {
        activity?.showDialog(
                HintsInfoDialog::class,
                args = HintsInfoIn(BattlesPresenter.Action.START_BATTLE, false).toBundle(),
                tag = buildTag(HintsInfoDialog::class))
    }

    override fun exit() {
        dismissAllowingStateLoss()
    }

    private fun changeScale(scale: Float) {
        binding.tvFaberge.scaleX = scale
        binding.tvFaberge.scaleY = scale
        binding.ivFaberge.scaleX = scale
        binding.ivFaberge.scaleY = scale
    }

    override fun increaseFaberge() {
        // The 16 keyframes are spread evenly over 3000 ms, so the scale jumps from 1 to 1.2 in the
        // first 200 ms. It then creeps up to 1.32, and the scale-down returns it to 1 in 200 ms.
        val scaleUp = ValueAnimator.ofFloat(1f, 1.2f, 1.21f, 1.22f, 1.23f, 1.24f, 1.25f, 1.26f, 1.27f, 1.28f, 1.29f, 1.3f, 1.305f, 1.31f, 1.315f, 1.32f).apply {
            duration = 3000

            addUpdateListener {
                changeScale(it.animatedValue as Float)
            }
        }
        val scaleDown = ValueAnimator.ofFloat(1.32f, 1f).apply {
            duration = 200

            addUpdateListener {
                changeScale(it.animatedValue as Float)
            }
        }

        AnimatorSet().apply {
            playSequentially(scaleUp, scaleDown)
            start()
        }
    }

    private fun exitWhenExpired() {
        // Dismisses whenever the ids differ, including when the flow holds null and the presenter
        // has an event. If both ids are null, the dialog stays open.
        if (EventScanner.newEventFlow.value?.id != presenter.event?.id) dismissAllowingStateLoss()
    }

    private fun changeImageSize(it: Int) {
        binding.ivRating.layoutParams.width = it
        binding.ivRating.layoutParams.height = it

        (binding.anchor.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = it - (it / 2).coerceAtMost(45.5f.dp.toInt())
        // Asks for a new layout pass through shadow so that the changed layout params take effect.
        binding.shadow.requestLayout()
    }
}
