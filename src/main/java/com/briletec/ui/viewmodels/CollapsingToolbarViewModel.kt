/*
 * Turns a mix of literal values, resource ids and sizes into one resolved value per
 * collapsing-toolbar setting. Each property is computed once in the constructor, choosing among
 * its alternatives in a fixed order per property, and stays mutable so callers can replace it
 * later. Style id, indents and scroll flags are stored as given, with the scroll flags defaulting
 * to a companion constant.
 */
package com.briletec.ui.viewmodels

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.briletec.ui.utils.colorOrNull
import com.briletec.ui.utils.drawableOrNull
import com.briletec.ui.utils.fontOrNull
import com.briletec.ui.utils.spToPx
import com.briletec.ui.utils.textOrNull

// Int.MIN_VALUE marks an unset id or color; sizes count only when greater than zero.
class CollapsingToolbarViewModel(
        text: CharSequence? = null,
        @StringRes textId: Int = Int.MIN_VALUE,
        @ColorInt textColor: Int = Int.MIN_VALUE,
        @ColorRes textColorId: Int = Int.MIN_VALUE,
        @Dimension(unit = Dimension.SP) textSizeSp: Int = 0,
        @Px textSizePx: Float = 0f,
        @FontRes textFontId: Int = Int.MIN_VALUE,
        textTypeFace: Typeface? = null,
        @StyleRes var textStyleId: Int = Int.MIN_VALUE,
        val textIndents: Indents? = null,
        @Dimension(unit = Dimension.SP) toolbarTextSizeSp: Int = 0,
        @Px toolbarTextSizePx: Float = 0f,
        @ColorInt toolbarBackgroundColor: Int = Int.MIN_VALUE,
        @ColorRes toolbarBackgroundColorId: Int = Int.MIN_VALUE,
        toolbarBackgroundDrawable: Drawable? = null,
        toolbarNavIcon: Drawable? = null,
        @DrawableRes toolbarNavIconId: Int = -1,
        var appBarScrollFlags: Int = COLLAPSE_AFTER_SCROLL
) {
    /**
     * The literal text wins over the string resource, and when neither gives text the title falls
     * back to a single space, so it is never null.
     */
    var collapsingText: CharSequence = text ?: textOrNull(textId) ?: " "
    /**
     * Unlike the text, the color resource wins over the raw color, which is used only when the id
     * is unset or the lookup returns null; with both unset the result is null.
     */
    var collapsingTextColor: Int? =
            (textColorId.takeIf { Int.MIN_VALUE != it }?.let { colorOrNull(it) })
                    ?: textColor.takeIf { Int.MIN_VALUE != it }
    /**
     * The pixel size wins over the sp size; for example, px 0 and sp 14 give spToPx(14), and both
     * zero give null.
     */
    var collapsingTextSizePx: Float? =
            textSizePx.takeIf { 0f < it }
                    ?: textSizeSp.takeIf { 0 < it }?.let { spToPx(it) }
    var collapsingTextFont: Typeface? = textTypeFace ?: textFontId.takeIf { Int.MIN_VALUE != it }?.let { fontOrNull(it) }
    /**
     * Same px-then-sp order as the collapsing size, but it never ends up null: with neither set it
     * is spToPx(20).
     */
    var toolbarTextSizePx: Float =
            toolbarTextSizePx.takeIf { 0f < it }
                    ?: toolbarTextSizeSp.takeIf { 0 < it }?.let { spToPx(it) }
                    ?: spToPx(20)
    var toolbarNavigationDrawable: Drawable? = toolbarNavIcon ?: drawableOrNull(toolbarNavIconId)
    /**
     * Order is drawable, then color resource, then raw color, with each color wrapped in a
     * ColorDrawable; null when all three are missing.
     */
    var toolbarBackground: Drawable? = toolbarBackgroundDrawable ?: toolbarBackgroundColorId
            .takeIf { Int.MIN_VALUE != it }?.let { colorOrNull(it) }?.let { ColorDrawable(it) }
            ?: toolbarBackgroundColor.takeIf { Int.MIN_VALUE != it }?.let { ColorDrawable(it) }

    companion object {
        // AppBarLayout scroll flags: SCROLL | EXIT_UNTIL_COLLAPSED | ENTER_ALWAYS | SNAP
        const val COLLAPSE_WITH_SCROLL = 23

        // AppBarLayout scroll flags: SCROLL | EXIT_UNTIL_COLLAPSED | SNAP
        const val COLLAPSE_AFTER_SCROLL = 19
    }
}
