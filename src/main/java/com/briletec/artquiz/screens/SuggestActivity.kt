/*
 * Keeps the form in one SuggestViewModel bound to the layout, and calls invalidateAll after every
 * change the binding cannot see. Preview and send both run validate first. Send posts the form on
 * the IO dispatcher and, on success, shows an info dialog whose answer comes back as a broadcast
 * to the receiver registered in onCreate.
 */
package com.briletec.artquiz.screens

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivitySuggestBinding
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.Answer
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.PaintingModel
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.viewmodels.SuggestViewModel
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.color
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suggest a question: its text, a picture, the right answer and up to three wrong ones. It can be
 * previewed as a question; once sent for moderation the user may go to the questions suggested.
 */
class SuggestActivity : ToolbarActivity<ActivitySuggestBinding>(R.layout.activity_suggest) {

    private val model = SuggestViewModel()

    /**
     * A null uri, from a picker closed without a choice, leaves the model unchanged; a picked
     * image also clears the image error.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        model.imageUri = uri
        model.imageError = null
        binding.invalidateAll()
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        window.setupEdgeToEdgeAsGenerale(binding.content)
        binding.toolbar.setArrowColor2(color(R.color.picton_blue))
        binding.model = model
        binding.btnPicture.setOnGroupSingleTap(500) { pickImage.launch("image/*") }
        binding.btnPreview.setOnGroupSingleTap(500) { if (validate()) preview() }
        binding.btnSend.setOnGroupSingleTap(500) { if (validate()) send() }
        // Only alerts tagged TAG_SENT are handled. Either button closes this screen, and the
        // positive one first opens the suggested list.
        receiver({ intent ->
            val result = AlertResult.fromIntent(intent) ?: return@receiver
            if (result.tag != TAG_SENT) return@receiver
            if (result.id == DialogInterface.BUTTON_POSITIVE) showActivity<SuggestedQuestionsActivity>()
            finish()
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }

    /**
     * The binding is refreshed whatever validate returns, so field errors appear when validation
     * fails.
     */
    private fun validate() = model.validate().also { binding.invalidateAll() }

    /** The question as players would see it, the right answer first. */
    private fun preview() = showActivity<QuestionPreviewActivity>(bundle("model" to QuestionModel(
        title = model.question,
        painting = PaintingModel(image = model.getImagePath()),
        answers = model.getVariants().mapIndexed { index, title -> Answer(index, title, index == 0) }
    )))

    private fun send() = lifecycleScope.launchHere {
        // The form is disabled while the request runs and is enabled again on either outcome.
        model.enabled = false
        binding.invalidateAll()
        showProgress(ProgressMode.ACTION)
        val response = withContext(Dispatchers.IO) {
            DataService.suggestQuestion(model.question, model.imageUri, model.getVariants(), 0).call<ApiResult<Any>>(null)
        }
        dismissProgress()
        model.enabled = true
        binding.invalidateAll()
        // Only data that reports success counts; any other answer, including one with no data,
        // goes to showError.
        if (response.data?.isSuccess() == true) {
            AppUtils.logEvent("questionSuggested")
            showDialog<InfoDialog>(bundle("type" to DialogType.MY_QUESTION), TAG_SENT)
        } else showError(response)
    }

    companion object {
        /**
         * Links the sent dialog to its broadcast answer in the receiver.
         */
        private const val TAG_SENT = "TAG_QUESTION_SENT"
    }
}
