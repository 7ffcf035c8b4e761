/*
 * Carries a picked from/to pair with its allowed bounds, stored in intents and bundles as a
 * Serializable extra under one key.
 */
package com.briletec.ui.dialogs

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

data class IntervalResult(val from:Int, val to:Int, val minValue:Int, val maxValue:Int): Serializable {
    fun toIntent(action: String): Intent = Intent(action).putExtra(KEY_RESULT, this)
    fun addToBundle(bundle: Bundle?) = bundle?.apply {
        putSerializable(KEY_RESULT, this@IntervalResult)
    }

    companion object {
        /**
         * Built from the fragment's class name, so arguments and broadcast share this key.
         */
        private val KEY_RESULT = IntervalPickerFragment::class.java.name + ".KEY_RESULT"
        fun fromIntent(intent: Intent?) = intent?.getSerializableExtra(KEY_RESULT) as? IntervalResult
        fun fromBundle(bundle: Bundle?) = bundle?.getSerializable(KEY_RESULT) as? IntervalResult
    }
}
