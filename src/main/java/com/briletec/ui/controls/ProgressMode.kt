/*
 * A plain tag with no fields or behaviour; callers branch on the constant to choose how progress
 * appears.
 */
package com.briletec.ui.controls

/**
 * How a screen shows work in progress (see ProgressView.show): LOADING covers the content with an
 * opaque progress layer, REFRESH uses the screen's SwipeRefreshLayout, ACTION shows a small spinner
 * over the content that stays visible.
 */
enum class ProgressMode {
    LOADING,
    REFRESH,
    ACTION
}
