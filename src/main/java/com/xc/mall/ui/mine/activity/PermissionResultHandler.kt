package com.xc.mall.ui.mine.activity

import permissions.dispatcher.PermissionUtils

/**
 * Answers the storage request of 邀请有赏 the way the permission dispatcher does: a refusal shows
 * its message, a refusal for good the other one.
 */
object PermissionResultHandler {
    fun onRequestPermissionsResult(target: InvitationMoneyActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode == saveImgRequestCode && !PermissionUtils.verifyPermissions(*grantResults)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, *storagePermissions)) {
                target.onStorageDenied()
            } else {
                target.neverAsked()
            }
        }
    }
}
