package com.xc.mall.upload

/** Kinds of file an upload task carries. */
object UploadFileType {
    const val TYPE_IMG = 1L
}
