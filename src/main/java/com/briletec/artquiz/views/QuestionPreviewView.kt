/*
 * An empty view contract marked OneExecution; every method it has comes from AppView.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface QuestionPreviewView: AppView {
}
