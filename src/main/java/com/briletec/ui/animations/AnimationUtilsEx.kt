/*
 * Builds an Animation tree from an XML animation resource, including custom Animation subclasses
 * named by their class name. loadAnimation opens the resource parser, hands it to the recursive
 * createAnimationFromXml, turns any failure into a Resources.NotFoundException carrying the hex
 * ID, and always closes the parser. createAnimationFromXml reads the elements inside the current
 * one and recurses into each "set", so children land in their parent AnimationSet.
 * Description.parseValue turns a TypedValue into the Animation dimension type and value pair that
 * Rotate3dAnimation uses for its pivots.
 */
package com.briletec.ui.animations

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import org.xmlpull.v1.XmlPullParser

object AnimationUtilsEx {

    /**
     * Returns null if the resource holds no start tag. Parse errors and failed class lookups alike
     * come back as NotFoundException with the original exception as its cause.
     */
    fun loadAnimation(context: Context, id: Int): Animation? {
        var parser: XmlResourceParser? = null
        return try {
            parser = context.resources.getAnimation(id)
            createAnimationFromXml(
                c = context,
                parser = parser
            )
        } catch (ex: Exception) {
            val rnf = Resources.NotFoundException(
                "Can't load animation resource ID #0x" +
                        Integer.toHexString(id)
            )
            rnf.initCause(ex)
            throw rnf
        } finally {
            parser?.close()
        }
    }

    private fun createAnimationFromXml(
        c: Context, parser: XmlPullParser,
        parent: AnimationSet? = null, attrs: AttributeSet = Xml.asAttributeSet(parser)
    ): Animation? {

        var animation: Animation? = null

        var type: Int
        // The loop stops at the end tag back at this starting depth, which closes the enclosing
        // element, or at the end of the document.
        val depth = parser.depth

        // Only start tags create animations; other events are skipped.
        while ((parser.next().also { type = it } != XmlPullParser.END_TAG || parser.depth > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue
            }

            val name = parser.name
            when (name) {
                "set" -> {
                    animation = AnimationSet(c, attrs)
                    // The recursive call reads the set's children up to its end tag and adds each
                    // one to the set. Its return value is dropped because the set itself is the
                    // result at this level.
                    createAnimationFromXml(c, parser, animation, attrs)
                }
                "alpha" -> animation = AlphaAnimation(c, attrs)
                "scale" -> animation = ScaleAnimation(c, attrs)
                "rotate" -> animation = RotateAnimation(c, attrs)
                "translate" -> animation = TranslateAnimation(c, attrs)
                else -> animation = Class.forName(name).getConstructor(Context::class.java, AttributeSet::class.java).newInstance(c, attrs) as Animation
            }

            // At the top level parent is null, so with several top-level elements only the last
            // one is returned.
            parent?.addAnimation(animation)
        }

        return animation
    }

    class Description(
        val type: Int = 0,
        val value: Float = 0f
    ) {
        companion object {

            /**
             * For example "50%" gives RELATIVE_TO_SELF with 0.5 and "50%p" gives
             * RELATIVE_TO_PARENT with 0.5. Integers are used as absolute pixel values. A null
             * value and any other type, dimensions such as "10dp" included, give absolute 0.
             */
            fun parseValue(value: TypedValue?): AnimationUtilsEx.Description {
                return when {
                    value == null -> AnimationUtilsEx.Description(Animation.ABSOLUTE, 0f)
                    value.type == TypedValue.TYPE_FRACTION -> {
                        AnimationUtilsEx.Description(
                            if (value.data and TypedValue.COMPLEX_UNIT_MASK == TypedValue.COMPLEX_UNIT_FRACTION_PARENT)
                                Animation.RELATIVE_TO_PARENT
                            else
                                Animation.RELATIVE_TO_SELF,
                            TypedValue.complexToFloat(value.data)
                        )
                    }
                    value.type == TypedValue.TYPE_FLOAT -> {
                        AnimationUtilsEx.Description(Animation.ABSOLUTE, value.float)
                    }
                    value.type in TypedValue.TYPE_FIRST_INT..TypedValue.TYPE_LAST_INT -> {
                        AnimationUtilsEx.Description(Animation.ABSOLUTE, value.data.toFloat())
                    }
                    else -> {
                        AnimationUtilsEx.Description(Animation.ABSOLUTE, 0f)
                    }
                }
            }
        }
    }
}
