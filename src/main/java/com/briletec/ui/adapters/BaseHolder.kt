/*
 * Gives a RecyclerView holder a coroutine scope that lives from its first bind until it is
 * recycled. Each update stores the bound item and activates the scope once. onRecycled cancels the
 * scope, and the next bind creates a new one. The scope is tied to the hosting activity's
 * lifecycle when one is found, and otherwise falls back to MainScope.
 */
package com.briletec.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.briletec.utils.asActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var holderScope: CoroutineScope? = null
    var internalScope: CoroutineScope? = null
    var isActive: Boolean = false
        private set
    var item: Any? = null
        private set

    val context: Context get() = itemView.context

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself.
     */
    constructor(@LayoutRes resId: Int, parent: ViewGroup)
            : this(LayoutInflater.from(parent.context).inflate(resId, parent, false))


    open fun update(item: Any) {
        this.item = item
        activate()
    }

    /**
     * The base version ignores payloads and treats the call as a full bind.
     */
    open fun update(item: Any, payloads: List<Any>) {
        this.item = item
        activate()
    }

    open fun onAttach() {

    }

    open fun onDetach() {

    }

    open fun onRecycled() {
        deactivate()
    }

    private fun activate() {
        if (!isActive) {
            isActive = true
            val context = context.asActivity()?.lifecycleScope?.coroutineContext
            // SupervisorJob(context[Job]) makes a child of the activity's lifecycle job.
            // Destroying the activity therefore cancels this scope, while cancelling this scope
            // leaves the activity's scope running.
            internalScope = (if (context != null) CoroutineScope(context + SupervisorJob(context[Job])) else MainScope()).also { scope ->
                holderScope = scope
            }
        }
    }

    /**
     * Runs only from onRecycled and clears both scope references so later launches cannot reach a
     * cancelled scope.
     */
    private fun deactivate() {
        if (isActive) {
            isActive = false
            internalScope?.cancel()
            internalScope = null
            holderScope = null
        }
    }
}
