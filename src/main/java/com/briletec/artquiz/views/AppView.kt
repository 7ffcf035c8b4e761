/*
 * Defines the base view contract for the app's screens. Most calls have default bodies that run
 * against the hosting activity through applyToActivity. The two Firebase auth calls have no body,
 * so each implementing view must supply them. The interface-level @OneExecution sets the default
 * Moxy strategy for these methods.
 */
package com.briletec.artquiz.views

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.screens.UpdateActivity
import com.briletec.mvp.BaseView
import com.briletec.mvp.applyToActivity
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AppView : BaseView {

    /**
     * Does nothing by default; views that show a save control override it.
     */
    fun updateSaveVisibility() {
    }

    fun showSaveSuccessfully() {
        applyToActivity {
            // The fixed tag string identifies this dialog when it is shown.
            showDialog(InfoDialog::class, bundle("type" to DialogType.SAVE_SUCCESS), "com.briletec.artquiz.views.SAVE_SUCCESS")
        }
    }

    fun fireBaseAuth(onSuccess: (token: String, isLink: Boolean) -> Unit, onFailure: (message: String) -> Unit)

    fun fireBaseExplicitAuth(onSuccess: (token: String, isLink: Boolean) -> Unit, onFailure: (message: String) -> Unit)

    fun showNeedToUpgrade() {
        applyToActivity {
            // Starts UpdateActivity with NEW_TASK|CLEAR_TASK, which clears the current task so the
            // update screen becomes its only activity.
            showActivity(UpdateActivity::class, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, -1)
        }
    }
}
