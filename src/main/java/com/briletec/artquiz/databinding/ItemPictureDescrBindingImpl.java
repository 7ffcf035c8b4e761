/*
 * Binds a PictureDescrViewModel onto a card that shows a description, an author name and an author
 * period, each tinted with a color taken from the model. setModel and invalidateAll only mark bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads all
 * six model values and writes them to the card and its three texts in one pass. No extra view is
 * registered, so sViewsWithIds stays null.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPictureDescrBindingImpl extends ItemPictureDescrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.briletec.artquiz.controls.ExtraMeasureFrameLayout rootLayout;

    public ItemPictureDescrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four bound views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPictureDescrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.cardView.setTag(null);
        // The root is held only in this class and only has its marker tag cleared; it takes no
        // model value.
        this.rootLayout = (com.briletec.artquiz.controls.ExtraMeasureFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDescr.setTag(null);
        this.tvName.setTag(null);
        this.tvPeriod.setTag(null);
        // root tag
        setRootTag(root);
        // With no model yet, the surface color and both text colors bind as 0, which Android reads
        // as fully transparent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 falls inside the 0x3 mask tested in executeBindings, so it refreshes every
            // view just as a model change does.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean result = true;
        // Accepts only id 3. Other ids return false and leave the model untouched.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PictureDescrViewModel) variable);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PictureDescrViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so the change is not
            // dropped during a concurrent flag swap.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means nothing inside the model is observed. New colors or texts appear
        // only after setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared as one step, so changes made during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDescr = null;
        int modelSurfaceColor = 0;
        int modelTextColor50 = 0;
        int modelTextColor = 0;
        java.lang.String modelAuthorPeriod = null;
        java.lang.String modelAuthorName = null;
        com.briletec.artquiz.viewmodels.PictureDescrViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the texts null and all three colors at 0.
                if (model != null) {
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.surfaceColor
                    modelSurfaceColor = model.getSurfaceColor();
                    // read model.textColor50
                    modelTextColor50 = model.getTextColor50();
                    // read model.textColor
                    modelTextColor = model.getTextColor();
                    // read model.authorPeriod
                    modelAuthorPeriod = model.getAuthorPeriod();
                    // read model.authorName
                    modelAuthorName = model.getAuthorName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The surface color is boxed into an Integer for the fading background adapter, and
            // its two remaining arguments are null.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeBackgroundColor(this.cardView, java.lang.Integer.valueOf(modelSurfaceColor), null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            this.tvDescr.setTextColor(modelTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelAuthorName);
            this.tvName.setTextColor(modelTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, modelAuthorPeriod);
            // The period uses textColor50, while the name and description share textColor. The
            // period can therefore carry its own tint.
            this.tvPeriod.setTextColor(modelTextColor50);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
