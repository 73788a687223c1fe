/*
 * Puts the photo chooser behind camera and storage permissions. showChooseWithPermissionCheck
 * starts the check, and handlePermissionResult finishes it with the system's grant results. Either
 * one opens the chooser once every permission is granted.
 */
package com.xc.mall.ui.order

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

object PayWegooInfoPermissions {
    val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    const val requestCode = 8

    /**
     * If everything is already granted, the chooser opens at once. If the system advises an
     * explanation, a resumable rationale is shown. Otherwise the system prompt is shown directly.
     */
    fun showChooseWithPermissionCheck(activity: PayWegooInfoActivity) {
        if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
            activity.showChoose()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)) {
            activity.showRationale(PayWegooInfoPermissionRequest(activity))
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /**
     * Results for other request codes are ignored.
     */
    fun handlePermissionResult(activity: PayWegooInfoActivity, code: Int, grantResults: IntArray) {
        when (code) {
            requestCode -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.showChoose()
            } else {
                // If no rationale is advised after a denial, the user has chosen not to be asked
                // again, so this is reported as never rather than denied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)) {
                    activity.permissionNever()
                } else {
                    activity.permissionDenied()
                }
            }
        }
    }
}
