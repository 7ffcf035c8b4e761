/*
 * Paints its background with one GradientDrawable. The colors come from the theme at construction,
 * and each color setter rebuilds the gradient at once. The corner radius follows the height on
 * every size change, and setEnabled dims whatever background is current.
 */
package com.briletec.artquiz.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button with fully rounded ends filled left to right with a gradient from color1 to color2,
 * by default the theme's colorPrimary and colorAccent. Disabled, the background is half
 * transparent.
 */
public class GradientButton extends AppCompatButton {
    /**
     * Protected so a subclass can reuse it inside its own background, as ProgressButton does.
     */
    protected final GradientDrawable gradient = new GradientDrawable();
    private int color1;
    private int color2;

    public GradientButton(Context context) {
        this(context, null);
    }

    public GradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary, androidx.appcompat.R.attr.colorAccent});
        color1 = a.getColor(0, Color.DKGRAY);
        // With no accent in the theme, the second color repeats the first, which gives a flat
        // fill.
        color2 = a.getColor(1, color1);
        a.recycle();
        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        updateColors();
        // This replaces any background given through XML attributes.
        setBackground(gradient);
        // The text is white whatever the style sets.
        setTextColor(Color.WHITE);
    }

    public int getColor1() {
        return color1;
    }

    public void setColor1(int color) {
        color1 = color;
        updateColors();
    }

    public int getColor2() {
        return color2;
    }

    public void setColor2(int color) {
        color2 = color;
        updateColors();
    }

    private void updateColors() {
        gradient.setColors(new int[]{color1, color2});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives round ends; for example, a 48 px high button gets a 24 px radius.
        gradient.setCornerRadius(h / 2f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // When disabled, alpha 128 of 255 halves the background's opacity, while the text keeps
        // its color.
        super.setEnabled(enabled);
        // The super constructor may call this before the background is set.
        if (getBackground() != null) getBackground().setAlpha(enabled ? 255 : 128);
    }
}
