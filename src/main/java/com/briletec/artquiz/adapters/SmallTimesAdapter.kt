/*
 * Lists time values as SmallTimeHolder rows, while the chosen time stays with the caller and is
 * read through selectedTime.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.SmallTimeHolder
import com.briletec.artquiz.screens.Payload
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.utils.Utils

class SmallTimesAdapter(
        val selectedTime: () -> Int,
        val selectTime: (time: Int) -> Unit
) : RecyclerArrayAdapter<Long>(Utils.context, ArrayList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallTimeHolder {
        return SmallTimeHolder(parent,
                { selectedTime() },
                {
                    selectTime(it)
                    // After a selection, every row from 0 to itemCount is rebound with
                    // Payload.ALL, not only the tapped one.
                    notifyItemRangeChanged(0, itemCount, Payload.ALL)
                })
    }
}
