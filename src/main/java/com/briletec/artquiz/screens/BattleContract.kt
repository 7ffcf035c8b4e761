/*
 * Launches BattleActivity from a BattleIn and reads back a BattleOut. resultCode is ignored, so a
 * missing result yields BattleOut(false, false).
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BattleContract : ActivityResultContract<BattleIn, BattleOut>() {
    override fun createIntent(context: Context, input: BattleIn): Intent = input.toIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): BattleOut = BattleOut.fromIntent(intent)
}
