/*
 * A SwitchCompat that can take its typeface from a font resource, either from a fontFamily value
 * in its XML or style attributes or by setting font in code. Each constructor passes on to the
 * three-argument one, so the XML font lookup runs however the switch is built.
 */
package com.briletec.ui.controls

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.res.ResourcesCompat

import com.briletec.ui.R

class SwitchEx : SwitchCompat {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.switchStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Reads fontFamily from the TextAppearance attributes, falling back to the switchStyle
        // theme style; if no value is found, the font setter is not called and SwitchCompat's own
        // typeface stays.
        var array = TintTypedArray.obtainStyledAttributes(context, attrs, androidx.appcompat.R.styleable.TextAppearance, defStyleAttr, 0)
        if (array.hasValue(androidx.appcompat.R.styleable.TextAppearance_fontFamily)) {
            // The fallback argument is font's getter, which is -1.
            font = array.getResourceId(androidx.appcompat.R.styleable.TextAppearance_fontFamily, font)
        }
        array.recycle()
    }

    // Write-only: the getter always reports -1, the setter applies the font resource
    var font: Int
        get() = -1
        set(value) {
            typeface = ResourcesCompat.getFont(context, value)
        }
}
