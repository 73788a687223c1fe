package com.xc.mall.upload

import java.io.File

/**
 * A file to upload, by its type, and its local file; a task without a local file stands for one
 * stored already. Once uploaded it knows the file's address.
 */
class UploadTaskDir(val type: Long, val file: File?) {
    var isUploaded = file == null
    var objectUrl: String? = null
}
