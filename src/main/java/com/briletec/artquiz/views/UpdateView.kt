/*
 * View contract with no methods beyond AppView, defaulting to AddToEndSingle.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface UpdateView : AppView
