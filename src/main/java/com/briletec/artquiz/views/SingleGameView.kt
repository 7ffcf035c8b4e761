package com.briletec.artquiz.views

import com.briletec.artquiz.model.Question
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Every method of this view defaults to one-shot delivery; a method annotated on its own overrides
 * that default.
 */
@OneExecution
interface SingleGameView : AppView {

    /**
     * Only the latest question is kept and replayed to a view that attaches later, so a recreated
     * screen shows the current question.
     */
    @AddToEndSingle
    fun initNextQuestion(question: Question)

    fun exit()
}
