/*
 * Holds the fields of a suggested quiz question (question, answer, three variants, image) together
 * with one error string per field. validate() first trims the text fields and then checks that the
 * answer, at least one variant and an image are present, putting the empty-field message into the
 * matching error field. Only when those checks pass does it look for repeated texts.
 */
package com.briletec.artquiz.viewmodels

import android.net.Uri
import com.briletec.artquiz.R
import com.briletec.ui.utils.string

data class SuggestViewModel(var question: String? = null,
                            var answer: String? = null,
                            var answerError: String? = null,
                            var variant1: String? = null,
                            var variant1Error: String? = null,
                            var variant2: String? = null,
                            var variant2Error: String? = null,
                            var variant3: String? = null,
                            var variant3Error: String? = null,
                            var imageUri: Uri? = null,
                            var imageError: String? = null) {
    var enabled = true

    fun getImagePath() = imageUri?.toString()

    /**
     * Null entries are dropped and the answer always comes first.
     */
    fun getVariants() = listOfNotNull(answer, variant1, variant2, variant3)

    val hasImageError: Boolean
        get() = !imageError.isNullOrEmpty()

    fun trimAll() {
        question = question?.trim()
        answer = answer?.trim()
        variant1 = variant1?.trim()
        variant2 = variant2?.trim()
        variant3 = variant3?.trim()
    }

    fun validate(): Boolean {
        trimAll()
        var success = true
        // Marks the form as failed and returns the empty-field message, so that each check can set
        // its error field and record the failure in one expression.
        val resultDif = {
            success = false
            string(R.string.empty_error)
        }
        // Setters are in the same order as the list given to sameItemsIndices, so index 0 is the
        // answer and indices 1 to 3 are variant1 to variant3.
        val funcList = listOf<(String?) -> Unit>({ answerError = it },
                { variant1Error = it },
                { variant2Error = it },
                { variant3Error = it })
        funcList.forEach { it(null) }
        answerError = if (answer.isNullOrEmpty()) resultDif() else null
        // This error goes on variant1 only when all three variants are empty.
        variant1Error = if (variant1.isNullOrEmpty() &&
                variant2.isNullOrEmpty() &&
                variant3.isNullOrEmpty()) resultDif() else null
        imageError=if(imageUri==null) resultDif() else null
        // The check for repeated texts runs only when the required fields passed.
        if (answerError.isNullOrEmpty() && variant1Error.isNullOrEmpty() && imageError.isNullOrEmpty()) {
            val set = sameItemsIndices(listOf(answer, variant1, variant2, variant3))
    if(!set.isEmpty()) {
                set.forEach { funcList[it](string(R.string.same_variants_error)) }
                success = false
            }
        }
        return success
    }

    // Indices of non-empty items that are equal to some other item in the list
    private fun sameItemsIndices(items: List<String?>) = mutableSetOf<Int>().apply {
        // For answer "A", variant1 "B" and variant2 "A", the pair (0,2) matches and both indices
        // get the error, while "B" stays clear.
        for (i in 0 until items.size - 1) {
            for (j in i + 1 until items.size) {
                val item = items[i]
                val item2 = items[j]
                if (!item.isNullOrEmpty() && !item2.isNullOrEmpty() && item == item2) {
                    add(i)
                    add(j)
                }
            }
        }
    }
}
