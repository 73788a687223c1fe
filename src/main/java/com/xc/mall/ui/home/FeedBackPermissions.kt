/*
 * Lets FeedBackActivity call showChoose() only once the camera and external-storage permissions
 * are granted. showChooseWithPermissionCheck either goes straight to showChoose(), shows a
 * rationale whose request can ask again through WeakPermissionRequest, or asks the system
 * directly. The activity must pass the system's answer to onRequestPermissionsResult, which
 * recognises it by REQUEST_CODE.
 */
package com.xc.mall.ui.home

import android.Manifest
import android.content.Context
import androidx.core.app.ActivityCompat
import android.app.Activity
import permissions.dispatcher.PermissionUtils

/**
 * Used by both request paths, so either one ends up in the same result branch.
 */
internal const val REQUEST_CODE = 1

internal val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Calls showChoose() once the camera and storage permissions are granted, asking for them otherwise.
 */
fun FeedBackActivity.showChooseWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this as Context, *PERMISSIONS)) {
        showChoose()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this as Activity, *PERMISSIONS)) {
            showRationale(WeakPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }
}

fun FeedBackActivity.onRequestPermissionsResult(requestCode: Int,
                                                grantResults: IntArray) {
    if (requestCode == REQUEST_CODE) {
        // Passes only when every entry in grantResults is granted, so both permissions are needed.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            showChoose()
        } else {
            // When no rationale is due after a denial, the refusal is treated as permanent and
            // goes to permissionNever().
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this as Activity, *PERMISSIONS)) {
                permissionNever()
            } else {
                permissionDenied()
            }
        }
    }
}
