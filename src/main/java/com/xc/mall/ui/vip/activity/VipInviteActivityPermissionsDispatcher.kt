/*
 * Saves a poster view only once storage write permission is held. If the permission is already
 * granted, it saves at once. If not, it stores a SaveImgRequest and then shows the activity's
 * rationale or asks the system. The activity must pass its permission results to
 * onRequestPermissionsResult, which then saves, reports never-ask or reports denial. The object
 * holds one pending request for all callers.
 */
package com.xc.mall.ui.vip.activity

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Saving the poster needs write access to the storage; the save waits for the answer.
 */
internal object VipInviteActivityPermissionsDispatcher {
    private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private const val REQUEST_CODE = 0x12
    /**
     * Holds only the newest request. A call before the answer overwrites it, and every handled
     * result sets it back to null.
     */
    private var pendingRequest: GrantableRequest? = null

    fun saveImgWithPermissionCheck(target: VipInviteActivity, mcard: View) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSIONS)) {
            target.saveImg(mcard)
        } else {
            val request = SaveImgRequest(target, mcard)
            pendingRequest = request
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSIONS)) {
                target.showRationaleForStorage(request)
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE)
            }
        }
    }

    fun onRequestPermissionsResult(target: VipInviteActivity, requestCode: Int, grantResults: IntArray) {
        // Results for any other request code are ignored, and the pending request stays.
        if (requestCode != REQUEST_CODE) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSIONS)) {
            target.neverAsked()
        } else {
            target.onStorageDenied()
        }
        pendingRequest = null
    }

    private class SaveImgRequest(private val target: VipInviteActivity, private val mcard: View) : GrantableRequest {
        override fun proceed() {
            // Asks the system again, and its answer returns through onRequestPermissionsResult
            // with the same code.
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE)
        }

        override fun cancel() {
            // Cancel clears the pending request, because no permission result will arrive to clear
            // it.
            pendingRequest = null
            target.onStorageDenied()
        }

        override fun grant() {
            target.saveImg(mcard)
        }
    }
}
