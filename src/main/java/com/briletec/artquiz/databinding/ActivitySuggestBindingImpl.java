/*
 * Two-way binds the question-suggestion form to a SuggestViewModel. Text typed into the question,
 * answer and three variant fields flows back through the InverseBindingListener fields into the
 * model's setters; executeBindings flows the other way, copying text, error messages, the enabled
 * state, the image path and the image-error flag from the model into the views. Both directions
 * share mModel and the mDirtyFlags bits, and setModel or invalidateAll must be called for model
 * changes to reach the views, because no model field is observed.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.briletec.artquiz.R;

public class ActivitySuggestBindingImpl extends ActivitySuggestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without bound attributes are mapped by id, to slots 15–20; slots 1–14 come
        // from the layout tags the constructor clears below, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.scroll_view, 17);
        sViewsWithIds.put(R.id.content, 18);
        sViewsWithIds.put(R.id.tv_variants_title, 19);
        sViewsWithIds.put(R.id.progress, 20);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etAnswerandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.answer
            //         is model.setAnswer((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAnswer);
            // localize variables for thread safety
            // model
            com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setAnswer(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the question field: its text goes to setQuestion, or is dropped when no
     * model is set.
     */
    private InverseBindingListener etQuestionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.question
            //         is model.setQuestion((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etQuestion);
            // localize variables for thread safety
            // model
            com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setQuestion(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the first variant field, feeding setVariant1.
     */
    private InverseBindingListener etVariant1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.variant1
            //         is model.setVariant1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVariant1);
            // localize variables for thread safety
            // model
            com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setVariant1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the second variant field, feeding setVariant2.
     */
    private InverseBindingListener etVariant2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.variant2
            //         is model.setVariant2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVariant2);
            // localize variables for thread safety
            // model
            com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setVariant2(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the third variant field, feeding setVariant3.
     */
    private InverseBindingListener etVariant3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.variant3
            //         is model.setVariant3((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVariant3);
            // localize variables for thread safety
            // model
            com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setVariant3(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * 21 is the slot count: the highest index used, 20, plus one.
     */
    public ActivitySuggestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySuggestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.briletec.artquiz.controls.GradientButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.briletec.ui.controls.ImageViewEx) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.ScrollView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            );
        // Each view located by its layout tag has that tag cleared now that its field holds it;
        // views found only by id, slots 15–20, are left as they are.
        this.btnPicture.setTag(null);
        this.btnPreview.setTag(null);
        this.btnSend.setTag(null);
        this.coordinator.setTag(null);
        this.etAnswer.setTag(null);
        this.etQuestion.setTag(null);
        this.etVariant1.setTag(null);
        this.etVariant2.setTag(null);
        this.etVariant3.setTag(null);
        this.ilAnswer.setTag(null);
        this.ilQuestion.setTag(null);
        this.ilVariant1.setTag(null);
        this.ilVariant2.setTag(null);
        this.ilVariant3.setTag(null);
        this.ivPicture.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings with bit 0x2, so that first pass both copies model
        // values and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind: it passes both the 0x3 check and the 0x2 check in
                // executeBindings, so the text watchers are reattached along with the values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 maps to the model; other ids return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.SuggestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.SuggestViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks only the model as changed: executeBindings then refreshes view values
            // but skips the watcher branch, which only bit 0x2 enters.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding with id 3 before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to; changes
        // made inside the model do not trigger a rebind on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Flags are read and cleared in one locked step, so a setModel or invalidateAll
            // arriving during this pass sets fresh bits and gets another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.briletec.artquiz.viewmodels.SuggestViewModel model = mModel;
        // model.enabled
        boolean modelEnabled = false;
        // model.variant1Error
        java.lang.String modelVariant1Error = null;
        // model.variant2Error
        java.lang.String modelVariant2Error = null;
        // model.variant3Error
        java.lang.String modelVariant3Error = null;
        // model.question
        java.lang.String modelQuestion = null;
        // model.imagePath
        java.lang.String modelImagePath = null;
        // model.variant1
        java.lang.String modelVariant1 = null;
        // model.variant2
        java.lang.String modelVariant2 = null;
        // model.answer
        java.lang.String modelAnswer = null;
        // model.variant3
        java.lang.String modelVariant3 = null;
        // model.answerError
        java.lang.String modelAnswerError = null;
        // model.hasImageError
        boolean modelHasImageError = false;
        // model != null
        boolean modelJavaLangObjectNull = false;

        // Example: after setModel, dirtyFlags is 0x1 and 0x1 & 0x3 is non-zero, so the values are
        // re-read; with a null model every value keeps its default of false or null.
        if ((dirtyFlags & 0x3L) != 0) {
                modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                    modelEnabled = model.getEnabled();
                    modelVariant1Error = model.getVariant1Error();
                    modelVariant2Error = model.getVariant2Error();
                    modelVariant3Error = model.getVariant3Error();
                    modelQuestion = model.getQuestion();
                    modelImagePath = model.getImagePath();
                    modelVariant1 = model.getVariant1();
                    modelVariant2 = model.getVariant2();
                    modelAnswer = model.getAnswer();
                    modelVariant3 = model.getVariant3();
                    modelAnswerError = model.getAnswerError();
                    modelHasImageError = model.getHasImageError();
            }
        }
        // With a null model this empties every field's text and error and disables the buttons and
        // input layouts, since the defaults above are passed as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setCardViewError(this.btnPicture, modelHasImageError);
            this.btnPreview.setEnabled(modelEnabled);
            this.btnSend.setEnabled(modelEnabled);
            // The library's setText returns early when the new text equals what is shown, so a
            // value that the listener just wrote to the model and is now read back leaves the
            // field untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAnswer, modelAnswer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etQuestion, modelQuestion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVariant1, modelVariant1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVariant2, modelVariant2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVariant3, modelVariant3);
            this.ilAnswer.setEnabled(modelEnabled);
            // Errors go to the input layouts rather than the edit texts; the question layout gets
            // an enabled state but no error binding.
            com.briletec.databinding.BindingAdapterKt.setError(this.ilAnswer, modelAnswerError);
            this.ilQuestion.setEnabled(modelEnabled);
            this.ilVariant1.setEnabled(modelEnabled);
            com.briletec.databinding.BindingAdapterKt.setError(this.ilVariant1, modelVariant1Error);
            this.ilVariant2.setEnabled(modelEnabled);
            com.briletec.databinding.BindingAdapterKt.setError(this.ilVariant2, modelVariant2Error);
            this.ilVariant3.setEnabled(modelEnabled);
            com.briletec.databinding.BindingAdapterKt.setError(this.ilVariant3, modelVariant3Error);
            // The picture comes from the model's image path through a project adapter; with a null
            // model the path passed is null.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setImageViewResource(this.ivPicture, modelImagePath);
        }
        // Watchers are attached only on a full rebind; the listener fields are initialized right
        // after the super constructor returns, before the constructor body calls invalidateAll, so
        // they already exist on the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the inverse-binding listener is passed; the three null callbacks mean no
            // before, on or after text hooks are added.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAnswer, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAnswerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etQuestion, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etQuestionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVariant1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVariant1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVariant2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVariant2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVariant3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVariant3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
