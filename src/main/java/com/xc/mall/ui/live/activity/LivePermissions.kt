/*
 * Each instance pairs a permission set with one request code. check either runs the job or starts
 * a request, and onResult receives the activity's permission result and finishes that request. The
 * codes 11, 12 and 13 here, and 15 for audio, must stay distinct, because onResult matches on the
 * code alone. The extension functions at the end wire the two create screens to pickPhoto.
 */
package com.xc.mall.ui.live.activity

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * The permission checks that PermissionsDispatcher generates for the live screens, written out:
 * the job runs at once when the permissions are held; otherwise they are asked for (after the
 * screen's explanation where Android asks for one), and the answer runs the job or says why not.
 */
internal class LivePermissions(private val permissions: Array<String>, private val requestCode: Int) {

    /**
     * Without a rationale callback, the permissions are requested at once, even when Android would
     * show an explanation first.
     */
    fun check(activity: Activity, job: () -> Unit, rationale: ((PermissionRequest) -> Unit)? = null) {
        if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
            job()
        } else if (rationale != null && PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)) {
            // The screen shows its explanation and then calls proceed on this Request to ask.
            // cancel does nothing, so if the user declines, the job never runs.
            rationale(Request(activity))
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    fun onResult(activity: Activity, requestCode: Int, grantResults: IntArray, job: () -> Unit,
                 denied: () -> Unit = {}, neverAsk: () -> Unit = denied) {
        // Results for other request codes are ignored, so several instances can share one activity
        // callback.
        if (requestCode != this.requestCode) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> job()
            // After a denial, a missing rationale means the user chose not to be asked again, so
            // neverAsk runs. By default neverAsk is the same as denied. For example, the
            // recordAudio instance passes neither callback, so a denial does nothing.
            !PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions) -> neverAsk()
            else -> denied()
        }
    }

    private inner class Request(private val activity: Activity) : PermissionRequest {
        /**
         * Asks again with the same permissions and code, so the answer returns to this instance's
         * onResult.
         */
        override fun proceed() = ActivityCompat.requestPermissions(activity, permissions, requestCode)

        override fun cancel() {
        }
    }

    companion object {
        /**
         * Camera plus read and write storage, under code 11. The live screen and both create
         * screens share it.
         */
        val pickPhoto = LivePermissions(arrayOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        val push = LivePermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), 12)
        val storage = LivePermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 13)
    }
}

/**
 * The create screens reuse pickPhoto, so their result handlers also ignore any code other than 11.
 */
fun CreateShowcaseActivity.showChooseWithPermissionCheck() =
    LivePermissions.pickPhoto.check(this, ::showChoose, ::showRationale)

fun CreateShowcaseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
    LivePermissions.pickPhoto.onResult(this, requestCode, grantResults, ::showChoose, ::permissionDenied, ::permissionNever)

fun CreateLiveGoodActivity.openPhotoPickerWithPermissionCheck() =
    LivePermissions.pickPhoto.check(this, ::openPhotoPicker, ::showRationale)

fun CreateLiveGoodActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
    LivePermissions.pickPhoto.onResult(this, requestCode, grantResults, ::openPhotoPicker,
        ::showPermissionDeniedHint, ::showPermissionNeverHint)
