package com.briletec.artquiz.model.battles

import androidx.annotation.StringRes
import com.briletec.artquiz.R
import com.briletec.artquiz.fragments.RatingsFragment
import com.briletec.utils.bundle
import java.io.Serializable

/**
 * Ratings page tabs
 * @property resId string resource id with page title
 */
enum class RatingsPagerTab(@StringRes val resId: Int) : Serializable {
    WEEKLY(R.string.weekly), TOTAL(R.string.general);

    /**
     * The fragment reads its tab under "type" and the starting season under "index"; these keys
     * must match what it reads.
     */
    fun newInstance(defaultSeasonIndex: Int) = RatingsFragment().apply {
        arguments = bundle("type" to this@RatingsPagerTab, "index" to defaultSeasonIndex)
    }


}
