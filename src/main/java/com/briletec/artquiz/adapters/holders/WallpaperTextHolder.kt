/*
 * Binds a WallpaperTextViewModel into a text-only wallpaper row and reports clicks with the bound
 * item's id. A partial update rebinds the row only when Payload.ALL is among the payloads.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemWallpaperTextBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.WallpaperTextViewModel
import com.briletec.databinding.BindingHolder

class WallpaperTextHolder(parent: ViewGroup, onItemClick: (Int) -> Unit)
    : BindingHolder<ItemWallpaperTextBinding>(parent, R.layout.item_wallpaper_text) {
    init {
        binding.btnWallpaper.setOnClickListener { onItemClick(model.id) }
    }

    private val model
        get() = item as WallpaperTextViewModel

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
        // executePendingBindings applies the model right away instead of on the next frame, so the
        // row shows the new values before it is drawn.
        binding.model = model
        binding.executePendingBindings()
    }
}
