/*
 * Permission-checked entry points of the live screen. The photo picker uses
 * LivePermissions.pickPhoto, audio recording uses its own request code 15, and one result handler
 * serves both.
 */
package com.xc.mall.ui.live.activity

import android.Manifest

/** The picture the host chose to send: 0 from the gallery, else a camera shot. */
private var pendingImgType = 0

private val recordAudio = LivePermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 15)

fun CourseLivingNewActivity.showChooseImgWithPermissionCheck(type: Int) {
    // Kept in file-level state because the grant arrives later, in onRequestPermissionsResult,
    // which has no type argument.
    pendingImgType = type
    LivePermissions.pickPhoto.check(this, { showChooseImg(type) }, { showRationaleForStorage(it) })
}

fun CourseLivingNewActivity.showRecordAudioWithPermissionCheck() = recordAudio.check(this, { showRecordAudio() })

fun CourseLivingNewActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    LivePermissions.pickPhoto.onResult(this, requestCode, grantResults, { showChooseImg(pendingImgType) },
        { onStorageDenied() }, { neverAsked() })
    // Both handlers run on every result, and each ignores request codes other than its own.
    recordAudio.onResult(this, requestCode, grantResults, { showRecordAudio() })
}
