/*
 * Screen contract that receives the question list; only its latest init call stays queued.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.QuestionModel
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface BattleQuestionsView : AppView {
  fun init(items: MutableList<QuestionModel>)
}
