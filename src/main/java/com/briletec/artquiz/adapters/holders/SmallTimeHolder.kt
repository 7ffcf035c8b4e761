/*
 * Renders one selectable time slot whose bound item is an Int count of minutes, as a checked or
 * unchecked label with a highlight. Selection lives outside the holder: selectedTime is read on
 * each bind, and a tap hands the slot to selectTime without redrawing the row itself, so the
 * change shows only after a rebind.
 */
package com.briletec.artquiz.adapters.holders

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemSmallTimeBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.color
import com.briletec.ui.utils.setOnGroupSingleTap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SmallTimeHolder(parent: ViewGroup,
                      val selectedTime: () -> Int,
                      val selectTime: (Int) -> Unit) :
    BindingHolder<ItemSmallTimeBinding>(parent, R.layout.item_small_time) {

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll()
    }

    private fun updateAll() {
        // Minutes become milliseconds formatted in GMT, so the device time zone adds no offset:
        // 570 gives 34,200,000 ms, shown as 09.30.
        binding.rbTime.text =  SimpleDateFormat("HH.mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }.format( Date(item as Int * 60L * 1000L))
        binding.rbTime.isChecked = selectedTime() == item
        // Uses the same comparison as the checked state, so the highlight and the check always
        // agree after a bind.
        binding.root.background = ColorDrawable(if (selectedTime() == item) color(R.color.picton_blue_09) else color(android.R.color.transparent) )
    }

    init {
        binding.btnItem.setOnGroupSingleTap(500, {
            // Throws ClassCastException if the bound item is not an Int.
            selectTime(item as Int)
        })
    }
}
