package com.xc.mall.ui.live.activity

import android.Manifest

/**
 * The camera preview needs the camera and the microphone (and location and storage, as the
 * screen declares); without them the preview does not start.
 */
internal object LivingPushActivityPermissionsDispatcher {
    private val permissions = LivePermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE), 14)

    fun startCameraPreviewWithPermissionCheck(target: LivingPushActivity) =
        permissions.check(target, target::startCameraPreview)

    fun onRequestPermissionsResult(target: LivingPushActivity, requestCode: Int, grantResults: IntArray) =
        permissions.onResult(target, requestCode, grantResults, target::startCameraPreview)
}
