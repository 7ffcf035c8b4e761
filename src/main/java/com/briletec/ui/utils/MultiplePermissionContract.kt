/*
 * Requests several runtime permissions at once and sorts each one into granted, silently denied,
 * needing an explanation, or permanently denied. Before launching, getSynchronousResult checks
 * current grants and records each permission's rationale flag; it may answer at once or show an
 * explanation dialog instead of the system prompt. After the system prompt, parseResult compares
 * the new rationale flag with the recorded one to find permissions the system will no longer ask
 * for, and can show a dialog pointing to settings. addMultipleDefaultCallbacks handles both
 * dialogs' button results by launching the request again or opening settings.
 */
@file:JvmName("MultiplePermissionContractKt")

package com.briletec.ui.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.briletec.ui.R
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.ui.dialogs.AlertResult
import com.briletec.utils.asActivity

class MultiplePermissionContract(
    val message: ((List<String>) -> CharSequence?)? = null,
    val deniedMsg: ((List<String>) -> CharSequence?)? = null,
    val activity: AppCompatActivity,
    val tag: String? = null
) : ActivityResultContract<List<PermissionIn>, Array<PermissionOut>>() {

    /**
     * Wraps fixed texts in lambdas that ignore the permission list, so the same text is shown
     * whichever permissions are affected.
     */
    constructor(activity: AppCompatActivity, message: String? = null, deniedMsg: String? = null, tag: String? = null)
            : this({ message }, { deniedMsg }, activity, tag)

    /**
     * shouldShowRequestPermissionRationale exists only from API 23, so on older versions the
     * rationale flag is always treated as false.
     */
    private fun isPostM() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Rationale flags taken before the request; parseResult depends on getSynchronousResult having
     * filled this for the same request, otherwise its lookup gives null and the state falls back
     * to NOTHING.
     */
    private var preShouldShowPermissionsRationalArray = arrayListOf<PreShouldShowResult>()

    override fun createIntent(context: Context, input: List<PermissionIn>) = Intent(ACTION_REQUEST_PERMISSIONS)
        .putExtra(EXTRA_PERMISSIONS, input.map { it.name }.toTypedArray())

    /**
     * Builds one PermissionOut for each returned permission; a cancelled or empty result gives an
     * empty array.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Array<PermissionOut> =
        intent?.getStringArrayExtra(EXTRA_PERMISSIONS).let { permissions ->
            val grantResults = intent?.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
            if (resultCode == Activity.RESULT_OK && intent != null && !permissions.isNullOrEmpty() && grantResults != null && grantResults.isNotEmpty()) {
                val result = arrayListOf<PermissionOut>()
                val msgArray = arrayListOf<String>()
                for (i in 0..grantResults.size) {
                    val name = permissions.getOrNull(i) ?: break
                    val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    val shouldShow =
                        if (isPostM()) activity.shouldShowRequestPermissionRationale(name)
                        else false
                    val preShouldShow =
                        preShouldShowPermissionsRationalArray.firstOrNull { it.name == name }?.preShouldShowIsActive
                    // No rationale before nor after the request: the system no longer asks the user
                    val state = when {
                        granted -> PermissionState.GRANTED
                        // Example: first request, rationale false before and still false after a
                        // denial means "don't ask again", so SHOW_DENIED_MESSAGE; false before and
                        // true after means a plain denial, so NOTHING.
                        preShouldShow == false && shouldShow.not() -> PermissionState.SHOW_DENIED_MESSAGE
                        else -> PermissionState.NOTHING
                    }
                    if (state == PermissionState.SHOW_DENIED_MESSAGE) msgArray.add(name)
                    else result.add(PermissionOut(name, state))
                }
                // The denied-message text is built from only the permanently denied names.
                val message = deniedMsg?.invoke(msgArray)
                // With a text, those permissions are reported as NOTHING and the dialog handles
                // them; without one, they are reported as SHOW_DENIED_MESSAGE so the caller can
                // react.
                if (msgArray.isNotEmpty() && message != null) {
                    result.addAll(msgArray.map { PermissionOut(it, PermissionState.NOTHING) })
                    val args = AlertFragment.args(
                        message = message,
                        positiveTextId = R.string.settings
                    ).apply {
                        // The tag goes into the dialog arguments so that only the launcher with
                        // the same contract tag handles the button press.
                        putString("com.briletec.ui.utils.KEY_PERMISSION_TAG", tag)
                    }
                    activity.showDialog(AlertFragment::class, args, "com.briletec.ui.utils.TAG_PERMISSION_DENIED_MESSAGE")
                } else if (msgArray.isNotEmpty()) {
                    result.addAll(msgArray.map { PermissionOut(it, PermissionState.SHOW_DENIED_MESSAGE) })
                }
                result.toTypedArray()
            } else
                emptyArray()
        }

    override fun getSynchronousResult(
        context: Context,
        input: List<PermissionIn>
    ): SynchronousResult<Array<PermissionOut>>? {
        // An empty request never launches and yields a single NOTHING entry.
        if (input.isEmpty())
            return SynchronousResult(arrayOf(PermissionOut("", PermissionState.NOTHING)))
        val allGranted = input.all {
            PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(context, it.name)
        }
        return if (allGranted) {
            SynchronousResult(input.map { PermissionOut(it.name, PermissionState.GRANTED) }.toTypedArray())
        } else {
            // Each request starts a fresh snapshot so parseResult compares against this request's
            // flags only.
            preShouldShowPermissionsRationalArray.clear()
            val result = arrayListOf<PermissionOut>()
            val msgArray = arrayListOf<String>()
            input.forEach {
                val shouldShow = if (isPostM()) {
                    context.asActivity()?.shouldShowRequestPermissionRationale(it.name) ?: false
                } else false
                preShouldShowPermissionsRationalArray.add(PreShouldShowResult(shouldShow, it.name))
                // Permissions with ignoreMessage set skip the explanation even when the system
                // advises one; this is how the relaunch after the dialog reaches the system
                // prompt.
                if (shouldShow && it.ignoreMessage.not()) msgArray.add(it.name)
                else result.add(PermissionOut(it.name, PermissionState.NOTHING))
            }
            // No permission needs an explanation, so the default null result lets the launcher
            // proceed to the system request built by createIntent.
            if (msgArray.isEmpty()) super.getSynchronousResult(context, input)
            else {
                val message = message?.invoke(msgArray)
                if (message != null) {
                    // While the explanation dialog is up, nothing is requested; the affected
                    // permissions are reported as NOTHING for now.
                    result.addAll(msgArray.map { PermissionOut(it, PermissionState.NOTHING) })
                    val args = AlertFragment.args(
                        message = message
                    ).apply {
                        // The whole input list is stored so the relaunch after the dialog asks for
                        // every permission, not only those that needed an explanation.
                        putStringArrayList(KEY_PERMISSIONS, arrayListOf(*input.map { it.name }.toTypedArray()))
                        putString("com.briletec.ui.utils.KEY_PERMISSION_TAG", tag)
                    }
                    activity.showDialog(AlertFragment::class, args, "com.briletec.ui.utils.TAG_PERMISSION_MESSAGE")
                } else {
                    // No text was produced, so the caller gets SHOW_MESSAGE and must explain the
                    // permissions itself.
                    result.addAll(msgArray.map { PermissionOut(it, PermissionState.SHOW_MESSAGE) })
                }
                SynchronousResult(result.toTypedArray())
            }
        }
    }

    companion object {
        const val KEY_PERMISSIONS = "com.briletec.ui.utils.KEY_PERMISSIONS"
    }
}

fun ActivityResultLauncher<List<PermissionIn>>.addMultipleDefaultCallbacks(
    activity: AppCompatActivity
): ActivityResultLauncher<List<PermissionIn>> {
    // Registers the dialog-result receiver once the activity reaches the created state; the
    // launcher is returned at once.
    activity.lifecycleScope.launchWhenCreated {
        activity.receiver(
            {
                val requestTag = it?.getStringExtra("com.briletec.ui.utils.KEY_PERMISSION_TAG")
                // Several launchers may listen to the same broadcast; a launcher whose contract is
                // not a MultiplePermissionContract proceeds only when the broadcast has no tag.
                if ((contract as? MultiplePermissionContract)?.tag != requestTag) return@receiver
                val result = AlertResult.fromIntent(it) ?: return@receiver
                // Rebuilt with ignoreMessage true so the relaunch goes straight to the system
                // prompt instead of showing the explanation again.
                val permissions = it
                    ?.getStringArrayListExtra(MultiplePermissionContract.KEY_PERMISSIONS)
                    ?.map { name -> PermissionIn(name, true) }
                    ?.toMutableList()
                when (result.tag) {
                    "com.briletec.ui.utils.TAG_PERMISSION_MESSAGE" -> launch(permissions)
                    "com.briletec.ui.utils.TAG_PERMISSION_DENIED_MESSAGE" -> {
                        // Only the positive button, labelled with the settings string, opens
                        // settings; other buttons do nothing.
                        if (result.id == DialogInterface.BUTTON_POSITIVE) {
                            activity.openSettings()
                        }
                    }
                }
            },
            "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT"
        )
    }
    return this
}

/**
 * Wraps plain names, giving every permission the same ignoreMessage value.
 */
fun ActivityResultLauncher<List<PermissionIn>>.launch(permissions: List<String>, ignoreMessage: Boolean = false) {
    launch(permissions.map { PermissionIn(it, ignoreMessage) }.toMutableList())
}
