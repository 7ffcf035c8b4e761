/*
 * Shows an info dialog whose content depends on a DialogType and other values read from the
 * fragment arguments, and reports the user's choice by local broadcast. onCreateDialog builds the
 * binding and wires the buttons, and the overrides init, showCustomIcon and startConfetti then
 * work on that binding. Every exit path broadcasts an AlertResult intent carrying the dialog tag
 * and all arguments, with a positive, negative or neutral button code. Confetti runs as one
 * coroutine job drawn on the activity decor view foreground; onStop cancels it and onStart
 * restarts it only if it was still running.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.databinding.DialogInfoBinding
import com.briletec.artquiz.drawables.ConfettiDrawable
import com.briletec.artquiz.graphics.ConfettiGravityController
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.InfoDialogModel
import com.briletec.artquiz.model.Lottie
import com.briletec.artquiz.presenters.InfoPresenter
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.views.InfoView
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.color
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.getObject
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class InfoDialog : BaseDialog(), InfoView {

    @InjectPresenter
    lateinit var presenter: InfoPresenter

    private lateinit var binding: DialogInfoBinding
    /**
     * Set in onStop only when the confetti job was still active, so onStart resumes interrupted
     * bursts and never starts new ones otherwise.
     */
    private var needRestartConfetti = false
    /**
     * Handle to the running confetti loop; startConfetti cancels any previous job before replacing
     * it, so only one loop draws at a time.
     */
    private var confettiJob: Job? = null


    //region Properties

    private val args get() = arguments ?: Bundle()

    /**
     * These getters read the arguments bundle on every access instead of caching; coins and level
     * yield 0 when their key is missing.
     */
    val type get() = args.getObject<DialogType>("type")

    val category get() = args.getObject<CategoryDetails>("category")

    val level get() = args.getInt("level")

    val coins get() = args.getInt("coins", 0)

    val customIconUrl get() = args.getString("icon")

    val lottieIcon get() = args.getObject<Lottie>("lottie")

    //endregion

    //region Creation

    @ProvidePresenter
    fun providePresenter(): InfoPresenter = InfoPresenter(type ?: DialogType.CATEGORY_LOCKED, customIconUrl, lottieIcon)

    /**
     * The binding is created only here, so init, showCustomIcon and startConfetti touch the
     * lateinit binding safely only after this has run.
     */
    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.Dialog)
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_info, null, false)
        binding.btnOk.background = AppUtils.buildTextButtonBackground()
        binding.btnPrimaryOk.color1 = color(R.color.gradient_pt1)
        binding.btnPrimaryOk.color2 = color(R.color.gradient_pt2)
        binding.btnCancel.background = AppUtils.buildTextButtonBackground()
        dialog.setContentView(binding.root)
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)
        binding.btnOk.setOnClickListener { onOkClick() }
        binding.btnPrimaryOk.setOnClickListener { onOkClick() }
        binding.btnCancel.setOnClickListener { onCancelClick() }
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Resumed bursts get a hapticCount of 10, so the first 10 bursts after a restart vibrate.
        if (needRestartConfetti)
            startConfetti(hapticCount = 10)
    }

    override fun onStop() {
        super.onStop()

        // isActive must be read before cancel, because a cancelled job reports inactive and the
        // flag would then always be false.
        needRestartConfetti = confettiJob?.isActive ?: false
        confettiJob?.cancel()
    }

    /**
     * OK and Cancel differ only in the button code; dismissAllowingStateLoss avoids an exception
     * if the state was already saved.
     */
    private fun onOkClick() {
        context?.let {
            it.sendLocalBroadcast(AlertResult(DialogInterface.BUTTON_POSITIVE, tag.toString())
                .toIntent("com.briletec.dialogs.TimePickerFragment.ACTION_ALERT").apply {
                    putExtras(args)
                })
        }
        dismissAllowingStateLoss()
    }

    private fun onCancelClick() {
        context?.let {
            it.sendLocalBroadcast(AlertResult(DialogInterface.BUTTON_NEGATIVE, tag.toString())
                .toIntent("com.briletec.dialogs.TimePickerFragment.ACTION_ALERT").apply {
                    putExtras(args)
                })
        }
        dismissAllowingStateLoss()
    }

    /**
     * Back presses and outside touches arrive here and are reported as BUTTON_NEUTRAL, so
     * receivers can tell them from the two buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        context?.let {
            it.sendLocalBroadcast(AlertResult(DialogInterface.BUTTON_NEUTRAL, tag.toString())
                .toIntent("com.briletec.dialogs.TimePickerFragment.ACTION_ALERT").apply {
                    putExtras(args)
                })
        }
    }

    //endregion

    //region View

    override fun init() {
        // With a null type nothing is bound and the layout keeps no model.
        type?.let { type ->
            val model = InfoDialogModel(type, category, coins)
            binding.model = model

            // The picture is 1dp smaller than its border and padded inside it; if iconSize is 100
            // px and 1dp is 3 px, the picture is 97×97 inside a 100×100 border.
            if (type == DialogType.BUY_AVATAR) {
                binding.ivPic.layoutParams = binding.ivPic.layoutParams.apply {
                    width = model.iconSize - 1.dp
                    height = model.iconSize - 1.dp
                }
                binding.ivPic.setPadding(model.iconExtraPadding, model.iconExtraPadding, model.iconExtraPadding,
                    model.iconExtraPadding)

                binding.ivBorder.layoutParams = binding.ivBorder.layoutParams.apply {
                    width = model.iconSize
                    height = model.iconSize
                }
            }
        }
    }

    override fun showCustomIcon(icon: Drawable) {
        // Before init has set a model this does nothing; invalidateAll rebinds every expression so
        // the layout picks up the changed field on the same model object.
        binding.model?.customIcon = icon
        binding.invalidateAll()
    }

    //endregion

    //region Confetti

    override fun startConfetti(hapticCount: Int) {
        // The decor view foreground used below needs API 23, so older devices get no confetti.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        confettiJob?.cancel()
        confettiJob = lifecycleScope.launchUI {
            val startYPercent = 10f.dp

            // The two emitters mirror each other: the right one starts at 105 against the left
            // one's -5 and takes both parameters negated.
            val confettiLeftController = ConfettiGravityController(
                requireContext(),
                ConfettiDrawable(PointF(-5f, startYPercent), 40f, 30f)
            )
            val confettiRightController = ConfettiGravityController(
                requireContext(),
                ConfettiDrawable(PointF(105f, startYPercent), -40f, -30f)
            )
            // Both controllers are released whenever the coroutine ends, whether it finished or
            // was cancelled.
            coroutineContext.job.invokeOnCompletion { confettiLeftController.release(); confettiRightController.release() }

            // Both confetti drawables are layered over the activity's window, not the dialog's.
            activity?.window?.decorView?.foreground = LayerDrawable(
                arrayOf(
                    confettiLeftController.confetti,
                    confettiRightController.confetti
                )
            )

            // Bursts repeat until the job is cancelled; only the first hapticCount bursts vibrate
            var iteration = 0
            // The loop only stops through cancellation, which delay observes.
            while (true) {
                confettiLeftController.gravityX = 0f
                confettiRightController.gravityX = 0f
                confettiLeftController.confetti.start()
                confettiRightController.confetti.start()

                // With hapticCount 3, bursts 0 to 2 tick 10 times each, 5 ms apart, and later
                // bursts are silent.
                val hapticFeedbackCount = if (iteration < hapticCount) 10 else 0
                val hapticFeedbackDelay = 5L
                repeat(hapticFeedbackCount) {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    delay(hapticFeedbackDelay)
                }

                // Tick time is subtracted so each cycle lasts 6000 ms: 10 ticks × 5 ms = 50 ms,
                // then a 5950 ms wait.
                iteration++
                delay(6000L - hapticFeedbackCount * hapticFeedbackDelay)
            }
        }
        // Removes the foreground whenever the job ends, including a cancel from onStop or a later
        // startConfetti.
        confettiJob?.invokeOnCompletion {
            activity?.window?.decorView?.foreground = null
        }
    }

//endregion
}
