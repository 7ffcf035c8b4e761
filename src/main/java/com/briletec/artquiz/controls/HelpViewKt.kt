package com.briletec.artquiz.controls

import android.graphics.drawable.Drawable
import android.text.Layout
import android.view.View
import android.view.ViewGroup

import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.iterator
import com.briletec.utils.asActivity

/**
 * This shows a hint under the receiver view. Tapping the hint plays the hide animation, removes
 * it, then calls onDismiss.
 */
fun View.showHelp(
    text: CharSequence,
    targetToPipkaLeftOffset: Float? = null,
    extraTopOffset: Float = 0f,
    maxWidth: Int = Int.MAX_VALUE,
    textAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    textPaddingHorizontal: Float = 12f.dp,
    textPaddingVertical: Float = 12f.dp,
    wrapWidth: Boolean = false,
    topImage: Drawable? = null,
    imagePadding: Float = 6f.dp,
    imageOffsetX: Float = 0f,
    onDismiss: (() -> Unit)? = null
) {
    // The hint is added to the activity's decor view so it overlays the whole window, and it is
    // sized MATCH_PARENT to cover it.
    val helpViewParent = context.asActivity()?.window?.decorView as? ViewGroup ?: return
    // At most one hint is shown at a time. If any HelpView is already attached, this call does
    // nothing, even for a different target.
    for (child in helpViewParent) {
        if (child is HelpView) return
    }
    helpViewParent.addView(
        HelpView(
            context = context,
            target = this,
            targetToPipkaLeftOffset = targetToPipkaLeftOffset,
            extraTopOffset = extraTopOffset,
            maxWidth = maxWidth,
            text = text,
            textAlignment = textAlignment,
            textPaddingHorizontal = textPaddingHorizontal,
            textPaddingVertical = textPaddingVertical,
            wrapWidth = wrapWidth,
            topImage = topImage,
            imagePadding = imagePadding,
            imageOffsetX = imageOffsetX
        ).apply {
            this.onDismiss = onDismiss
        },
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

/**
 * This removes only the hint anchored to this view, at once and without the hide animation, so
 * onDismiss is not called.
 */
fun View.dismissHelp() {
    val helpViewParent = context.asActivity()?.window?.decorView as? ViewGroup ?: return
    var helpView: View? = null
    for (child in helpViewParent) {
        if (child is HelpView && child.target == this) {
            helpView = child
            break
        }
    }
    helpViewParent.removeView(helpView ?: return)
}
