/*
 * Binds a WallpaperViewModel into a wallpaper list row and forwards clicks with the bound item's
 * id. The "new" label gets a clipped diagonal gradient background that is built once per holder.
 * Full binds always refresh the row; a partial bind refreshes it only for Payload.ALL, so any
 * other payload leaves the views unchanged.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemWallpaperBinding
import com.briletec.artquiz.controls.ClipRoundRectDrawable
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.WallpaperViewModel
import com.briletec.databinding.BindingHolder

class WallpaperHolder(parent: ViewGroup, onItemClick: (Int) -> Unit)
    : BindingHolder<ItemWallpaperBinding>(parent, R.layout.item_wallpaper) {
    init {
        // The id is read when the click happens, so after recycling it matches the current item.
        binding.btnWallpaper.setOnClickListener { onItemClick(model.id) }
        binding.tvNew.background = ClipRoundRectDrawable(
            DiagonalGradientDrawable(
                *intArrayOf(
                    R.color.gradient_pt1,
                    R.color.gradient_pt2
                )
            )
        )
    }

    private val model
        get() = item as WallpaperViewModel

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) {
            updateAll()
        }
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
    }
}
