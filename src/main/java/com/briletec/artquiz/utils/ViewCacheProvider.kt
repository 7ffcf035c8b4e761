/*
 * Lets fragments reach bindings and a RecycledViewPool that belong to their activity, so these
 * live longer than a single fragment's view.
 */
package com.briletec.artquiz.utils

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * An activity that keeps inflated fragment bindings, by key, and one view pool for its lists, so
 * fragments reuse them instead of inflating again.
 */
interface ViewCacheProvider {
    fun viewProvider(): HashMap<Int, ViewDataBinding>

    fun viewPool(): RecyclerView.RecycledViewPool
}
