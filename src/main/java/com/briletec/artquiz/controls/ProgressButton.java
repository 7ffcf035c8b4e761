/*
 * Stacks a track under a clipped copy of the inherited gradient, and maps the progress onto the
 * clip level and onto a percent label.
 */
package com.briletec.artquiz.controls;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A GradientButton whose gradient fills it from the left only up to the progress (0 to 1), over a
 * track of color3, and that shows the progress in percent.
 */
public class ProgressButton extends GradientButton {
    private final GradientDrawable track = new GradientDrawable();
    /**
     * The clip shows the inherited gradient from the start edge; its level runs from 0 to 10000,
     * from no width to full width.
     */
    private final ClipDrawable fill = new ClipDrawable(gradient, Gravity.START, ClipDrawable.HORIZONTAL);
    private float progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default track is a translucent black, which setColor3 can replace.
        track.setColor(0x33000000);
        // This layered background replaces the gradient one that GradientButton set, and
        // setEnabled's alpha then applies to it.
        setBackground(new LayerDrawable(new Drawable[]{track, fill}));
        // Sets the starting level and the text 0%.
        setProgress(0f);
    }

    public void setColor3(int color) {
        track.setColor(color);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped; for example, 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // Example: a progress of 0.456 gives level 4560 and the label 46%.
        fill.setLevel(Math.round(this.progress * 10000));
        setText(Math.round(this.progress * 100) + "%");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The super call sets the gradient's radius, so the track needs its own.
        track.setCornerRadius(h / 2f);
    }
}
