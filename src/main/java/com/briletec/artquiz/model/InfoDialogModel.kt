/*
 * Derives all the text, visibility flags and icon for one info dialog from its DialogType, an
 * optional category and a coin count. Each property is a getter that is recomputed on every read,
 * so resource strings are fetched when the property is accessed. The visibility flags read
 * dialogTitle and dialogDesc, so an empty string there hides that view. The only mutable state is
 * customIcon, which must be set before icon is read for a BUY_AVATAR dialog to show an image.
 */
package com.briletec.artquiz.model

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.imageSpan
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.utils.withBounds
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string

data class InfoDialogModel(val type: DialogType, val category: CategoryDetails?, val coins: Int) {

    /**
     * Types that map to an empty string have no title, and titleVisibility turns that into GONE.
     */
    val dialogTitle: String get() = when (type) {
        DialogType.QUIT_LEVEL, DialogType.HISTORY_LOCKED, DialogType.CATEGORY_LOCKED, DialogType.FUNCTION_LOCKED -> ""
        DialogType.LEVEL_COMPLETE, DialogType.SAVE_SUCCESS -> string(R.string.congratulations)
        DialogType.MY_QUESTION -> string(R.string.thanks)
        DialogType.NO_LIFE -> string(R.string.nolife)
        DialogType.DISABLE_NOTIFICATIONS -> string(R.string.notifications_disabling)
        DialogType.NO_LIFE_LAST_CHANCE -> string(R.string.you_lost_all_lives)
        DialogType.GOLD_LIFE -> string(R.string.gold_life)
        DialogType.BUY_AVATAR -> string(R.string.animated_avatar)
        DialogType.BUY_PRODUCT -> plural(R.plurals.buy_product, coins, coins)
    }
    /**
     * NO_LIFE and BUY_PRODUCT return an empty string, so descVisibility hides their description.
     */
    val dialogDesc: String get() = when (type) {
        DialogType.HISTORY_LOCKED -> string(R.string.history_at_work)
        DialogType.CATEGORY_LOCKED -> string(R.string.category_at_work)
        DialogType.LEVEL_COMPLETE -> string(R.string.level_complete)
        DialogType.SAVE_SUCCESS -> string(R.string.save_success_msg)
        DialogType.MY_QUESTION -> string(R.string.your_question_is_sent_to_moderation)
        DialogType.NO_LIFE, DialogType.BUY_PRODUCT -> ""
        DialogType.QUIT_LEVEL -> string(R.string.quit)
        DialogType.DISABLE_NOTIFICATIONS -> string(R.string.do_you_want_to_disable_notifications)
        DialogType.NO_LIFE_LAST_CHANCE -> string(R.string.show_ad_to_continue)
        DialogType.GOLD_LIFE -> string(R.string.gold_life_descr)
        DialogType.BUY_AVATAR -> plural(R.plurals.avatar_descr, coins, coins)
        DialogType.FUNCTION_LOCKED -> string(R.string.this_function_is_not_available_now)
    }

    val titleVisibility: Int get() =
        if (dialogTitle.isNotEmpty()) View.VISIBLE else View.GONE
    val descVisibility: Int get() =
        if (dialogDesc.isNotEmpty()) View.VISIBLE else View.GONE
    /**
     * The cancel button is shown only for the six listed types; every other type shows just the ok
     * button.
     */
    val cancelVisibility: Int get() =
        arrayOf(DialogType.QUIT_LEVEL, DialogType.MY_QUESTION, DialogType.DISABLE_NOTIFICATIONS, DialogType.NO_LIFE_LAST_CHANCE, DialogType.BUY_AVATAR, DialogType.BUY_PRODUCT).let {
            if (it.contains(type)) View.VISIBLE else View.GONE
        }
    /**
     * For BUY_AVATAR the label starts with an image span sized by withBounds(26.dp, 30.dp), then a
     * space and the coin text, frozen into an immutable SpannedString.
     */
    val okText: CharSequence get() = when (type) {
        DialogType.BUY_AVATAR -> SpannedString(SpannableStringBuilder().apply {
            append(imageSpan(drawable(R.drawable.icn_bird_faberge_rating).withBounds(26.dp, 30.dp)))
            append(" ")
            append(plural(R.plurals.write_off_faberge_template, coins, coins))
        })
        DialogType.MY_QUESTION -> string(R.string.go_to_my_questions)
        DialogType.DISABLE_NOTIFICATIONS, DialogType.BUY_PRODUCT -> string(R.string.accept)
        DialogType.NO_LIFE_LAST_CHANCE -> string(R.string.show_ad)
        else -> string(R.string.ok)
    }

    /**
     * The three types that get a primary ok button are also among those that show a cancel button.
     */
    val isPrimaryOk: Boolean get() = type == DialogType.NO_LIFE_LAST_CHANCE || type == DialogType.BUY_AVATAR || type == DialogType.BUY_PRODUCT
    /**
     * This is declared in the class body, so it is left out of equals, hashCode and copy, and a
     * copy() starts with null.
     */
    var customIcon: Drawable? = null
    /**
     * QUIT_LEVEL, DISABLE_NOTIFICATIONS and BUY_PRODUCT also show cancel but are labelled cancel
     * rather than close.
     */
    val cancelText: String get() = string(if (arrayOf(DialogType.MY_QUESTION, DialogType.NO_LIFE_LAST_CHANCE, DialogType.BUY_AVATAR).contains(type)) R.string.close else R.string.cancel)
    /**
     * The type is Any? because the result can be a value from category, a built shield icon, the
     * custom drawable or the logo drawable. With a null category, QUIT_LEVEL and LEVEL_COMPLETE
     * return null.
     */
    val icon: Any? get() = when (type) {
        DialogType.QUIT_LEVEL,
        DialogType.LEVEL_COMPLETE -> category?.iconUrl
        DialogType.NO_LIFE,
        DialogType.NO_LIFE_LAST_CHANCE -> AppUtils.buildShieldIcon(category)
        DialogType.GOLD_LIFE -> AppUtils.buildShieldIcon(color(R.color.energy_yellow), color(R.color.amber))
        DialogType.BUY_AVATAR -> customIcon
        else -> drawable(R.drawable.ic_logo)
    }
    /**
     * BUY_AVATAR gets a 124 dp icon and 8 dp of extra padding; every other type uses 92 dp with no
     * padding.
     */
    val iconSize: Int get() = if (type == DialogType.BUY_AVATAR) 124.dp else 92.dp
    val iconExtraPadding: Int get() = if (type == DialogType.BUY_AVATAR) 8.dp else 0
}
