/*
 * A bottom-sheet dialog that downloads a category's content, shows progress while downloading and,
 * once the content is downloaded, asks for confirmation before deleting it. A Moxy presenter
 * drives the sheet through the DownloadView callbacks (init, updateProgress, showDownloadProgress,
 * dismissDownloadProgress), and button taps call back into the presenter. The delete confirmation
 * is an AlertFragment whose result comes back as an intent, handled by the receiver registered in
 * onCreate.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogDownloadBinding
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.presenters.DownloadPresenter
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGeneral
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.DownloadViewModel
import com.briletec.artquiz.views.DownloadView
import com.briletec.databinding.setFadeVisibility
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showDialog
import com.briletec.utils.getObject
import moxy.ktx.moxyPresenter

class DownloadDialog : BaseDialog(), DownloadView {

    companion object {
        private const val TAG_DELETE = "TAG_DELETE"
    }

    /**
     * The presenter is built from the CategoryDetails stored under "model" in the fragment
     * arguments; missing arguments or a missing object throw on first access.
     */
    private val presenter by moxyPresenter { DownloadPresenter(arguments?.getObject<CategoryDetails>("model")!!) }

    private lateinit var binding: DialogDownloadBinding

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // The delete confirmation result arrives through this receiver as an intent with this
        // action; intents that carry no AlertResult are ignored.
        receiver({ intent: Intent ->
            AlertResult.fromIntent(intent)?.let { onAlertResult(it) }
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val inflater = LayoutInflater.from(context)

        // The view callbacks below all use the lateinit binding, so they rely on it being assigned
        // here.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_download, null, false)
        dialog.setContentView(binding.root)

        dialog.window?.useShortCutoutEdges()

        dialog.setupEdgeToEdgeAsGeneral(contentBottom = binding.content)

        // Light status bar icons once the root view is attached
        binding.root.post {
            dialog.window?.isLightStatusBarIconsCompat = true
        }

        // Opens the sheet fully expanded rather than at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.btnClose.setOnGroupSingleTap(500L) { dismissAllowingStateLoss() }
        binding.btnDownload.setOnGroupSingleTap(500L) { onDownloadClick() }
        // Tapping the progress button closes the sheet, just as the close button does.
        binding.btnProgress.setOnGroupSingleTap(500L) { dismissAllowingStateLoss() }

        binding.root.removeBottomSheetBackgrounds()

        return dialog
    }

    override fun init(model: DownloadViewModel) {
        binding.model = model
    }

    override fun updateProgress(progress: Float) {
        binding.btnProgress.progress = progress
    }

    override fun showDownloadProgress() {
        // These two methods swap the buttons with fades, so only one of the download and progress
        // buttons is shown at a time.
        binding.btnDownload.setFadeVisibility(false, null, null)
        binding.btnProgress.setFadeVisibility(true, null, null)
    }

    override fun dismissDownloadProgress() {
        binding.btnDownload.setFadeVisibility(true, null, null)
        binding.btnProgress.setFadeVisibility(false, null, null)
    }

    private fun onDownloadClick() {
        // The same button starts the download, or, when the content is already downloaded, asks to
        // delete it.
        if (presenter.downloaded) showDeleteAlert()
        else presenter.download()
    }

    private fun onAlertResult(result: AlertResult) {
        when (result.tag) {
            TAG_DELETE -> {
                // -1 is the positive button id
                if (result.id == -1) {
                    presenter.delete()
                }
            }
        }
    }

    private fun showDeleteAlert() {
        // When the fragment is detached, activity is null and no alert appears; TAG_DELETE routes
        // the answer back to onAlertResult.
        activity?.showDialog(
            AlertFragment::class,
            AlertFragment.args(
                title = "",
                messageId = R.string.delete_the_category,
                positiveTextId = R.string.delete,
                negativeTextId = R.string.cancel,
                hasNegative = true,
                canceledOnTouchOutside = true
            ), TAG_DELETE
        )
    }
}
