/*
 * Shows TimeViewModel entries, starting from an empty list with Utils.context, and builds each row
 * as a TimeHolder.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.TimeHolder
import com.briletec.artquiz.viewmodels.TimeViewModel
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.utils.Utils

class TimesAdapter(
        private val onItemClick: (time: Int) -> Unit
) : RecyclerArrayAdapter<TimeViewModel>(Utils.context, ArrayList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeHolder {
        // Every holder gets the same onItemClick.
        return TimeHolder(parent, onItemClick)
    }
}
