/*
 * Saves an order card image only once storage may be written. saveImgWithPermissionCheck saves at
 * once if access is held. Otherwise it parks a SaveImgRequest and either shows the rationale or
 * asks the system. The activity must forward its permission result to onRequestPermissionsResult.
 * That method grants the request, reports a denial or a never-ask, and then drops the parked
 * request. A single pending request is shared by all callers, so a second check replaces the
 * first.
 */
package com.xc.mall.ui.order

import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Runs RealOrderDetailActivity.saveImg once storage may be written, as its permission annotations
 * say (what PermissionsDispatcher's processor makes of them).
 */
object RealOrderDetailActivityPermissionsDispatcher {
    private const val REQUEST_SAVEIMG = 9
    private val PERMISSION_SAVEIMG = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
    private var pendingSaveImg: GrantableRequest? = null

    fun saveImgWithPermissionCheck(target: RealOrderDetailActivity, mcard: View) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_SAVEIMG)) {
            target.saveImg(mcard)
        } else {
            // The request is stored before asking, so the result handler can grant it later.
            pendingSaveImg = SaveImgRequest(target, mcard)
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_SAVEIMG)) {
                // The rationale screen decides what happens next: proceed asks the system, and
                // cancel reports a denial.
                target.showRationaleForStorage(pendingSaveImg!!)
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMG, REQUEST_SAVEIMG)
            }
        }
    }

    fun onRequestPermissionsResult(target: RealOrderDetailActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_SAVEIMG) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingSaveImg?.grant()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_SAVEIMG)) {
            target.neverAsked()
        } else {
            target.onStorageDenied()
        }
        // Cleared after every answer with this code, so a later result cannot save an old card.
        pendingSaveImg = null
    }

    private class SaveImgRequest(target: RealOrderDetailActivity, private val mcard: View) : GrantableRequest {
        /**
         * A weak reference keeps the parked request from holding a destroyed activity. Each action
         * does nothing once the activity is gone.
         */
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            weakTarget.get()?.let { ActivityCompat.requestPermissions(it, PERMISSION_SAVEIMG, REQUEST_SAVEIMG) }
        }

        override fun cancel() {
            weakTarget.get()?.onStorageDenied()
        }

        override fun grant() {
            weakTarget.get()?.saveImg(mcard)
        }
    }
}
