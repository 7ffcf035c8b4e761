/*
 * Routes the rationale check, the system request and the granted results through a fragment
 * instead of its activity, so results reach the fragment's callback. The fragment must already be
 * attached when this is built, because its activity is taken with a non-null assertion.
 */
package com.briletec.ui.utils

import androidx.fragment.app.Fragment

@Suppress("MemberVisibilityCanBePrivate", "unused")
open class PermissionsFr(protected val fragment: Fragment, requestCode: Int) : Permissions(fragment.activity!!, requestCode) {

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }

    override fun requestPermissions(permissionsNA: Array<String>) {
        fragment.requestPermissions(permissionsNA, requestCode)
    }

    override fun requestPermissionsResult(permissions: Array<String>, grantResults: Array<Int>) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults.toIntArray())
    }
}
