package com.xc.mall.upload

/** A file on its way to a message: the task that uploads it, and its address. */
class FileDataModel : UploadPojo() {
    var imgUrl: String? = null
    var file: UploadTaskDir? = null

    val uploadFile get() = file

    fun isUploadedFile() = file?.isUploaded == true

    override val fileId get() = if (isUploadedFile()) file!!.type else 0L

    override val url get() = file?.objectUrl ?: imgUrl
}
