package com.briletec.ui.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

/**
 * Indicates existing and / or validity of dialog by its type.
 */
inline fun <reified T : DialogFragment> Context.hasDialog() = hasDialog(buildTag(T::class))

/**
 * Indicates existing and / or validity of dialog by its tag.
 */
fun Context.hasDialog(tag: String): Boolean {
    val dialog = findDialog<DialogFragment>(tag)
    // A SingleDialog only counts as shown while its counter in the activity intent is above zero,
    // even when a fragment with that tag is still attached.
    return dialog != null && (dialog !is SingleDialog || getDialogCount(this as Activity, tag) > 0)
}

/**
 * Checks whether [cls] is a [SingleDialog]; the result is not returned.
 */
fun singleDialog(cls: KClass<out DialogFragment>) {
    cls.isSubclassOf(SingleDialog::class)
}

/**
 * Finds dialog by its type and returns it, if exists.
 */
inline fun <reified T : DialogFragment> Context.findDialog(): T? = findDialog(buildTag(T::class))

/**
 * Finds dialog by its tag and returns it, if exists.
 */
fun <T : DialogFragment> Context.findDialog(tag: String) =
        (this as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag) as? T

/**
 * Show dialog inherits from [DialogFragment] by its type.
 */
inline fun <reified T : DialogFragment> Context.showDialog(
        args: Bundle? = null, tag: String = buildTag(T::class)) {
    showDialog(T::class, args, tag)
}

/**
 * Show dialog inherits from [DialogFragment] by its [KClass].
 */
fun Context.showDialog(cls: KClass<out DialogFragment>, args: Bundle? = null, tag: String = buildTag(cls)) {
    if (cls.isSubclassOf(SingleDialog::class)) {
        (this as? Activity)?.let { activity ->
            val dialogCount = getDialogCount(activity, tag)
            if (dialogCount == 0)
                showDialog(createDialog(cls, args), tag)
            setDialogCount(activity, tag, dialogCount + 1)
        }
    } else {
        showDialog(createDialog(cls, args), tag)
    }
}

/**
 * Show extended dialog by tag.
 */
fun Context.showDialog(dialog: DialogFragment, tag: String = buildTag(dialog::class)) {
    // If the transaction throws IllegalStateException, the dialog is not shown, but the
    // SingleDialog counter has already been raised.
    try {
        ((this as? FragmentActivity)?.supportFragmentManager?.beginTransaction())?.apply {
            add(dialog, tag)
            commitAllowingStateLoss()
        }
    } catch (exception: IllegalStateException) {
        // ignore
    }
}

private fun createDialog(cls: KClass<out DialogFragment>, args: Bundle?) = cls.createInstance().also { dialog ->
    if (dialog.arguments == null) {
        dialog.arguments = args
    } else if (args != null) {
        dialog.arguments?.putAll(args)
    }
}

/**
 * Dismiss dialog by its type.
 */
inline fun <reified T : DialogFragment> Context.dismissDialog() = dismissDialog(T::class, buildTag(T::class))

/**
 * Dismiss dialog by tag.
 */
fun Context.dismissDialog(cls: KClass<out DialogFragment>, tag: String) {
    if (cls.isSubclassOf(SingleDialog::class)) {
        (this as? Activity)?.let { activity ->
            val dialogCount = getDialogCount(activity, tag) - 1
            setDialogCount(activity, tag, dialogCount)
            if (dialogCount == 0) {
                activity.findDialog<DialogFragment>(tag)?.dismissAllowingStateLoss()
            }
        }
    } else {
        findDialog<DialogFragment>(tag)?.dismissAllowingStateLoss()
    }
}

/**
 * The qualified name is null for anonymous and local classes, so the hash code is used as the tag
 * instead.
 */
fun buildTag(cls: KClass<out DialogFragment>): String = cls.qualifiedName ?: cls.hashCode().toString()

internal fun getDialogCount(activity: Activity, key: String) = activity.intent.getIntExtra(key, 0)

private fun setDialogCount(activity: Activity, key: String, count: Int) {
    activity.intent.putExtra(key, count)
}
