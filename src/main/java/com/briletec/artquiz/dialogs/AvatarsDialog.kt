/*
 * Shows the avatar list in a bottom sheet and lets the user pick or buy an avatar, with the Moxy
 * presenter deciding the outcome through the AvatarsView callbacks. A row tap goes to
 * presenter.tryToSelect, which answers with select, showBuy, showWriteOffAnim or showBuyFaberge. A
 * purchase confirmed in InfoDialog comes back as a local broadcast. That broadcast is filtered in
 * onAlertResult and ends in presenter.buyAvatar. The selected id lives in selectedId and survives
 * recreation through the saved state. Dragging the sheet reshapes the appbar: padding, corner
 * radii, title size and offset, elevation and arrow colour.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.AvatarsAdapter
import com.briletec.artquiz.databinding.DialogAvatarsBinding
import com.briletec.artquiz.decorations.MarginDecoration
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.Lottie
import com.briletec.artquiz.presenters.AvatarsPresenter
import com.briletec.artquiz.screens.FabergeWriteOffActivity
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingTopCompat
import com.briletec.artquiz.viewmodels.AvatarsViewModel
import com.briletec.artquiz.views.AvatarsView
import com.briletec.databinding.setElevationAnimate
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.get
import com.briletec.ui.utils.bottomSheet
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle
import kotlin.math.pow
import moxy.ktx.moxyPresenter

class AvatarsDialog :
    BaseDialog(),
    AvatarsView {

    companion object {
        /**
         * Used both as the tag of the purchase InfoDialog and to recognise that dialog's result in
         * onAlertResult.
         */
        private const val TAG_BUY = "buy"
    }

    /**
     * The presenter receives the selectOnly flag from the arguments, which falls back to false
     * when no arguments were passed.
     */
    private val presenter by moxyPresenter {
        AvatarsPresenter(getSelectOnly())
    }

    private lateinit var binding: DialogAvatarsBinding
    private var bottomSheet: View? = null
    /**
     * The adapter reads this through a lambda, so changes made here are seen on the next rebind
     * without replacing the adapter.
     */
    private var selectedId = 0
    /**
     * Kept so that the previous decoration can be removed before a new one is added; otherwise
     * bottom margins would pile up on each insets change.
     */
    private var marginDecoration: MarginDecoration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Alert results arrive as a broadcast; the intent and its extras are forwarded to
        // onAlertResult.
        receiver({ intent ->
            onAlertResult(AlertResult.fromIntent(intent), intent?.extras)
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_avatars,
            null,
            false
        )
        dialog.setContentView(binding.root)

        dialog.window?.useShortCutoutEdges()
        // Saved state wins over the arguments, so a selection made after opening survives
        // recreation. Both use the "id" key, and the default is 0.
        selectedId = (savedInstanceState ?: arguments)?.getInt("id") ?: 0

        // Without a bottom sheet view, the dialog is returned before the insets handling, adapter,
        // toolbar listener and background removal are set up.
        bottomSheet = dialog.bottomSheet ?: return dialog

        dialog.setupEdgeToEdge(
            onSlideInsets = { insets, slide ->
                // Cubic easing so the appbar only morphs near full expansion
                val slideMax = slide.pow(3f)
                changeAppbarSize(slideMax, insets.statusBar().top)
                changeAppbarElevation(if (slideMax == 1f) 4f.dp else 0f)
                changeArrowVisibility(slideMax == 1f)
            },
            onInsetsChanged = { insets, _ ->
                marginDecoration?.let {
                    binding.rvItems.removeItemDecoration(it)
                }

                marginDecoration = MarginDecoration(bottomMarginPx = insets.navigationBars().bottom)

                binding.rvItems.addItemDecoration(marginDecoration ?: return@setupEdgeToEdge insets)

                insets
            }
        )

        binding.root.post {
            dialog.window?.isLightStatusBarIconsCompat = "Cinema" == "Cinema" || boolean(R.bool.is_night)
        }

        binding.rvItems.setItemViewCacheSize(30)
        // A tap does not change selectedId directly; the presenter decides whether to select,
        // offer a purchase or ask for more currency.
        binding.rvItems.adapter = AvatarsAdapter(selectedId = { selectedId }, select = { presenter.tryToSelect(it) })
        binding.toolbar.setNavigationOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.root.removeBottomSheetBackgrounds()

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("id", selectedId)
    }

    /**
     * Each call installs a fresh animated drawable; dismissProgress stops and clears it.
     */
    override fun showProgress(mode: ProgressMode) = with(binding) {
        progress.setImageDrawable(ProgressDrawable(progress).apply {
            setColorIds(R.color.picton_blue)
            start()
        })
    }

    override fun dismissProgress() = with(binding.progress) {
        (drawable as? Animatable)?.stop()
        setImageDrawable(null)
    }

    private fun getSelectOnly() = arguments?.getBoolean("selectOnly") ?: false

    override fun init(model: AvatarsViewModel) {
        binding.model = model
        binding.executePendingBindings()
    }

    /**
     * Every row is rebound with the SELECTOR payload. When no adapter is set, the method returns
     * before the avatar-changed broadcast is sent.
     */
    override fun select(id: Int) {
        selectedId = id
        val adapter = binding.rvItems.adapter ?: return
        adapter.notifyItemRangeChanged(0, adapter.itemCount, Payload.SELECTOR)

        context?.sendLocalBroadcast(
            "com.briletec.artquiz.ACTION_AVATAR_CHANGED",
            bundle("model" to presenter.avatarById(id))
        )
    }

    override fun showBuy(id: Int, coins: Int, icon: String?, lottieIcon: Lottie?) {
        // The id goes into the dialog's bundle so it can come back in the result extras read by
        // onAlertResult.
        activity?.showDialog(
            InfoDialog::class,
            bundle(
                "type" to DialogType.BUY_AVATAR,
                "coins" to coins,
                "icon" to icon,
                "lottie" to lottieIcon,
                "id" to id
            ),
            TAG_BUY
        )
    }

    override fun showWriteOffAnim(count: Int) {
        showActivity(FabergeWriteOffActivity::class, bundle("model" to count), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    override fun showBuyFaberge() {
        activity?.showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
    }

    private fun onAlertResult(alertResult: AlertResult?, extra: Bundle?) {
        if (alertResult == null || extra == null) return

        val i = extra.getInt("id", 0)

        // Three conditions must hold: the tag matches, the positive button was pressed, and the id
        // is greater than 0. A missing id reads as 0 and is ignored.
        if (alertResult.tag == TAG_BUY && alertResult.id == DialogInterface.BUTTON_POSITIVE && i > 0) {
            presenter.buyAvatar(i)
        }
    }

    private fun changeAppbarSize(slideMax: Float, statusHeight: Int) {
        val tvTitle = binding.toolbar[0] as TextView
        // Linear blend between collapsed and expanded values. At slideMax 0 the padding is 16dp
        // and the text is 32. At 1 they are the status bar height and 20. At 0.5 they are 8dp plus
        // half the status bar height, and 26.
        val appbarPadding = (16f.dp * (1 - slideMax) + statusHeight * slideMax).toInt()
        val textSize = (32 * (1 - slideMax) + 20 * slideMax)

        // Skips the relayout when nothing would change, since this runs on every slide callback.
        if (binding.appbar.paddingTopCompat == appbarPadding && tvTitle.textSize == textSize) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above, status bar icons stay light until the sheet is fully expanded,
            // or always in night mode.
            dialog?.window?.isLightStatusBarIconsCompat = slideMax < 1 || boolean(R.bool.is_night)
        }

        binding.appbar.paddingTopCompat = appbarPadding
        // Corners go from 16dp to square at full expansion, and the right corner mirrors the left.
        binding.appbar.leftTopRadius = 16f.dp * (1 - slideMax)
        binding.appbar.rightTopRadius = binding.appbar.leftTopRadius
        tvTitle.textSize = textSize
        // The title slides from -50dp to its resting place as the sheet expands.
        tvTitle.translationX = (-50f).dp * (1 - slideMax)
    }

    private fun changeAppbarElevation(elevation: Float) {
        // Called on every slide event, with 4dp only at full expansion, and animated over 400 ms.
        binding.appbar.setElevationAnimate(elevation, null, 400L)
    }

    private fun changeArrowVisibility(visible: Boolean) {
        val color = if ("Cinema" == "Cinema") Color.WHITE else Color.BLACK
        // A transparent colour hides the navigation arrow until the sheet is fully expanded.
        binding.toolbar.setArrowColor2(if (visible) color else Color.TRANSPARENT)
    }
}
