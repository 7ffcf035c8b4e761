/*
 * Helps an activity ask for runtime permissions in one pass. Callers add permissions to the list,
 * can set a rationale and a denied message, then call request. Permissions already held are
 * reported back at once through the result callback with granted codes. The rest go either to a
 * rationale dialog or to the system prompt. After the answer, showDeniedForeverMessageIfNeeded
 * compares the rationale state stored before the request with the current one to decide on a
 * settings dialog. Static helpers check current grants or read result arrays, and subclasses can
 * replace the rationale, request and result hooks.
 */
package com.briletec.ui.utils

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.briletec.ui.R
import com.briletec.ui.dialogs.AlertFragment

@Suppress("MemberVisibilityCanBePrivate", "unused")
@Deprecated("Use Permission Contracts")
open class Permissions(protected val activity: Activity, protected val requestCode: Int) {

    companion object {
        /**
         * Bundle keys under which the rationale and denied dialogs receive the pending permissions
         * and the request code.
         */
        const val KEY_PERMISSIONS = "com.briletec.utils.Permissions.KEY_PERMISSIONS"
        const val KEY_REQ_CODE    = "com.briletec.utils.Permissions.KEY_REQ_CODE"

        /**
         * Dialog tags that tell the rationale dialog apart from the denied-forever dialog.
         */
        const val TAG_PERMISSIONS_RATIONALE = "TAG_PERMISSIONS_RATIONALE"
        const val TAG_DENIED_FOREVER        = "TAG_DENIED_FOREVER"

        /**
         * True only when the permission is granted right now.
         */
        fun permissionAvailable(context: Context, permission: String): Boolean {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        fun fineLocationAvailable(context: Context): Boolean {
            return permissionAvailable(context, ACCESS_FINE_LOCATION)
        }

        /**
         * Below Jelly Bean there is no separate read permission, so the write permission is
         * checked instead; addReadExternalStorage and checkReadExternalStorage follow the same
         * rule.
         */
        fun readExternalStorageAvailable(context: Context): Boolean {
            return if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN)
                permissionAvailable(context, READ_EXTERNAL_STORAGE)
            else
                writeExternalStorageAvailable(context)
        }

        fun writeExternalStorageAvailable(context: Context): Boolean {
            return permissionAvailable(context, WRITE_EXTERNAL_STORAGE)
        }

        fun readContactsAvailable(context: Context): Boolean {
            return permissionAvailable(context, READ_CONTACTS)
        }

        fun writeContactsAvailable(context: Context): Boolean {
            return permissionAvailable(context, WRITE_CONTACTS)
        }

        /**
         * Reads only the first entry, so it suits single-permission requests; an empty array gives
         * false.
         */
        fun checkResult(grantResults: Array<Int>): Boolean {
            return grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }

        /**
         * permissions and grantResults are parallel arrays, and the result is read at the
         * permission's index. Example: permissions [ACCESS_FINE_LOCATION, READ_CONTACTS] with
         * grants [0, -1], asked for READ_CONTACTS, finds index 1 and returns false; a permission
         * not in the list also gives false.
         */
        fun checkResult(permissions: Array<String>, grantResults: Array<Int>, permission: String): Boolean {
            if (grantResults.isEmpty()) return false
            val index = permissions.indexOf(permission)
            return index != -1 && grantResults[index] == PackageManager.PERMISSION_GRANTED
        }

        fun checkFineLocation(permissions: Array<String>, grantResults: Array<Int>): Boolean {
            return checkResult(permissions, grantResults, ACCESS_FINE_LOCATION)
        }

        fun checkReadExternalStorage(permissions: Array<String>, grantResults: Array<Int>): Boolean {
            return if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN)
                checkResult(permissions, grantResults, READ_EXTERNAL_STORAGE)
            else
                checkWriteExternalStorage(permissions, grantResults)
        }

        fun checkWriteExternalStorage(permissions: Array<String>, grantResults: Array<Int>): Boolean {
            return checkResult(permissions, grantResults, WRITE_EXTERNAL_STORAGE)
        }

        fun checkReadContacts(permissions: Array<String>, grantResults: Array<Int>): Boolean {
            return checkResult(permissions, grantResults, READ_CONTACTS)
        }

        fun checkWriteContacts(permissions: Array<String>, grantResults: Array<Int>): Boolean {
            return checkResult(permissions, grantResults, WRITE_CONTACTS)
        }
    }

    /**
     * Rationale text; when null or empty, request skips the rationale dialog and goes straight to
     * the system prompt.
     */
    var message: CharSequence? = null
    /**
     * Text for the denied-forever dialog; null or empty turns that dialog off.
     */
    var deniedMessage: CharSequence? = null
    /**
     * Whether any missing permission wanted a rationale when request last ran; read later by
     * showDeniedForeverMessageIfNeeded.
     */
    var preShouldShowPermissionsRational = false
        private set
    /**
     * Permissions to ask for, in the order added; the add methods append without checking, so
     * duplicates stay.
     */
    val permissions: MutableList<String> = ArrayList()

    fun setMessage(messageResId: Int) {
        message = activity.getString(messageResId)
    }

    fun setDeniedMessage(messageResId: Int) {
        deniedMessage = activity.getString(messageResId)
    }

    fun addFineLocation(): Boolean {
        return permissions.add(ACCESS_FINE_LOCATION)
    }

    fun addReadExternalStorage() {
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN)
            permissions.add(READ_EXTERNAL_STORAGE)
        else
            addWriteExternalStorage()
    }

    fun addWriteExternalStorage(): Boolean {
        return permissions.add(WRITE_EXTERNAL_STORAGE)
    }

    fun addReadContacts(): Boolean {
        return permissions.add(READ_CONTACTS)
    }

    fun addWriteContacts(): Boolean {
        return permissions.add(WRITE_CONTACTS)
    }

    /**
     * True as soon as one permission needs a rationale; false for an empty array.
     */
    private fun shouldShowRequestPermissionsRationale(permissions: Array<String>): Boolean {
        for (permission in permissions)
            if (shouldShowRequestPermissionRationale(permission)) return true
        return false
    }

    /**
     * Open so PermissionsFr can ask its fragment instead of the activity.
     */
    protected open fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    protected open fun requestPermissions(permissionsNA: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissionsNA, requestCode)
    }

    /**
     * Feeds results to the activity's own callback, so the activity must be a FragmentActivity or
     * the cast throws.
     */
    protected open fun requestPermissionsResult(permissions: Array<String>, grantResults: Array<Int>) {
        (activity as FragmentActivity).onRequestPermissionsResult(requestCode, permissions, grantResults.toIntArray())
    }

    /**
     * Splits the list by current grant state. Example: with location held and contacts not,
     * location is reported granted at once and only contacts goes on. If everything is held,
     * nothing is requested.
     */
    fun request() {
        val permissionsNA = ArrayList<String>()
        val permissionsA = ArrayList<String>()
        permissions.forEach {
            if (permissionAvailable(activity, it))
                permissionsA.add(it)
            else
                permissionsNA.add(it)
        }
        // Already granted permissions are reported as granted right away
        if (permissionsA.isNotEmpty())
            // 0 is PackageManager.PERMISSION_GRANTED, so every entry reads as granted.
            requestPermissionsResult(permissionsA.toTypedArray(), Array(permissionsA.size) { 0 })
        if (permissionsNA.isEmpty()) return
        val permissionsNAArr = permissionsNA.toTypedArray()
        // Stored before any dialog or prompt so the denied check can compare it with the state
        // after the user answers.
        preShouldShowPermissionsRational = shouldShowRequestPermissionsRationale(permissionsNAArr)
        // The rationale path needs non-empty text and at least one permission wanting a rationale.
        // It only shows the dialog and does not request anything itself.
        if (message?.isNotEmpty() == true && shouldShowRequestPermissionsRationale(permissionsNAArr))
            onShowPermissionsRationale(message!!, permissionsNAArr, requestCode)
        else
            requestPermissions(permissionsNAArr)
    }

    /**
     * Puts the pending permissions and the request code into the alert arguments under the keys
     * above and shows the dialog with the rationale tag.
     */
    protected open fun onShowPermissionsRationale(msg: CharSequence, permissions: Array<String>, requestCode: Int) {
        val args = AlertFragment.args(message = msg)
        args.putStringArray(KEY_PERMISSIONS, permissions)
        args.putInt(KEY_REQ_CODE, requestCode)
        activity.showDialog(AlertFragment::class, args, TAG_PERMISSIONS_RATIONALE)
    }

    /**
     * Call after the result arrives. The dialog shows only when deniedMessage is non-empty, a
     * listed permission is still missing, no missing one wants a rationale now, and none wanted
     * one before the request. Example: a permission still refused, with no rationale before or
     * after, meets every check.
     */
    fun showDeniedForeverMessageIfNeeded() {
        deniedMessage?.let {
            if (it.isNotEmpty()) {
                val deniedPermissions = ArrayList<String>()
                permissions.forEach {
                    if (!permissionAvailable(activity, it))
                        deniedPermissions.add(it)
                }
                val deniedPermissionsArr = deniedPermissions.toTypedArray()
                if (deniedPermissionsArr.isNotEmpty() && !shouldShowRequestPermissionsRationale(deniedPermissionsArr)) {
                    if (!preShouldShowPermissionsRational)
                        // Passes the full permission list, not only the denied ones.
                        onShowPermissionsDenied(it, permissions.toTypedArray(), requestCode)
                }
            }
        }
    }

    /**
     * Same arguments as the rationale dialog, but with the settings label on the positive button
     * and the denied-forever tag.
     */
    protected open fun onShowPermissionsDenied(msg: CharSequence, permissions: Array<String>, requestCode: Int) {
        val args = AlertFragment.args(message = msg, positiveTextId = R.string.settings)
        args.putStringArray(KEY_PERMISSIONS, permissions)
        args.putInt(KEY_REQ_CODE, requestCode)
        activity.showDialog(AlertFragment::class, args, TAG_DENIED_FOREVER)
    }
}
