/*
 * Callback that a tab's fragment implements to react when the main screen switches tabs.
 */
package com.briletec.artquiz.utils

/** A tab's fragment told that the selected tab of the main screen changed; tabId is its navigation id. */
interface TabChangedHandler {
    fun onTabChanged(tabId: Int)
}
