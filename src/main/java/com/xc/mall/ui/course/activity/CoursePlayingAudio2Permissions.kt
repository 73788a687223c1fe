/*
 * Runs the storage permission check before the poster is saved. If access is granted, the image is
 * saved at once. If not, a SaveImgRequest is kept in the file-level pendingSave, which every
 * activity instance shares, and the system is asked, after a rationale where Android asks for one.
 * The activity must pass its permission results to onRequestPermissionsResult, which either grants
 * the kept request or reports the denial.
 */
package com.xc.mall.ui.course.activity

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Saving the poster needs write access to the storage.
 */
private val SAVE_IMG_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * Marks answers that belong to this check; answers with any other code are ignored.
 */
private const val SAVE_IMG_REQUEST_CODE = 0x11
/**
 * At most one save waits for the answer; a later check replaces an unanswered one.
 */
private var pendingSave: GrantableRequest? = null

fun CoursePlayingAudio2Activity.saveImgWithPermissionCheck(mcard: View) {
    if (PermissionUtils.hasSelfPermissions(this, *SAVE_IMG_PERMISSIONS)) {
        saveImg(mcard)
    } else {
        val request = SaveImgRequest(this, mcard)
        // Stored before asking, so that the answer, which comes back later, can still reach the
        // view to save.
        pendingSave = request
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *SAVE_IMG_PERMISSIONS)) {
            // The rationale decides through the request: proceed asks the system, cancel reports a
            // denial.
            showRationaleForStorage(request)
        } else {
            ActivityCompat.requestPermissions(this, SAVE_IMG_PERMISSIONS, SAVE_IMG_REQUEST_CODE)
        }
    }
}

/**
 * This extension takes two parameters and so does not override the Activity method; the activity
 * has to call it.
 */
fun CoursePlayingAudio2Activity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != SAVE_IMG_REQUEST_CODE) return
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        pendingSave?.grant()
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *SAVE_IMG_PERMISSIONS)) {
        neverAsked()
    } else {
        onStorageDenied()
    }
    // Cleared after every answer, so a later result cannot save the same poster twice.
    pendingSave = null
}

private class SaveImgRequest(private val activity: CoursePlayingAudio2Activity, private val mcard: View) : GrantableRequest {
    override fun proceed() {
        ActivityCompat.requestPermissions(activity, SAVE_IMG_PERMISSIONS, SAVE_IMG_REQUEST_CODE)
    }

    override fun cancel() {
        activity.onStorageDenied()
    }

    override fun grant() {
        activity.saveImg(mcard)
    }
}
