/*
 * Two-way binds a ProfileEditViewModel onto the profile edit form. In the forward direction,
 * executeBindings writes the user's name, city, country and instagram, the three error texts, the
 * country suggestions and the avatar into the views. In the backward direction, four
 * InverseBindingListeners copy edited text into model.user through its setters. These listeners
 * are attached only on passes where dirty bit 0x2 (full invalidation) is set. setModel sets only
 * 0x1, which refreshes the values without reattaching watchers. The dirty flags are shared between
 * threads and guarded by synchronized(this).
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.briletec.artquiz.R.id.appbar, 9);
        sViewsWithIds.put(com.briletec.artquiz.R.id.toolbar, 10);
        sViewsWithIds.put(com.briletec.artquiz.R.id.scroll_view, 11);
        sViewsWithIds.put(com.briletec.artquiz.R.id.content, 12);
        sViewsWithIds.put(com.briletec.artquiz.R.id.btn_avatar, 13);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_change_avatar, 14);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_location, 15);
        sViewsWithIds.put(com.briletec.artquiz.R.id.il_city, 16);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_social, 17);
        sViewsWithIds.put(com.briletec.artquiz.R.id.btn_save, 18);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_progress, 19);
    }
    /**
     * Runs on each text change in etCity and copies the current text into model.user.city. It
     * reads mModel at call time, so it follows whatever model was set last. If the model or its
     * user is null, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener etCityandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.user.city
            //         is model.user.setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCity);
            // model.user
            com.briletec.artquiz.model.battles.UserModel modelUser = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.briletec.artquiz.viewmodels.ProfileEditViewModel model = mModel;



            // The same boolean holds first the model null check and then the user null check.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelUser = model.getUser();

                modelJavaLangObjectNull = (modelUser) != (null);
                if (modelJavaLangObjectNull) {




                    // Only the user object changes. No dirty flag is set, so this edit does not
                    // trigger a rebind of the form.
                    modelUser.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the city listener, but it reads etCountry and writes model.user.country. Edits
     * are dropped while the model or user is null.
     */
    private androidx.databinding.InverseBindingListener etCountryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.user.country
            //         is model.user.setCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCountry);
            // model.user
            com.briletec.artquiz.model.battles.UserModel modelUser = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.briletec.artquiz.viewmodels.ProfileEditViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelUser = model.getUser();

                modelJavaLangObjectNull = (modelUser) != (null);
                if (modelJavaLangObjectNull) {




                    // Whatever text etCountry holds is stored, whether or not it appears in the
                    // suggestion list.
                    modelUser.setCountry(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the city listener, but it reads etInstagram and writes model.user.instagram.
     * Edits are dropped while the model or user is null.
     */
    private androidx.databinding.InverseBindingListener etInstagramandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.user.instagram
            //         is model.user.setInstagram((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInstagram);
            // model.user
            com.briletec.artquiz.model.battles.UserModel modelUser = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.briletec.artquiz.viewmodels.ProfileEditViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelUser = model.getUser();

                modelJavaLangObjectNull = (modelUser) != (null);
                if (modelJavaLangObjectNull) {




                    modelUser.setInstagram(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the city listener, but it reads etName and writes model.user.name. Edits are
     * dropped while the model or user is null.
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.user.name
            //         is model.user.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // model.user
            com.briletec.artquiz.model.battles.UserModel modelUser = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.briletec.artquiz.viewmodels.ProfileEditViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelUser = model.getUser();

                modelJavaLangObjectNull = (modelUser) != (null);
                if (modelJavaLangObjectNull) {




                    modelUser.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with all bits set, so bindings are pending until the first pass. invalidateAll in the
     * constructor narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: slots 0 to 19, where 19 (iv_progress) is the highest index in
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. Slots 9 to 19 come from
        // the id table above, and the rest come from layout tags, with slot 0 being the root.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[13]
            , (com.briletec.artquiz.controls.GradientButton) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.ScrollView) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            );
        // Clears the marker tags used only during mapping, so getTag on these views returns null
        // afterwards.
        this.coordinator.setTag(null);
        this.etCity.setTag(null);
        this.etCountry.setTag(null);
        this.etInstagram.setTag(null);
        this.etName.setTag(null);
        this.ilCountry.setTag(null);
        this.ilInstagram.setTag(null);
        this.ilName.setTag(null);
        this.ivAvatar.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass both fills the fields and attaches the four text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that attaches watchers. A pending 0x1 is absorbed because
                // the value block runs on either bit.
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
        // 3 is the model variable's id. Any other id returns false. A value that is not a
        // ProfileEditViewModel throws ClassCastException at the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.ProfileEditViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only 0x1. Watchers attached on an earlier pass stay in place, and they read
            // mModel on each change, so they already target the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed. A new nameError or a refreshed user inside
        // the same model shows only after setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step. A change that arrives during the pass
        // queues another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.artquiz.model.battles.UserModel modelUser = null;
        java.lang.String countryErrorModel = null;
        java.lang.String userCityModel = null;
        java.util.List<java.lang.String> countiresModel = null;
        java.lang.String modelAvatarHash = null;
        java.lang.String userNameModel = null;
        android.graphics.drawable.Drawable modelAvatar = null;
        java.lang.String nameErrorModel = null;
        java.lang.String userInstagramModel = null;
        java.lang.String instagramErrorModel = null;
        java.lang.String userCountryModel = null;
        com.briletec.artquiz.viewmodels.ProfileEditViewModel model = mModel;

        // Matches any pending pass, because only bits 0x1 and 0x2 are ever set. With a null model,
        // every local stays null and the fields and errors are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.user
                    modelUser = model.getUser();
                    // read model.countryError
                    countryErrorModel = model.getCountryError();
                    // read model.countires
                    countiresModel = model.getCountires();
                    // read model.avatarHash
                    modelAvatarHash = model.getAvatarHash();
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                    // read model.nameError
                    nameErrorModel = model.getNameError();
                    // read model.instagramError
                    instagramErrorModel = model.getInstagramError();
                }


                // A null user leaves all four text values null, while the errors, the country list
                // and the avatar still come from the model.
                if (modelUser != null) {
                    // read model.user.name
                    userNameModel = modelUser.getName();
                    // read model.user.city
                    userCityModel = modelUser.getCity();
                    // read model.user.country
                    userCountryModel = modelUser.getCountry();
                    // read model.user.instagram
                    userInstagramModel = modelUser.getInstagram();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The library's setText leaves the view untouched when its text already matches. When
            // the text does change and watchers are attached, the change calls back into the
            // matching inverse listener with the same value, which writes the value back to the
            // user.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCity, userCityModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCountry, userCountryModel);
            // Supplies the country suggestions for the auto-complete field. The list is null when
            // the model is null.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setAutoCompleteItems(this.etCountry, countiresModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInstagram, userInstagramModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, userNameModel);
            // Each error text goes to its TextInputLayout. City gets no error binding here.
            com.briletec.databinding.BindingAdapterKt.setError(this.ilCountry, countryErrorModel);
            com.briletec.databinding.BindingAdapterKt.setError(this.ilInstagram, instagramErrorModel);
            com.briletec.databinding.BindingAdapterKt.setError(this.ilName, nameErrorModel);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivAvatar, modelAvatar, modelAvatarHash, null, null, null);
        }
        // True on the first pass (0x2 or 0x3) and after invalidateAll, false after a setModel
        // alone (0x1). On the first pass, the values above are written before the watchers exist,
        // so the initial texts are not copied back into the user.
        if ((dirtyFlags & 0x2L) != 0) {

            // The three null callbacks mean only the inverse listener reacts to typing in each of
            // the four fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInstagram, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInstagramandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
    }
}
