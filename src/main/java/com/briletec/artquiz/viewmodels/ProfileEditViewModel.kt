/*
 * Holds the user being edited, the country choices and the per-field error messages for the form.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import com.briletec.artquiz.model.battles.UserModel

data class ProfileEditViewModel(
        var user: UserModel,
        var countires: List<String> = emptyList(),
        var nameError: String? = null,
        var countryError: String? = null,
        var instagramError: String? = null,
        var avatar: Drawable? = null,
        var avatarHash: String? = null
) {
    /**
     * Resets the name and Instagram errors only; countryError keeps its value.
     */
    fun clearErrors() {
        nameError = null
        instagramError = null
    }
}
