/*
 * Keeps per-tab fragment back stacks and carries them through saved instance state. A fragment
 * that leaves is stored with set, taken again with pop and rebuilt with newInstance. toFragmentAt
 * and reorderToTop move a tab to the top, so the next pop serves it. onSaveInstanceState and
 * onRestoreInstanceState turn the whole map into Bundles and back, keeping the tab order.
 */
package com.briletec.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * A fragment that left the screen: its saved state, class and arguments, enough to build it again.
 */
class FragmentState(
    val savedState: Fragment.SavedState?,
    val cls: KClass<out Fragment>,
    val args: Bundle?
) {

    /**
     * Reflection needs a no-argument constructor and throws without one. setInitialSavedState is
     * applied to a fresh instance, one that has not been added yet.
     */
    fun newInstance(): Fragment = cls.java.getDeclaredConstructor().newInstance().also {
        it.arguments = args
        it.setInitialSavedState(savedState)
    }

    /**
     * The class is stored as its name, because a KClass cannot go into a Bundle; fromBundle loads
     * it back with Class.forName.
     */
    fun toBundle() = bundleOf(KEY_STATE to savedState, KEY_CLASS to cls.java.name, KEY_ARGS to args)

    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_CLASS = "class"
        private const val KEY_ARGS = "args"

        // A bundle without the class key makes the !! throw, and an unknown class name throws
        // ClassNotFoundException.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle) = FragmentState(
            bundle.getParcelable(KEY_STATE),
            Class.forName(bundle.getString(KEY_CLASS)!!).kotlin as KClass<out Fragment>,
            bundle.getBundle(KEY_ARGS)
        )
    }
}

/**
 * Back stacks of fragments by tab. Tabs are ordered by last use, the last one on top; a tab whose
 * stack runs empty is dropped.
 */
class NavStates {

    /**
     * LinkedHashMap keeps insertion order, and a tab moves by being removed and put again, so the
     * last key is always the tab used most recently.
     */
    private val stacks = LinkedHashMap<Int, MutableList<FragmentState>>()

    val topKey: Int? get() = stacks.keys.lastOrNull()

    fun isEmpty() = stacks.isEmpty()

    fun containsTab(tabId: Int) = stacks.containsKey(tabId)

    /**
     * Pushes [state] onto the stack of [tabId] and moves that tab on top.
     */
    operator fun set(tabId: Int, state: FragmentState) {
        // Removing before putting back moves the tab to the end of the map even when it already
        // had a stack.
        val stack = stacks.remove(tabId) ?: mutableListOf()
        stack += state
        stacks[tabId] = stack
    }

    /**
     * Takes the last state of the top tab.
     */
    fun pop(): FragmentState? {
        val key = topKey ?: return null
        val stack = stacks.getValue(key)
        // The stack is never empty here, because an emptied stack is removed at once, so removeAt
        // cannot fail.
        val state = stack.removeAt(stack.lastIndex)
        if (stack.isEmpty()) stacks.remove(key)
        return state
    }

    fun reorderToTop(tabId: Int) {
        // An absent tab stays absent rather than being added with an empty stack.
        stacks.remove(tabId)?.let { stacks[tabId] = it }
    }

    /**
     * Drops the states above [index] in the stack of [tabId] and moves that tab on top, so the next
     * pop gives the state at [index]; false when there is no such state.
     */
    fun toFragmentAt(tabId: Int, index: Int): Boolean {
        val stack = stacks[tabId] ?: return false
        if (index !in stack.indices) return false
        // For example, a stack of 5 with index 1 drops the last 3 states, leaving 2, and the top
        // one is at index 1.
        while (stack.size > index + 1) stack.removeAt(stack.lastIndex)
        reorderToTop(tabId)
        return true
    }

    fun clearTabStack(tabId: Int) {
        stacks.remove(tabId)
    }

    fun clear() = stacks.clear()

    fun onSaveInstanceState(outState: Bundle) {
        // The key array records the tab order, which the stack entries alone would not keep.
        outState.putIntArray(KEY_TABS, stacks.keys.toIntArray())
        stacks.forEach { (tabId, stack) ->
            outState.putParcelableArrayList(KEY_STACK + tabId, ArrayList(stack.map { it.toBundle() }))
        }
    }

    fun onRestoreInstanceState(inState: Bundle) {
        stacks.clear()
        inState.getIntArray(KEY_TABS)?.forEach { tabId ->
            @Suppress("DEPRECATION")
            inState.getParcelableArrayList<Bundle>(KEY_STACK + tabId)?.takeIf { it.isNotEmpty() }?.let {
                // Tabs are restored in the saved key order, so topKey names the same tab as
                // before; a tab with an empty or missing list is left out.
                stacks[tabId] = it.map(FragmentState::fromBundle).toMutableList()
            }
        }
    }

    companion object {
        private const val KEY_TABS = "com.briletec.navigation.NavStates.KEY_TABS"
        private const val KEY_STACK = "com.briletec.navigation.NavStates.KEY_STACK_"
    }
}
