/*
 * Declares the category preview contract: @OneExecution makes each method here run once by
 * default, while @AddToEndSingle on init keeps its latest call for replay.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.CategoryPreviewViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface CategoryPreviewView : AppView {
  @AddToEndSingle
  fun init(model: CategoryPreviewViewModel)

  fun scrollToLast()
  fun showWriteOffAnim(count: Int)
  fun exitWithResult()
  fun showBuyFaberge()

}
