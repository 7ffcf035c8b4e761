/*
 * Adds nothing to AppView; the AddToEndSingle annotation sets its default command strategy.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface RatingsPagerView: AppView {
}
