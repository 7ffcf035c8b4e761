/*
 * Holds typed references to the views of the activity_suggested_questions layout (an app bar, a
 * toolbar, a RecyclerView and a SwipeRefreshLayout) along with the SuggestedQuestionsViewModel
 * bound to it. inflate builds the tree from the layout resource and bind wraps an existing one.
 * Both go through ViewDataBinding with the default binding component unless one is passed, and the
 * model is attached after construction through setModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.SuggestedQuestionsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivitySuggestedQuestionsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final SwipeRefreshLayout srlItems;
    @NonNull
    public final MaterialToolbar toolbar;

    @Bindable
    protected SuggestedQuestionsViewModel mModel;

    /**
     * Views must come in field order (appbar, coordinator, rvItems, srlItems, toolbar);
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected ActivitySuggestedQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, CoordinatorLayout coordinator, RecyclerView rvItems, SwipeRefreshLayout srlItems, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.coordinator = coordinator;
        this.rvItems = rvItems;
        this.srlItems = srlItems;
        this.toolbar = toolbar;
    }

    public abstract void setModel(@Nullable SuggestedQuestionsViewModel model);

    /**
     * A plain read of mModel, so the result is null before any model has been stored.
     */
    @Nullable
    public SuggestedQuestionsViewModel getModel() {
        return mModel;
    }

    /**
     * With attachToRoot false, root only lends layout parameters and the tree stays unattached.
     */
    @NonNull
    public static ActivitySuggestedQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySuggestedQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySuggestedQuestionsBinding>inflateInternal(inflater, R.layout.activity_suggested_questions, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    @NonNull
    public static ActivitySuggestedQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySuggestedQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySuggestedQuestionsBinding>inflateInternal(inflater, R.layout.activity_suggested_questions, null, false, component);
    }

    /**
     * Reuses an already inflated activity_suggested_questions view.
     */
    @NonNull
    public static ActivitySuggestedQuestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is handed to ViewDataBinding.bind, and the result is cast to this
     * type.
     */
    @NonNull
    @Deprecated
    public static ActivitySuggestedQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySuggestedQuestionsBinding)bind(component, view, R.layout.activity_suggested_questions);
    }
}
