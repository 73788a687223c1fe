/*
 * Runs the storage permission step before OrderCodeActivity saves an image.
 * saveImgWithPermissionCheck saves at once when WRITE_EXTERNAL_STORAGE is held. Otherwise it shows
 * a rationale that carries a SaveImgPermissionRequest, or requests the permission directly. The
 * activity must pass its permission results to onRequestPermissionsResult, which saves on grant
 * and otherwise reports never-ask or denied.
 */
package com.xc.mall.ui.order

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

object StoragePermissionHelper {
    private val storagePermissions: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * SaveImgPermissionRequest requests with this same code, so both request paths reach the
     * result branch below.
     */
    private val requestCode = 6
    fun getStoragePermissions(): Array<String> {
        return storagePermissions
    }

    fun getRequestCode(): Int {
        return requestCode
    }

    fun saveImgWithPermissionCheck(activity: OrderCodeActivity) {
        if (PermissionUtils.hasSelfPermissions(activity, *storagePermissions)) {
            activity.saveImg()
            return
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *storagePermissions)) {
            activity.showRationaleForStorage(SaveImgPermissionRequest(activity))
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, requestCode)
        }
    }

    fun checkSaveImgPermission(activity: OrderCodeActivity) = saveImgWithPermissionCheck(activity)

    fun onRequestPermissionsResult(activity: OrderCodeActivity, permissionRequestCode: Int, grantResults: IntArray) {
        // Results carrying any other request code are ignored here.
        if (permissionRequestCode == requestCode) {
            // 申请权限的返回值存在于grantResults数组中
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.saveImg()
                return
            }

            if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *storagePermissions)) {
                // 权限被拒绝且不再询问，系统不会再弹出权限对话框
                activity.onStorageNeverAsked()
            } else {
                // 权限被拒绝，但仍可再次申请
                activity.onStorageDenied()
            }
        }
    }
}
