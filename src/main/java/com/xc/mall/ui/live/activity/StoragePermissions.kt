/*
 * Storage permission flow for saving the share image. The check saves at once when write access is
 * held, shows the rationale dialog when the system asks for one, and otherwise requests the
 * permission. The answer comes back through the activity's onRequestPermissionsResult into the
 * result check. That check saves on grant; otherwise it picks between the never-ask and the denied
 * handlers.
 */
package com.xc.mall.ui.live.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * Shared by the request and the result check; results that carry any other code are ignored.
 */
val storageRequestCode = 4

fun LivingTodoActivity.saveImgWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveImg()
        return
    }

    if (PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *storagePermissions)) {
        showRationaleForStorage(SaveImgPermissionRequest(this))
        return
    }

    ActivityCompat.requestPermissions(this, storagePermissions, storageRequestCode)
}

fun LivingTodoActivity.onRequestPermissionsResultCheck(requestCode: Int, grantResults: IntArray) {
    if (requestCode != storageRequestCode) {
        return
    }

    // Every entry must be granted, and an empty result array counts as not granted.
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        saveImg()
        return
    }

    // No rationale after a denial means further prompts are suppressed, so neverAsked runs;
    // otherwise onStorageDenied runs.
    if(!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *storagePermissions)){
        neverAsked()
        return
    }

    onStorageDenied()
}
