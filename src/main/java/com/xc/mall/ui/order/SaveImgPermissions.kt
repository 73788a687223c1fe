/*
 * Saves a view as an image behind the WRITE_EXTERNAL_STORAGE permission, using the
 * permissions.dispatcher helpers. saveImgWithPermissionCheck saves at once when the permission is
 * held. Otherwise it parks a SaveViewWithPermissionCheck in pendingRequest and either shows the
 * rationale or asks the system directly. The activity must route its permission result to
 * onRequestPermissionsResult, which grants or reports the denial and then clears pendingRequest.
 */
package com.xc.mall.ui.order

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * Top-level, so it is shared by every activity instance. Only one save can wait at a time: a
 * second check made before the result arrives replaces the first.
 */
private var pendingRequest: GrantableRequest? = null

internal const val REQUEST_CODE = 0x02

/** The same two steps, called with the activity as their first argument. */
object SaveImgPermissions {
    fun saveImgWithPermissionCheck(activity: InviteAtyApplyActivity, mcard: View) = activity.saveImgWithPermissionCheck(mcard)

    fun onRequestPermissionsResult(activity: InviteAtyApplyActivity, requestCode: Int, grantResults: IntArray) =
            activity.onRequestPermissionsResult(requestCode, grantResults)
}

fun InviteAtyApplyActivity.saveImgWithPermissionCheck(mcard: View) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        saveImg(mcard)
    } else {
        pendingRequest = SaveViewWithPermissionCheck(this, mcard)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            pendingRequest?.let { showRationaleForStorage(it) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }
}

fun InviteAtyApplyActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results under any other request code are ignored and leave pendingRequest untouched.
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else {
            // A denial with no rationale due is reported as neverAsked. Under Android's rules this
            // usually means the user asked not to be prompted again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                neverAsked()
            } else {
                onStorageDenied()
            }
        }
        // Cleared after either outcome, so a later result cannot replay an old save.
        pendingRequest = null
    }
}
