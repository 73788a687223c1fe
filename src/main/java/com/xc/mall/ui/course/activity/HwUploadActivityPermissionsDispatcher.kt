/*
 * Guards the four file picks of HwUploadActivity behind the storage read and write permissions.
 * Each public entry hands its pick to check, which runs it at once when both are held, or else
 * stores it and asks the system. The activity has to pass the system's answer on to
 * onRequestPermissionsResult, which then runs the stored pick.
 */
package com.xc.mall.ui.course.activity

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Reading the storage is needed before a file can be picked; the pick asked for runs once the
 * permission is granted.
 */
internal object HwUploadActivityPermissionsDispatcher {
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private const val REQUEST_CODE = 0x10
    /**
     * Only one pick waits at a time: asking again before the answer comes replaces the earlier
     * pick.
     */
    private var pendingAction: ((HwUploadActivity) -> Unit)? = null

    fun showChooseVideoWithPermissionCheck(target: HwUploadActivity) = check(target, HwUploadActivity::showChooseVideo)

    fun showChooseImgWithPermissionCheck(target: HwUploadActivity) = check(target, HwUploadActivity::showChooseImg)

    fun showChooseMp3WithPermissionCheck(target: HwUploadActivity) = check(target, HwUploadActivity::showChooseMp3)

    fun showChoosePdfWithPermissionCheck(target: HwUploadActivity) = check(target, HwUploadActivity::showChoosePdf)

    private fun check(target: HwUploadActivity, action: (HwUploadActivity) -> Unit) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSIONS)) {
            action(target)
        } else {
            pendingAction = action
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE)
        }
    }

    /**
     * Other request codes are left alone; a refusal drops the pick.
     */
    fun onRequestPermissionsResult(target: HwUploadActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingAction?.invoke(target)
            }
            // Cleared on any answer to this request code, granted or not, so a later answer cannot
            // replay an old pick.
            pendingAction = null
        }
    }
}
