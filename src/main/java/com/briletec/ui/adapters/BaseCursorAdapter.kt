/*
 * Lets an in-memory list back Android's CursorAdapter, so widgets that filter through a cursor can
 * show typed items. runQuery builds a one-column MatrixCursor whose rows hold indices of matching
 * items and installs it with changeCursor. The framework's cursor callbacks read the current row's
 * index back into an item and pass it to the typed abstract methods. getItemByName walks that same
 * cursor, comparing each row's converted string.
 */
package com.briletec.ui.adapters

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter

abstract class BaseCursorAdapter<Model>(
    val context: Context,
    var items: List<Model>
) : CursorAdapter(context, null, 0) {

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return newView(context, cursor.getItem(), parent)
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        // A row whose index is no longer inside items yields null, so binding is skipped.
        cursor.getItem()?.also { bindView(view, context, it) }
    }

    override fun convertToString(cursor: Cursor): CharSequence? {
        return cursor.getItem()?.let { convertToString(it) }
    }

    abstract fun newView(context: Context, item: Model?, parent: ViewGroup): View

    abstract fun bindView(view: View, context: Context, item: Model)

    abstract fun matchQuery(item: Model, query: String): Boolean

    abstract fun convertToString(item: Model): CharSequence

    // Each row of the cursor holds the index of a matching item in items
    fun runQuery(query: String) {
        // Example: items [a, b, c] with b and c matching gives rows 1 and 2.
        MatrixCursor(arrayOf("_id")).also { cursor ->
            items.indices.forEach { index ->
                if (matchQuery(items[index], query)) {
                    cursor.addRow(arrayOf(index))
                }
            }
        }.also { changeCursor(it) }
    }

    private fun Cursor.getItem(): Model? {
        // Reads the index in column 0 of the current row and returns null when it is outside
        // items, which can happen if items is replaced after runQuery.
        return items.indices.find { it == getInt(0) }?.let { index ->
            items[index]
        }
    }

    /**
     * CursorAdapter.getItem moves the shared cursor to position and returns it, or null when there
     * is no cursor.
     */
    fun getItemByPosition(position: Int): Model? = (getItem(position) as? Cursor)?.getItem()

    /**
     * Moves the shared cursor while scanning and returns the first match. It gives null when there
     * is no cursor, the cursor is empty or nothing matches.
     */
    fun getItemByName(name: String, ignoreCase: Boolean = false): Model? {
        return cursor?.let { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getItemName().equals(name, ignoreCase)) return cursor.getItem()
                } while (cursor.moveToNext())
            }
            null
        }
    }

    private fun Cursor.getItemName(): String {
        return convertToString(this)?.toString() ?: ""
    }
}
