/*
 * Opens the category preview with the category in the extra "model" and reads the category back
 * from the result intent under the same key.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.briletec.artquiz.model.Category
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.getObject

class CategoryPreviewContract : ActivityResultContract<Category, Category?>() {
    override fun createIntent(context: Context, input: Category): Intent {
        val params = bundle("model" to input)
        return Intent(Utils.context, CategoryPreviewActivity::class.java).apply {
            if (params != null) putExtras(params)
        }
    }

    /**
     * Gives null when there is no result intent or no "model" extra in it.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Category? =
        intent?.getObject<Category>("model")
}
