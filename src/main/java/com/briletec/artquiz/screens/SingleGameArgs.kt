/*
 * Carries the category, level and life count for a single game, writing them to a Bundle and
 * reading them back under the same three keys.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.utils.bundle
import com.briletec.utils.getObject

class SingleGameArgs(var category: CategoryDetails, var lvl: Int, var lifeCount: Int) {

    fun toBundle(): Bundle? {
        val args = bundle(
            "category" to category,
            "level" to lvl,
            "life" to lifeCount
        )
        return args
    }

    companion object {
        fun fromBundle(args: Bundle?): SingleGameArgs {
            // A null args or a missing category fails here through !!, while a missing level or
            // life reads as 0 because that is getInt's default.
            val category: CategoryDetails = args.getObject("category")!!
            val lvl: Int = args?.getInt("level")!!
            val lifeCount: Int = args.getInt("life")
            return SingleGameArgs(category, lvl, lifeCount)
        }
    }
}
