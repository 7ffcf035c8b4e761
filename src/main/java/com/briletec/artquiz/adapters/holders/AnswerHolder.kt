/*
 * Binds an Answer row; a tap recolors it by correctness and reports the answer with a Rect
 * computed from its adapter position. update resets the text colour and background on each bind,
 * undoing the tap colours on a reused holder.
 */
package com.briletec.artquiz.adapters.holders

import android.graphics.Rect
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemAnswerBinding
import com.briletec.artquiz.model.Answer
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.setOnGroupSingleTap

class AnswerHolder(
        parent: ViewGroup,
        onAnswerClick: (answer: Answer, pressedPosition: Rect) -> Unit,
        val count: () -> Int
) : BindingHolder<ItemAnswerBinding>(parent, R.layout.item_answer) {

    override fun update(item: Any) {
        super.update(item)
        binding.model = item as Answer
        binding.tvText.setTextColor(color(R.color.answer_color))
        binding.root.setBackground(drawable(R.drawable.rect_background))
        binding.executePendingBindings()
    }

    init {
        binding.btnChoice.setOnGroupSingleTap(500) {
            binding.tvText.setTextColor(color(R.color.white))
            // isNotCorrect selects wrong_red as the background, otherwise correct_green.
            binding.root.setBackground(drawable(
                    if ((item as Answer).isNotCorrect) R.color.wrong_red
                    else R.color.correct_green
            ))
            val pressedPosition = Rect(
                    0, 0,
                    itemView.width,
                    itemView.height
            )
            // The x offset picks column adapterPosition % 2, and the y offset counts rows from the
            // bottom. With count() 4, position 0 shifts by (0, height) and position 3 by (width,
            // 0).
            pressedPosition.offset(
                    (adapterPosition % 2) * itemView.width,
                    ((count() / 2) - (adapterPosition / 2) - 1) * itemView.height
            )
            onAnswerClick.invoke(item as Answer, pressedPosition)
        }
    }
}
