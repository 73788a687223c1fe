/*
 * Storage permission flow for saving web images, shared by every BaseH5UrlActivity. saveImg saves
 * at once when write access is held. Otherwise it stores a WeakPermissionRequest in the file-level
 * pendingRequest and either shows the rationale dialog or asks the system directly.
 * handlePermissionResult, called from onRequestPermissionsResult, grants the pending request on
 * success or reports the denial, then clears the slot.
 */
package com.xc.mall.ui.base

import android.content.Context
import androidx.core.app.ActivityCompat
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal val requestCode = 0
internal val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun <P : BaseH5UrlPresenter> BaseH5UrlActivity<P>.saveImg(data: String) {


    if (PermissionUtils.hasSelfPermissions(this as Context, *permissions)) {
        doSaveImg(data)
    } else {
        // Ask for one permission
        pendingRequest = WeakPermissionRequest(this, data = data)
        //如果没有勾选不在提示
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            pendingRequest?.run {
                showRationaleForStorage(this)
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions,
                    requestCode)
        }
    }
}

/**
 * A single slot at file level, so a second saveImg before the result arrives replaces the first
 * request, and only the latest image is saved.
 */
private var pendingRequest: GrantableRequest? = null

fun <P : BaseH5UrlPresenter> BaseH5UrlActivity<P>.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    // The qualified name separates the file-level code from the parameter of the same name; other
    // codes leave pendingRequest untouched.
    if (requestCode == com.xc.mall.ui.base.requestCode) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.let {
                it.grant()
            }
        } else {
            // If a rationale can still be shown, this was a plain denial; otherwise the system no
            // longer asks. Both paths show the same toast.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                onStorageDenied()
            } else
                neverAsked()
        }
        pendingRequest = null
    }
}
