/*
 * Gates the profile screen's image chooser behind camera and storage permissions.
 * showChooseWithPermissionCheck opens the chooser, shows a rationale or requests both permissions
 * under requestCode. onRequestPermissionsResult must then receive the system's answer for that
 * code to finish the flow. Both functions share the permissions array and requestCode.
 */
package com.xc.mall.ui.mine.activity

import android.Manifest
import android.content.Context
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
val requestCode: Int = 5

/**
 * Shows the image chooser when camera and storage permissions are granted,
 * otherwise shows the rationale or requests them.
 */
fun MyInfoManageActivity.showChooseWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this as Context, *permissions))
        showChoose()
    else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
        showRationale(MyInfoPermissionCallback(this))
    } else {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
}

fun MyInfoManageActivity.onRequestPermissionsResult(code: Int, grantResults: IntArray) {
    when (code) {
        requestCode -> {
            when {
                // All grants must succeed before the chooser opens.
                PermissionUtils.verifyPermissions(*grantResults) -> showChoose()

                // A denial with no rationale to show means the system will not ask again, so
                // permissionNever runs; otherwise permissionDenied.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> permissionNever()

                else -> permissionDenied()
            }
        }
    }
}
