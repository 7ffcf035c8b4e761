/*
 * Declares view calls for a screen that starts billing purchase flows; calls default to
 * AddToEndSingle, replaying the latest on reattach, while purchase launch and exit run once.
 */
package com.briletec.artquiz.views

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.briletec.artquiz.viewmodels.FabergesViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface FabergesView : AppView {
    fun init(model: FabergesViewModel)

    @OneExecution
    fun launchPurchaseFlow(client: BillingClient, params: BillingFlowParams)

    @OneExecution
    fun exit(newCount: Int)
}
