/*
 * Shows a Material alert dialog whose whole setup comes from an arguments Bundle built by the
 * companion's args function, and reports the user's choice as a local broadcast. Each getter reads
 * one key back from that Bundle, and onCreateDialog uses them to set up buttons, an optional item
 * list and a back-key handler that all end in sendResult. The choice is held in selectedItem and
 * multiChoiceSelection, which onSaveInstanceState saves and onCreateDialog restores. sendResult
 * sets resultSent, so onDismiss broadcasts only when no button or back key has already done so.
 */
package com.briletec.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.briletec.ui.R
import com.briletec.ui.dialogs.AlertItemsType.MULTI_CHOICE
import com.briletec.ui.dialogs.AlertItemsType.SIMPLE
import com.briletec.ui.dialogs.AlertItemsType.SINGLE_CHOICE
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.string
import com.briletec.ui.utils.textArray
import com.briletec.utils.getObject
import kotlin.jvm.java
import kotlin.jvm.kotlin
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

class AlertFragment : DialogFragment() {

    companion object {

        /**
         * Intent action of every broadcast sent by sendResult; receivers filter on it.
         */
        const val ACTION_ALERT = "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT"

        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE_TEXT = "positiveText"
        private const val KEY_POSITIVE_ICON = "positiveIcon"
        private const val KEY_NEGATIVE_TEXT = "negativeText"
        private const val KEY_NEGATIVE_ICON = "negativeIcon"
        private const val KEY_HAS_NEGATIVE = "hasNegative"
        private const val KEY_NEUTRAL_TEXT = "neutralText"
        private const val KEY_NEUTRAL_ICON = "neutralIcon"
        private const val KEY_HAS_NEUTRAL = "hasNeutral"
        private const val KEY_ITEMS = "items"
        private const val KEY_ITEMS_TYPE = "itemsType"
        private const val KEY_CHECKED_INDEX = "checkedIndex"
        private const val KEY_CHECKED_INDICES = "checkedIndices"
        private const val KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceledOnTouchOutside"
        private const val KEY_THEME = "theme"

        /**
         * Builds the Bundle to set as this fragment's arguments. Each Id parameter wins over its
         * literal twin. Negative and neutral buttons appear only when hasNegative or hasNeutral is
         * true, even though negativeText has a default.
         */
        fun args(title: CharSequence? = string(R.string.app_name),
                 titleId: Int? = null,
                 message: CharSequence? = null,
                 messageId: Int? = null,
                 positiveText: CharSequence? = string(android.R.string.ok),
                 positiveTextId: Int? = null,
                 positiveIcon: KClass<out Drawable>? = null,
                 positiveIconId: Int? = null,
                 negativeText: CharSequence? = string(android.R.string.cancel),
                 negativeTextId: Int? = null,
                 negativeIcon: KClass<out Drawable>? = null,
                 negativeIconId: Int? = null,
                 hasNegative: Boolean = false,
                 neutralText: CharSequence? = null,
                 neutralTextId: Int? = null,
                 neutralIcon: KClass<out Drawable>? = null,
                 neutralIconId: Int? = null,
                 hasNeutral: Boolean = false,
                 items: Array<CharSequence>? = null,
                 itemsId: Int? = null,
                 itemsType: AlertItemsType = SIMPLE,
                 defaultCheckedIndex: Int = 0,
                 defaultCheckedIndices: IntArray = IntArray(0),
                 canceledOnTouchOutside: Boolean = false,
                 themeId: Int? = null): Bundle {
            return Bundle().apply {
                putTextArg(KEY_TITLE, title, titleId)
                putTextArg(KEY_MESSAGE, message, messageId)

                putTextArg(KEY_POSITIVE_TEXT, positiveText, positiveTextId)
                putImageArg(KEY_POSITIVE_ICON, positiveIcon, positiveIconId)

                putTextArg(KEY_NEGATIVE_TEXT, negativeText, negativeTextId)
                putImageArg(KEY_NEGATIVE_ICON, negativeIcon, negativeIconId)
                putBoolean(KEY_HAS_NEGATIVE, hasNegative)

                putTextArg(KEY_NEUTRAL_TEXT, neutralText, neutralTextId)
                putImageArg(KEY_NEUTRAL_ICON, neutralIcon, neutralIconId)
                putBoolean(KEY_HAS_NEUTRAL, hasNeutral)

                // A resource array id wins over the literal items; when both are null a null array
                // is stored and no list is shown.
                putCharSequenceArray(KEY_ITEMS, if (itemsId != null) textArray(itemsId) else items)
                // The enum is stored as Serializable and read back through getObject.
                putSerializable(KEY_ITEMS_TYPE, itemsType)

                putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside)
                putInt(KEY_CHECKED_INDEX, defaultCheckedIndex)
                putIntArray(KEY_CHECKED_INDICES, defaultCheckedIndices)

                // Stored only when given, so the themeId getter can tell an absent theme from id
                // 0.
                themeId?.let { putInt(KEY_THEME, it) }
            }
        }

        /**
         * A null result is still stored under the key, so the matching getter returns null and
         * that title, message or button is skipped.
         */
        private fun Bundle.putTextArg(key: String, text: CharSequence?, textId: Int?) {
            putCharSequence(key,
                    if (textId != null) string(textId) else text)
        }

        /**
         * A resource id wins over a class. With both null nothing is stored and extractImageArg
         * yields null.
         */
        private fun Bundle.putImageArg(key: String, image: KClass<out Drawable>?, imageId: Int?) {
            when {
                imageId != null -> putInt(key, imageId)
                image != null -> putSerializable(key, image.java)
            }
        }
    }

    /**
     * Keeps onDismiss from sending a second result after a button or the back key already sent
     * one.
     */
    private var resultSent = false

    /**
     * Indices checked in MULTI_CHOICE mode; attached to the result only in that mode.
     */
    private val multiChoiceSelection = mutableSetOf<Int>()

    val title get() = arguments?.getCharSequence(KEY_TITLE)
    val message get() = arguments?.getCharSequence(KEY_MESSAGE)

    val positiveText get() = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
    val positiveIcon get() = extractImageArg(KEY_POSITIVE_ICON)

    val negativeText get() = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
    val negativeIcon get() = extractImageArg(KEY_NEGATIVE_ICON)
    val hasNegative get() = arguments?.getBoolean(KEY_HAS_NEGATIVE) ?: false

    val neutralText get() = arguments?.getCharSequence(KEY_NEUTRAL_TEXT)
    val neutralIcon get() = extractImageArg(KEY_NEUTRAL_ICON)
    val hasNeutral get() = arguments?.getBoolean(KEY_HAS_NEUTRAL) ?: false

    val items get() = arguments?.getCharSequenceArray(KEY_ITEMS)
    val itemsType get() = arguments?.getObject<AlertItemsType>(KEY_ITEMS_TYPE)
    val defaultCheckedIndex get() = arguments?.getInt(KEY_CHECKED_INDEX) ?: 0
    val defaultCheckedIndices get() = arguments?.getIntArray(KEY_CHECKED_INDICES) ?: intArrayOf()
    val defaultCheckedBooleans: BooleanArray
        get() {
            // Marks each item position listed in defaultCheckedIndices. With 3 items and indices
            // [0, 2] this gives [true, false, true]; out-of-range indices are ignored, and no
            // items gives an empty array.
            return items?.mapIndexed { index, _ -> defaultCheckedIndices.contains(index) }?.toBooleanArray() ?: BooleanArray(0)
        }

    val canceledOnTouchOutside get() = arguments?.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE) ?: false
    /**
     * getInt returns 0 for a missing key, so containsKey is checked first to return null instead.
     */
    val themeId get() = if (arguments?.containsKey(KEY_THEME) == true) arguments?.getInt(KEY_THEME) else null

    init {
        // Gives the getters an empty Bundle to read defaults from until the caller sets arguments
        // built by args.
        arguments = Bundle()
    }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val builder = dialogBuilder()
        title?.let {
            builder.setTitle(it)
        }
        message?.let {
            builder.setMessage(it)
        }
        positiveText?.let {
            // Sends the selected item index when there is one, otherwise the button id
            // BUTTON_POSITIVE. Item indices are zero or more while the DialogInterface button
            // constants are negative, so receivers can tell them apart.
            builder.setPositiveButton(it) { _, id -> sendResult(selectedItem ?: id) }
            positiveIcon?.let { builder.setPositiveButtonIcon(it) }
        }
        // Needs both the flag and a non-null text.
        if (hasNegative) {
            negativeText?.let {
                builder.setNegativeButton(it) { _, id -> sendResult(id) }
                negativeIcon?.let { builder.setNegativeButtonIcon(it) }
            }
        }
        if (hasNeutral) {
            neutralText?.let {
                builder.setNeutralButton(it) { _, id -> sendResult(id) }
                neutralIcon?.let { builder.setNeutralButtonIcon(it) }
            }
        }
        items?.let {
            when (itemsType) {
                // A tap on a plain list item closes the dialog, so the index stored here reaches
                // the receiver through onDismiss.
                SIMPLE -> builder.setItems(it) { _, pos ->
                    selectedItem = pos
                    Log.d("ggwp", "SIMPLE: $pos")
                }
                SINGLE_CHOICE -> {
                    // A radio tap only updates selectedItem; the positive button later reports it.
                    builder.setSingleChoiceItems(it, defaultCheckedIndex) { _, pos ->
                        selectedItem = pos
                        Log.d("ggwp", "SINGLE_CHOICE: $pos")
                    }
                    val selected = defaultCheckedIndex
                    // Preselects the default so pressing positive without a tap still reports it.
                    // An index such as -1 with 3 items leaves selectedItem null.
                    if (selected in it.indices) selectedItem = selected
                }
                MULTI_CHOICE -> {
                    builder.setMultiChoiceItems(it, defaultCheckedBooleans) { _, pos, select ->
                        when {
                            select -> multiChoiceSelection.add(pos)
                            else -> multiChoiceSelection.remove(pos)
                        }
                    }
                    // Seeds the set with the same in-range defaults that defaultCheckedBooleans
                    // shows as checked.
                    multiChoiceSelection.addAll(defaultCheckedIndices.toList().filter { index -> index in it.indices })
                }
                else -> Unit
            }
        }
        // Runs after the list setup, so values restored after recreation replace the defaults
        // seeded above.
        inState?.let {
            // The index is saved only when an item was selected
            if (it.containsKey(KEY_CHECKED_INDEX)) selectedItem = it.getInt(KEY_CHECKED_INDEX)
            multiChoiceSelection.clear()
            multiChoiceSelection.addAll((it.getIntArray(KEY_CHECKED_INDICES) ?: intArrayOf()).toList())
        }
        return builder.create().apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Back maps to neutral when canceledOnTouchOutside or hasNeutral is set, else to
            // negative when hasNegative is set, else to positive. Returning false leaves the key
            // to the dialog's own handling.
            setOnKeyListener { _, code, _ ->
                if (code == KeyEvent.KEYCODE_BACK) {
                    sendResult(when {
                        canceledOnTouchOutside -> BUTTON_NEUTRAL
                        hasNeutral -> BUTTON_NEUTRAL
                        hasNegative -> BUTTON_NEGATIVE
                        else -> BUTTON_POSITIVE
                    })
                }
                false
            }
        }
    }

    //region Callbacks & setters
    private var selectedItem: Int? = null

    /**
     * selectedItem is saved only when set, matching the containsKey check in onCreateDialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedItem?.let {
            outState.putInt(KEY_CHECKED_INDEX, it)
        }
        outState.putIntArray(KEY_CHECKED_INDICES, multiChoiceSelection.toIntArray())
    }

    /**
     * Covers closings that send nothing themselves, such as an outside touch or a plain item tap.
     * It falls back to BUTTON_NEUTRAL and passes dismiss as false because the dialog is already
     * closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val index = selectedItem
        if (!resultSent) sendResult(index ?: BUTTON_NEUTRAL, false)
    }

    /**
     * Broadcasts the index, this fragment's tag and, in MULTI_CHOICE mode only, the checked set,
     * with all arguments copied in as extras. Without a context nothing is sent, yet resultSent is
     * still set.
     */
    private fun sendResult(index: Int, dismiss: Boolean = true) {
        context?.let {
            it.sendLocalBroadcast(AlertResult(index, tag.toString(),
                    multiChoiceSelection.takeIf { itemsType == MULTI_CHOICE }).toIntent(ACTION_ALERT).apply {
                arguments?.let { putExtras(it) }
            })
        }
        resultSent = true
        if (dismiss) dismissAllowingStateLoss()
    }
    //endregion

    /**
     * A [KClass] can't be put in a bundle, so an icon is stored as a [Class] or an [Int] resource id
     * and its type is checked at a usage time.
     */
    private fun extractImageArg(key: String): Drawable? {
        // A stored Class is built again through its no-argument constructor on every read;
        // createInstance throws if the class has no such constructor.
        return when (val icon = arguments?.get(key)) {
            is Int -> drawable(icon)
            is Class<*> -> (icon.kotlin.createInstance()) as Drawable
            else -> null
        }
    }

    /**
     * Uses the stored theme when present, otherwise the builder's default theme for the context.
     */
    private fun dialogBuilder(): MaterialAlertDialogBuilder {
        return themeId?.let { theme ->
            MaterialAlertDialogBuilder(requireContext(), theme)
        } ?: MaterialAlertDialogBuilder(requireContext())
    }
}
