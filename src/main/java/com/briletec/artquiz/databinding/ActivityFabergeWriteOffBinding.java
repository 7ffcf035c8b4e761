/*
 * Exposes the content container, ivAnim and tvCount of activity_faberge_write_off, together with
 * factory methods for inflating that layout or binding an existing view tree. The factories all
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by
 * R.layout.activity_faberge_write_off. The subclass built for that layout supplies the three views
 * to the protected constructor.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;

public abstract class ActivityFabergeWriteOffBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final AppCompatImageView ivAnim;
    @NonNull
    public final AppCompatTextView tvCount;

    /**
     * The subclass passes the views in this order: root ConstraintLayout, image view, text view.
     * Reordering the parameters would store the wrong view in each field.
     */
    protected ActivityFabergeWriteOffBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout content, AppCompatImageView ivAnim, AppCompatTextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ivAnim = ivAnim;
        this.tvCount = tvCount;
    }

    @NonNull
    public static ActivityFabergeWriteOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so the deprecated four-argument form stays the only
        // place that names the layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFabergeWriteOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root. With false, root is used only
        // to build layout params.
        return ViewDataBinding.<ActivityFabergeWriteOffBinding>inflateInternal(inflater, R.layout.activity_faberge_write_off, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFabergeWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFabergeWriteOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the returned root is left detached for
        // the caller to place.
        return ViewDataBinding.<ActivityFabergeWriteOffBinding>inflateInternal(inflater, R.layout.activity_faberge_write_off, null, false, component);
    }

    @NonNull
    public static ActivityFabergeWriteOffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFabergeWriteOffBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_faberge_write_off; a view from another layout cannot
        // yield this type.
        return (ActivityFabergeWriteOffBinding)bind(component, view, R.layout.activity_faberge_write_off);
    }
}
