/*
 * Requests one runtime permission through the activity result API and reports the outcome as a
 * PermissionOut carrying a PermissionState. getSynchronousResult runs before any launch: it
 * answers GRANTED straight away when the permission is already held, or, when a rationale is due,
 * shows an AlertFragment or returns SHOW_MESSAGE. Otherwise the system request runs and
 * parseResult reads its grant results. parseResult compares the rationale flag saved before the
 * request with the one after it, so it can spot a denial that will no longer prompt.
 * addDefaultCallbacks reacts to both dialogs by relaunching the request or opening settings.
 */
package com.briletec.ui.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.briletec.ui.R
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.ui.dialogs.AlertResult

typealias SinglePermissionContractMessage = ((permission: String) -> CharSequence?)
typealias SinglePermissionContractDeniedMsg = ((permission: String) -> CharSequence?)

class SinglePermissionContract(
    val message: SinglePermissionContractMessage? = null,
    val deniedMsg: SinglePermissionContractDeniedMsg? = null,
    val activity: AppCompatActivity,
    val tag: String? = null
) : ActivityResultContract<PermissionIn, PermissionOut>() {

    // Wraps fixed strings in lambdas that ignore the permission name. A null string shows no
    // dialog, so the caller gets SHOW_MESSAGE or SHOW_DENIED_MESSAGE instead.
    constructor(
        activity: AppCompatActivity,
        message: String? = null,
        deniedMsg: String? = null,
        tag: String? = null
    ) : this(
        { message },
        { deniedMsg },
        activity,
        tag
    )

    // Written in getSynchronousResult and read later in parseResult, so one contract instance
    // carries state across a single request and expects requests not to overlap.
    private var preShouldShowPermissionsRational: Boolean = false

    // Below API level M the rationale check is skipped and counts as false.
    private val isPostM: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    override fun createIntent(context: Context, input: PermissionIn): Intent {
        // Uses the multiple-permissions action with a one-element array, so both the returned
        // names and the grant results are read at index 0.
        return Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, arrayOf(input.name))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PermissionOut {
        val permission = intent?.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS)
            ?.getOrNull(0)
        val result: PermissionOut
        if (intent == null || resultCode != Activity.RESULT_OK || permission.isNullOrEmpty()) {
            result = PermissionOut(permission.orEmpty(), PermissionState.NOTHING)
        } else {
            val grantResults =
                intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
            val granted = grantResults?.getOrNull(0) == PackageManager.PERMISSION_GRANTED
            val nowShouldShowPermissionsRational =
                isPostM && activity.shouldShowRequestPermissionRationale(permission)
            // Only the case where the rationale was false before, is still false after, and the
            // permission was not granted reaches the denied branch. For example, a refusal with
            // "don't ask again" after an earlier refusal had pre true, so it returns NOTHING here.
            if (preShouldShowPermissionsRational || granted || nowShouldShowPermissionsRational) {
                result = if (granted) {
                    PermissionOut(permission, PermissionState.GRANTED)
                } else {
                    PermissionOut(permission, PermissionState.NOTHING)
                }
            } else {
                // Denied without any rationale: the system won't ask again, so point the user to settings
                if (deniedMsg?.invoke(permission) != null) {
                    activity.showDialog(
                        AlertFragment::class,
                        AlertFragment.args(
                            message = deniedMsg.invoke(permission),
                            positiveTextId = R.string.settings
                        ).apply {
                            // The tag lets the receiver in addDefaultCallbacks ignore dialogs that
                            // belong to other contract instances.
                            putString(KEY_PERMISSION_TAG, tag)
                        },
                        TAG_PERMISSION_DENIED_MESSAGE
                    )
                    result = PermissionOut(permission, PermissionState.NOTHING)
                } else {
                    result = PermissionOut(permission, PermissionState.SHOW_DENIED_MESSAGE)
                }
            }
        }
        return result
    }

    // A non-null result here skips launching the request intent entirely.
    override fun getSynchronousResult(context: Context, input: PermissionIn): SynchronousResult<PermissionOut>? {
        preShouldShowPermissionsRational =
            isPostM && activity.shouldShowRequestPermissionRationale(input.name)
        return when {
            ContextCompat.checkSelfPermission(context, input.name) == PackageManager.PERMISSION_GRANTED -> SynchronousResult(
                PermissionOut(input.name, PermissionState.GRANTED)
            )
            // ignoreMessage is set on the relaunch that follows the rationale dialog, so the same
            // dialog is not shown again and the real request goes ahead.
            !input.ignoreMessage && preShouldShowPermissionsRational ->
                if (message?.invoke(input.name) != null) {
                    activity.showDialog(
                        AlertFragment::class,
                        AlertFragment.args(
                            message = message.invoke(input.name)
                        ).apply {
                            // Stores the permission name so the receiver can relaunch the request
                            // once the dialog is answered.
                            putString(KEY_PERMISSION, input.name)
                            putString(KEY_PERMISSION_TAG, tag)
                        },
                        TAG_PERMISSION_MESSAGE
                    )
                    SynchronousResult(PermissionOut(input.name, PermissionState.NOTHING))
                } else {
                    SynchronousResult(PermissionOut(input.name, PermissionState.SHOW_MESSAGE))
                }
            else -> super.getSynchronousResult(context, input)
        }
    }

    companion object {
        const val KEY_PERMISSION_TAG = "com.briletec.ui.utils.KEY_PERMISSION_TAG"
        const val KEY_PERMISSION = "com.briletec.ui.utils.KEY_PERMISSION"
        const val TAG_PERMISSION_MESSAGE = "com.briletec.ui.utils.TAG_PERMISSION_MESSAGE"
        const val TAG_PERMISSION_DENIED_MESSAGE = "com.briletec.ui.utils.TAG_PERMISSION_DENIED_MESSAGE"
    }
}

/**
 * Registers, once the activity is created, a receiver for alert results on the given action. It
 * returns the same launcher so the call can be chained after registration.
 */
fun ActivityResultLauncher<PermissionIn>.addDefaultCallbacks(activity: AppCompatActivity): ActivityResultLauncher<PermissionIn> {
    @Suppress("DEPRECATION")
    activity.lifecycleScope.launchWhenCreated {
        activity.receiver({ intent ->
            val tag = intent?.getStringExtra(SinglePermissionContract.KEY_PERMISSION_TAG)
            // Null tags on both sides also count as a match.
            if ((contract as? SinglePermissionContract)?.tag != tag) return@receiver
            val result = AlertResult.fromIntent(intent) ?: return@receiver
            val permission = intent?.getStringExtra(SinglePermissionContract.KEY_PERMISSION)
            when (result.tag) {
                SinglePermissionContract.TAG_PERMISSION_MESSAGE -> {
                    if (permission == null) return@receiver
                    // Launches again with ignoreMessage set, which skips the rationale branch in
                    // getSynchronousResult.
                    launch(PermissionIn(permission, true))
                }
                SinglePermissionContract.TAG_PERMISSION_DENIED_MESSAGE -> {
                    // Only the positive button, labelled with the settings string, leads to the
                    // settings screen. Other buttons drop the result.
                    if (result.id != DialogInterface.BUTTON_POSITIVE) return@receiver
                    activity.openSettings()
                }
            }
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }
    return this
}

/**
 * Shortcut that builds the PermissionIn. ignoreMessage defaults to false, so a rationale can still
 * be shown.
 */
fun ActivityResultLauncher<PermissionIn>.launch(permission: String, ignoreMessage: Boolean = false) { launch(PermissionIn(permission, ignoreMessage)) }
