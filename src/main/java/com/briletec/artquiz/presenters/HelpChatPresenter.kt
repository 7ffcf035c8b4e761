/*
 * Fills a help chat dialog with a header image, a title and two fixed messages chosen by the chat
 * type passed in. Everything is set and pushed to the view once, on first attach.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.dialogs.HelpChatIn
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.viewmodels.HelpChatMessageViewModel
import com.briletec.artquiz.viewmodels.HelpChatViewModel
import com.briletec.artquiz.views.HelpChatView
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.ui.utils.text

class HelpChatPresenter(val args: HelpChatIn) : AppPresenter<HelpChatView>() {

    companion object {
        /**
         * Builds a new list on each call, reading the names, texts and images from resources. The
         * two entries differ in their last flag.
         */
        private fun buildTrainingChat(): List<HelpChatMessageViewModel> =
            listOf(
                HelpChatMessageViewModel(
                    string(R.string.leonardo_name),
                    text(R.string.leonardo_training_message),
                    drawable(if ("Cinema" == "Cinema") R.drawable.ic_merlin else R.drawable.img_leonardo),
                    true
                ),
                HelpChatMessageViewModel(
                    string(R.string.artemesia_name),
                    text(R.string.artemesia_training_message),
                    drawable(if ("Cinema" == "Cinema") R.drawable.ic_quentin else R.drawable.img_artemesia),
                    false
                )
            )

        private fun buildLiveChat(): List<HelpChatMessageViewModel> =
            listOf(
                HelpChatMessageViewModel(
                    string(R.string.artemesia_name),
                    text(R.string.artemesia_live_message),
                    drawable(if ("Cinema" == "Cinema") R.drawable.ic_quentin else R.drawable.img_artemesia),
                    false
                ),
                HelpChatMessageViewModel(
                    string(R.string.rafael_name),
                    text(R.string.rafael_live_message),
                    drawable(if ("Cinema" == "Cinema") R.drawable.ic_merlin else R.drawable.img_rafael),
                    true
                )
            )
    }

    private val model: HelpChatViewModel = HelpChatViewModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Each `when` here is used as an expression with no `else` branch, so a new `HelpChatType`
        // value will not compile until it is handled in all three.
        model.headerImg = when (args.type) {
            HelpChatType.TRAINING -> drawable(R.drawable.ic_header_training)
            HelpChatType.LIVE -> drawable(R.drawable.ic_header_live_battle)
        }
        model.header = when (args.type) {
            HelpChatType.TRAINING -> string(R.string.help_chat_training_title)
            HelpChatType.LIVE -> string(R.string.help_chat_live_title)
        }
        model.items = when (args.type) {
            HelpChatType.TRAINING -> buildTrainingChat()
            HelpChatType.LIVE -> buildLiveChat()
        }
        // The model is pushed once and never updated afterwards.
        viewState.init(model)
    }
}
