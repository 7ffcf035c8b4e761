package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The path screen of a puzzle story: its images, levels and the level the cursor stands on.
 */
class PuzzleHistoryPathViewModel(
    var color: Int = 0,
    var firstColor: Int = 0,
    var secondColor: Int = 0,
    var backImage: Drawable? = null,
    var pathImage: Drawable? = null,
    var avatar: Drawable? = null,
    var levels: List<PuzzleLevelViewModel> = emptyList(),
    var currentLevelId: Int = 0
) {
    /**
     * The story's two colours as a top-to-bottom gradient behind the path.
     */
    val background: Drawable
        get() = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(firstColor, secondColor))
}
