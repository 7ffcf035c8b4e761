/*
 * Fills the download sheet from a DownloadViewModel. The constructor takes the seven views found
 * by mapBindings, clears their tags and schedules a first bind. setModel marks bit 0x1 and
 * requests a rebind. executeBindings then reads the close icon, title, description, action text
 * and two gradient colours in one pass, and writes them to the close icon, both buttons and the
 * two texts. The dirty bits are swapped out under the object lock, so a concurrent setModel is not
 * lost.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the category download sheet: texts, the close icon and the button colours come
 * from the model; the progress button stays hidden until a download starts.
 */
public class DialogDownloadBindingImpl extends DialogDownloadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the content container is found by id, as slot 6. Slots 0 to 5 come from tags on the
        // views that carry expressions.
        sViewsWithIds.put(R.id.content, 6);
    }

    /**
     * The root coordinator has no field in the base class, so it is kept here only so its tag can
     * be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the view array: the root, the five views bound by tag, and content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.briletec.artquiz.controls.GradientButton) bindings[4]
            , (com.briletec.artquiz.controls.ProgressButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.btnClose.setTag(null);
        this.btnDownload.setTag(null);
        this.btnProgress.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 alone is enough, because executeBindings treats any bit under the 0x3
            // mask as a reason to rebind every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes id 3 to setModel, the id setModel itself announces. Other ids return false so the
        // caller can try another binding.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.DownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.DownloadViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs the bit into the flags rather than assigning them, so a pending full
            // invalidation (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags before mModel is read means a setModel arriving during this pass
            // leaves its bit set, and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelIcClose = null;
        java.lang.String modelTitle = null;
        java.lang.String modelDescr = null;
        java.lang.CharSequence modelAction = null;
        // The colours default to 0 and the other values to null, and these defaults are exactly
        // what the views receive when the model is null.
        int modelBtnColor1 = 0;
        int modelBtnColor2 = 0;
        com.briletec.artquiz.viewmodels.DownloadViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.icClose
                    modelIcClose = model.getIcClose();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.action
                    modelAction = model.getAction();
                    // read model.btnColor1
                    modelBtnColor1 = model.getBtnColor1();
                    // read model.btnColor2
                    modelBtnColor2 = model.getBtnColor2();
                }
        }
        // One mask covers every view, so a model change rewrites all six values even if only one
        // of them differs.
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.btnClose, modelIcClose);
            // The action is a CharSequence, so styled text from the model passes to the button
            // unchanged. TextViewBindingAdapter.setText skips the update when the text is equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDownload, modelAction);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setGradientColors(this.btnDownload, modelBtnColor1, modelBtnColor2);
            // The progress button gets the same two colours as the download button. Its
            // three-argument setGradientColors receives null as the last value.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setGradientColors(this.btnProgress, modelBtnColor1, modelBtnColor2, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
