package com.xc.mall.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** Taking a picture with the camera app, for pickers whose gallery is the Matisse one. */
object ImageLoaderEngine {
    /** The camera writes the shot to file (through the app's file provider); requestCode brings the result back. */
    fun openCamera(activity: Activity, file: File?, requestCode: Int) {
        file ?: return
        val uri = FileProvider.getUriForFile(activity, "com.xc.mall.fileProvider", file)
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode)
    }
}
