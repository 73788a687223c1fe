/*
 * Runs the storage permission flow for saving images from OrderDetailActivity.
 * saveImgWithPermissionCheck saves at once when WRITE_EXTERNAL_STORAGE is held. Otherwise it
 * stores a pending request and either shows the rationale or asks the system. The answer returns
 * through onRequestPermissionsResult, which grants the pending request or reports denial, then
 * clears it. pendingRequest is file-level state shared between these two calls.
 */
package com.xc.mall.ui.order

import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import com.xc.mall.ui.order.OrderDetailStoragePermissionHelper.PERMISSIONS
import com.xc.mall.ui.order.OrderDetailStoragePermissionHelper.REQUEST_CODE

object OrderDetailStoragePermissionHelper {
/**
 * The same code is used when requesting and when matching the result; other codes are ignored.
 */
internal const val REQUEST_CODE = 7

internal val PERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Resolves to the two-argument extension function defined below, not the activity's three-argument
 * override.
 */
fun onRequestPermissionsResult(activity: OrderDetailActivity, requestCode: Int, grantResults: IntArray) = activity.onRequestPermissionsResult(requestCode, grantResults)
}

// Request waiting for the user's answer to the storage permission dialog
private var pendingRequest: GrantableRequest? = null

fun OrderDetailActivity.saveImgWithPermissionCheck(mcard: View) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        saveImg(mcard)
    } else {
        // Stored before asking, so the result handler or the rationale dialog can grant it later.
        pendingRequest = SaveImagePermissionCallback(this, mcard)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            pendingRequest?.let { showRationaleForStorage(it) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }
}

fun OrderDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE -> {
            // True only when every grant result is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingRequest?.grant()
            } else {
                // The rationale is still allowed, so this is a plain denial; otherwise the user
                // chose not to be asked again.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                    onStorageDenied()
                } else {
                    neverAsked()
                }
            }
            // Cleared whatever the outcome, so a later result cannot grant a stale request.
            pendingRequest = null
        }
    }
}
