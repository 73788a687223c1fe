package com.xc.mall.utils

import android.content.Context
import com.xc.mall.api.CommonService
import com.xc.mall.upload.FileDataModel
import com.xc.mall.upload.UploadTaskDir
import com.xc.mall.util.AppUtils.createImagePart
import user.session.UserSession

/** The signed-in user's id, and files sent in the live room. */
object MyUtils {
    val userManager = CurrentUser

    object CurrentUser {
        val userId: Long? get() = UserSession.user?.uid
    }

    /** Uploads the task's file and waits for it; on success the task knows the file's address. */
    fun uploadFile(context: Context, task: UploadTaskDir) {
        val file = task.file ?: return
        val answer = CommonService.create().uploadImg(createImagePart(file.path)).blockingFirst()
        if (answer.errno == 0 && !answer.data.isNullOrBlank()) {
            task.objectUrl = answer.data
            task.isUploaded = true
        }
    }

    fun fileToUrl(model: FileDataModel?): String? = model?.url
}
