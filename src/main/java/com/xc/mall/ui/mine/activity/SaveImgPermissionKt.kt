/*
 * Gates InviteFriendActivity.saveImg behind the storage permission. saveImgWithPermissionCheck
 * saves at once if the permission is granted. Otherwise it shows a rationale through
 * InviteFriendPermissionRequest when the system asks for one, or requests the permission directly.
 * onRequestPermissionsResult then saves, or reports a denial or a permanent refusal.
 */
package com.xc.mall.ui.mine.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Must match in both functions, and results with any other request code are ignored.
 */
internal const val saveImgRequestCode = 3

fun InviteFriendActivity.saveImgWithPermissionCheck() {
  when {
    PermissionUtils.hasSelfPermissions(this, *storagePermissions) -> saveImg()
    PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) ->
        showRationaleForStorage(InviteFriendPermissionRequest(this))
    else -> ActivityCompat.requestPermissions(this, storagePermissions, saveImgRequestCode)
  }
}

fun InviteFriendActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    saveImgRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        saveImg()
      } else {
        // After a denial, a rationale still being allowed means onStorageDenied. No rationale means
        // further requests won't be shown, so neverAsked runs.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
          onStorageDenied()
        } else {
          neverAsked()
        }
      }
    }
    else -> {
    }
  }
}
